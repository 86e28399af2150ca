/*
 * Passes each emitted item, uncast, to LoginActivity's static notifyLoginRequested along with the
 * activity captured in create, so any item type is accepted.
 */
package unnamed;

import com.caltanix.sommelier.ui.login.LoginActivity;

import rx.functions.Action1;

public final class LoginActivityObjectAction implements Action1 {
	private final LoginActivity activity;

	private LoginActivityObjectAction(LoginActivity activity) {
		this.activity = activity;
	}

	public static Action1 create(LoginActivity activity) {
		return new LoginActivityObjectAction(activity);
	}

	private static Action1 newInstance(LoginActivity activity) {
		return new LoginActivityObjectAction(activity);
	}

	@Override
	public void call(Object obj) {
		// The item reaches the activity as-is, and its value is not checked here.
		LoginActivity.notifyLoginRequested(this.activity, obj);
	}
}
