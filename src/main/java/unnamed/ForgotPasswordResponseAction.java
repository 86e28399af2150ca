/*
 * Routes each ResponseJson from an RxJava stream to ForgotPasswordViewModel's static
 * notifySendResult, together with a view model and a second Action1 that are both captured in
 * create.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.login.ForgotPasswordViewModel;

import rx.functions.Action1;

public final class ForgotPasswordResponseAction implements Action1 {
	private final ForgotPasswordViewModel model;
	/**
	 * This class only passes the follow-up callback on and never calls it.
	 */
	private final Action1 action;

	private ForgotPasswordResponseAction(ForgotPasswordViewModel model, Action1 action) {
		this.model = model;
		this.action = action;
	}

	public static Action1 create(ForgotPasswordViewModel model, Action1 action) {
		return new ForgotPasswordResponseAction(model, action);
	}

	private static Action1 newInstance(ForgotPasswordViewModel model, Action1 action) {
		return new ForgotPasswordResponseAction(model, action);
	}

	@Override
	public void call(Object obj) {
		// Non-ResponseJson items fail the cast.
		ForgotPasswordViewModel.notifySendResult(this.model, this.action, (ResponseJson) obj);
	}
}
