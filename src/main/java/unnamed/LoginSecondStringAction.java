/*
 * Wraps LoginViewModel.setPassword as an RxJava Action1, binding the view model once in create so
 * that a String stream can drive it.
 */
package unnamed;

import com.caltanix.sommelier.ui.login.LoginViewModel;

import rx.functions.Action1;

/**
 * Forwards each String to setPassword on the captured view model.
 */
public final class LoginSecondStringAction implements Action1 {
	private final LoginViewModel model;

	private LoginSecondStringAction(LoginViewModel model) {
		this.model = model;
	}

	public static Action1 create(LoginViewModel model) {
		return new LoginSecondStringAction(model);
	}

	private static Action1 newInstance(LoginViewModel model) {
		return new LoginSecondStringAction(model);
	}

	@Override
	public void call(Object obj) {
		// Non-String items fail the cast, and null passes it.
		this.model.setPassword((String) obj);
	}
}
