/*
 * Wraps SetPasswordActivity.submitChange as an RxJava Action1 with the activity bound once by
 * create, so any item type is accepted without a cast failure.
 */
package unnamed;

import com.caltanix.sommelier.ui.login.SetPasswordActivity;

import rx.functions.Action1;

/**
 * Forwards each emitted item, uncast, to submitChange for the captured activity.
 */
public final class SetPasswordObjectAction implements Action1 {
	/**
	 * Set at construction and shared by every call of this action.
	 */
	private final SetPasswordActivity activity;

	private SetPasswordObjectAction(SetPasswordActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(SetPasswordActivity activity) {
		return new SetPasswordObjectAction(activity);
	}

	private static Action1 newInstance(SetPasswordActivity activity) {
		return new SetPasswordObjectAction(activity);
	}

	@Override
	public void call(Object obj) {
		this.activity.submitChange(obj);
	}
}
