/*
 * Routes each Throwable from an RxJava stream to ForgotPasswordViewModel's static
 * notifyVerifyError, with the view model bound once through create.
 */
package unnamed;

import com.caltanix.sommelier.ui.login.ForgotPasswordViewModel;

import rx.functions.Action1;

public final class ForgotPasswordSecondErrorAction implements Action1 {
	private final ForgotPasswordViewModel model;

	private ForgotPasswordSecondErrorAction(ForgotPasswordViewModel model) {
		this.model = model;
	}

	public static Action1 create(ForgotPasswordViewModel model) {
		return new ForgotPasswordSecondErrorAction(model);
	}

	private static Action1 newInstance(ForgotPasswordViewModel model) {
		return new ForgotPasswordSecondErrorAction(model);
	}

	@Override
	public void call(Object obj) {
		// A non-Throwable item fails this cast with ClassCastException before the model is
		// reached.
		ForgotPasswordViewModel.notifyVerifyError(this.model, (Throwable) obj);
	}
}
