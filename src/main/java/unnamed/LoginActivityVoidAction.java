/*
 * Implements the no-argument Action0, so it runs LoginActivity's static notifyLoginSuccess for the
 * captured activity without receiving any value.
 */
package unnamed;

import com.caltanix.sommelier.ui.login.LoginActivity;

import rx.functions.Action0;

public final class LoginActivityVoidAction implements Action0 {
	/**
	 * Set in create and kept for the life of this action.
	 */
	private final LoginActivity activity;

	private LoginActivityVoidAction(LoginActivity activity) {
		this.activity = activity;
	}

	public static Action0 create(LoginActivity activity) {
		return new LoginActivityVoidAction(activity);
	}

	private static Action0 newInstance(LoginActivity activity) {
		return new LoginActivityVoidAction(activity);
	}

	@Override
	public void call() {
		LoginActivity.notifyLoginSuccess(this.activity);
	}
}
