/*
 * Passes each String from an RxJava stream to LoginActivity's static notifyPasswordFilled, with
 * the activity bound once in create.
 */
package unnamed;

import com.caltanix.sommelier.ui.login.LoginActivity;

import rx.functions.Action1;

public final class LoginActivityStringAction implements Action1 {
	private final LoginActivity activity;

	private LoginActivityStringAction(LoginActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(LoginActivity activity) {
		return new LoginActivityStringAction(activity);
	}

	private static Action1 newInstance(LoginActivity activity) {
		return new LoginActivityStringAction(activity);
	}

	@Override
	public void call(Object obj) {
		// Non-String items fail this cast with ClassCastException.
		LoginActivity.notifyPasswordFilled(this.activity, (String) obj);
	}
}
