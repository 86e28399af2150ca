/*
 * Wraps LoginViewModel.setPhone as an RxJava Action1, binding the view model once in create so
 * that a String stream can drive it.
 */
package unnamed;

import com.caltanix.sommelier.ui.login.LoginViewModel;

import rx.functions.Action1;

/**
 * Forwards each String to setPhone on the captured view model.
 */
public final class LoginStringAction implements Action1 {
	private final LoginViewModel model;

	private LoginStringAction(LoginViewModel model) {
		this.model = model;
	}

	public static Action1 create(LoginViewModel model) {
		return new LoginStringAction(model);
	}

	private static Action1 newInstance(LoginViewModel model) {
		return new LoginStringAction(model);
	}

	@Override
	public void call(Object obj) {
		// Non-String items fail the cast, and null passes it.
		this.model.setPhone((String) obj);
	}
}
