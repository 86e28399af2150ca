/*
 * Routes each Throwable from an RxJava stream to ForgotPasswordViewModel's static notifySendError,
 * with the view model bound once through create.
 */
package unnamed;

import com.caltanix.sommelier.ui.login.ForgotPasswordViewModel;

import rx.functions.Action1;

public final class ForgotPasswordErrorAction implements Action1 {
	private final ForgotPasswordViewModel model;

	private ForgotPasswordErrorAction(ForgotPasswordViewModel model) {
		this.model = model;
	}

	public static Action1 create(ForgotPasswordViewModel model) {
		return new ForgotPasswordErrorAction(model);
	}

	private static Action1 newInstance(ForgotPasswordViewModel model) {
		return new ForgotPasswordErrorAction(model);
	}

	@Override
	public void call(Object obj) {
		// Items other than a Throwable fail this cast with ClassCastException.
		ForgotPasswordViewModel.notifySendError(this.model, (Throwable) obj);
	}
}
