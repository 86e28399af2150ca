/*
 * Forwards each Throwable from an RxJava stream to the onError method of the captured
 * LoginViewModel, which is bound once through create.
 */
package unnamed;

import com.caltanix.sommelier.ui.login.LoginViewModel;

import rx.functions.Action1;

public final class LoginErrorAction implements Action1 {
	private final LoginViewModel model;

	private LoginErrorAction(LoginViewModel model) {
		this.model = model;
	}

	public static Action1 create(LoginViewModel model) {
		return new LoginErrorAction(model);
	}

	private static Action1 newInstance(LoginViewModel model) {
		return new LoginErrorAction(model);
	}

	@Override
	public void call(Object obj) {
		// Non-Throwable items fail this cast with ClassCastException.
		this.model.onError((Throwable) obj);
	}
}
