/*
 * Adapts ForgetPasswordActivity's static notifyVerified to an RxJava Action1, binding the activity
 * once in create so each emitted Boolean reaches that activity.
 */
package unnamed;

import com.caltanix.sommelier.ui.login.ForgetPasswordActivity;

import rx.functions.Action1;

public final class ForgetPasswordBooleanAction implements Action1 {
	private final ForgetPasswordActivity activity;

	private ForgetPasswordBooleanAction(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(ForgetPasswordActivity activity) {
		return new ForgetPasswordBooleanAction(activity);
	}

	private static Action1 newInstance(ForgetPasswordActivity activity) {
		return new ForgetPasswordBooleanAction(activity);
	}

	@Override
	public void call(Object obj) {
		// A non-Boolean item fails this cast with ClassCastException.
		ForgetPasswordActivity.notifyVerified(this.activity, (Boolean) obj);
	}
}
