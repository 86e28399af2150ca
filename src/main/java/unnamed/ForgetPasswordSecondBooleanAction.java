/*
 * Adapts ForgetPasswordActivity's static notifyCodeSent to an RxJava Action1, binding the activity
 * once in create so each emitted Boolean reaches that activity.
 */
package unnamed;

import com.caltanix.sommelier.ui.login.ForgetPasswordActivity;

import rx.functions.Action1;

public final class ForgetPasswordSecondBooleanAction implements Action1 {
	private final ForgetPasswordActivity activity;

	private ForgetPasswordSecondBooleanAction(ForgetPasswordActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(ForgetPasswordActivity activity) {
		return new ForgetPasswordSecondBooleanAction(activity);
	}

	private static Action1 newInstance(ForgetPasswordActivity activity) {
		return new ForgetPasswordSecondBooleanAction(activity);
	}

	@Override
	public void call(Object obj) {
		// Any item that is not a Boolean fails this cast with ClassCastException.
		ForgetPasswordActivity.notifyCodeSent(this.activity, (Boolean) obj);
	}
}
