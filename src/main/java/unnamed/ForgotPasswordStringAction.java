/*
 * Feeds each String from an RxJava stream into ForgotPasswordViewModel's static
 * notifyPhoneChanged, with the view model bound once through create.
 */
package unnamed;

import com.caltanix.sommelier.ui.login.ForgotPasswordViewModel;

import rx.functions.Action1;

public final class ForgotPasswordStringAction implements Action1 {
	private final ForgotPasswordViewModel model;

	private ForgotPasswordStringAction(ForgotPasswordViewModel model) {
		this.model = model;
	}

	public static Action1 create(ForgotPasswordViewModel model) {
		return new ForgotPasswordStringAction(model);
	}

	private static Action1 newInstance(ForgotPasswordViewModel model) {
		return new ForgotPasswordStringAction(model);
	}

	@Override
	public void call(Object obj) {
		// Non-String items fail the cast with ClassCastException, and null passes it.
		ForgotPasswordViewModel.notifyPhoneChanged(this.model, (String) obj);
	}
}
