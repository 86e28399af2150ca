/*
 * Routes each ResponseJson to ForgotPasswordViewModel's static notifyVerifyResult, along with a
 * view model and a follow-up Action1 that are both fixed at create time.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.login.ForgotPasswordViewModel;

import rx.functions.Action1;

public final class ForgotPasswordSecondResponseAction implements Action1 {
	private final ForgotPasswordViewModel model;
	/**
	 * It is passed on unchanged with every call, and notifyVerifyResult decides whether it runs.
	 */
	private final Action1 action;

	private ForgotPasswordSecondResponseAction(ForgotPasswordViewModel model, Action1 action) {
		this.model = model;
		this.action = action;
	}

	public static Action1 create(ForgotPasswordViewModel model, Action1 action) {
		return new ForgotPasswordSecondResponseAction(model, action);
	}

	private static Action1 newInstance(ForgotPasswordViewModel model, Action1 action) {
		return new ForgotPasswordSecondResponseAction(model, action);
	}

	@Override
	public void call(Object obj) {
		// Non-ResponseJson items fail the cast.
		ForgotPasswordViewModel.notifyVerifyResult(this.model, this.action, (ResponseJson) obj);
	}
}
