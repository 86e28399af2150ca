/*
 * Feeds each String from an RxJava stream into ForgotPasswordViewModel's static notifyCodeChanged,
 * with the view model bound once through create.
 */
package unnamed;

import com.caltanix.sommelier.ui.login.ForgotPasswordViewModel;

import rx.functions.Action1;

public final class ForgotPasswordSecondStringAction implements Action1 {
	private final ForgotPasswordViewModel model;

	private ForgotPasswordSecondStringAction(ForgotPasswordViewModel model) {
		this.model = model;
	}

	public static Action1 create(ForgotPasswordViewModel model) {
		return new ForgotPasswordSecondStringAction(model);
	}

	private static Action1 newInstance(ForgotPasswordViewModel model) {
		return new ForgotPasswordSecondStringAction(model);
	}

	@Override
	public void call(Object obj) {
		// A non-String item fails this cast with ClassCastException, but null passes through the
		// cast.
		ForgotPasswordViewModel.notifyCodeChanged(this.model, (String) obj);
	}
}
