/*
 * Wraps SetPasswordActivity.onPasswordChanged as an RxJava Action1, binding the activity once in
 * create so that a Boolean stream can drive it.
 */
package unnamed;

import com.caltanix.sommelier.ui.login.SetPasswordActivity;

import rx.functions.Action1;

/**
 * Forwards each Boolean to onPasswordChanged for the captured activity.
 */
public final class SetPasswordBooleanAction implements Action1 {
	private final SetPasswordActivity activity;

	private SetPasswordBooleanAction(SetPasswordActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(SetPasswordActivity activity) {
		return new SetPasswordBooleanAction(activity);
	}

	private static Action1 newInstance(SetPasswordActivity activity) {
		return new SetPasswordBooleanAction(activity);
	}

	@Override
	public void call(Object obj) {
		// Any item that is not a Boolean fails this cast with ClassCastException.
		this.activity.onPasswordChanged((Boolean) obj);
	}
}
