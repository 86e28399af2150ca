/*
 * Wraps LoginViewModel.onLoginOutError as an RxJava Action1, with the view model bound once by
 * create and reused on every call.
 */
package unnamed;

import com.caltanix.sommelier.ui.login.LoginViewModel;

import rx.functions.Action1;

/**
 * Forwards each Throwable to onLoginOutError for the captured view model.
 */
public final class LoginSecondErrorAction implements Action1 {
	private final LoginViewModel model;

	private LoginSecondErrorAction(LoginViewModel model) {
		this.model = model;
	}

	public static Action1 create(LoginViewModel model) {
		return new LoginSecondErrorAction(model);
	}

	private static Action1 newInstance(LoginViewModel model) {
		return new LoginSecondErrorAction(model);
	}

	@Override
	public void call(Object obj) {
		// Non-Throwable items fail the cast with ClassCastException.
		this.model.onLoginOutError((Throwable) obj);
	}
}
