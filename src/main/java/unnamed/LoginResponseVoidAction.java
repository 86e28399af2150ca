package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.login.LoginViewModel;

import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Implements Action1 but carries an Action0; each ResponseJson goes to onLoginResult with the
 * view model and that action.
 */
public final class LoginResponseVoidAction implements Action1 {
	private final LoginViewModel model;
	private final Action0 action;

	private LoginResponseVoidAction(LoginViewModel model, Action0 action) {
		this.model = model;
		this.action = action;
	}

	public static Action1 create(LoginViewModel model, Action0 action) {
		return new LoginResponseVoidAction(model, action);
	}

	private static Action1 newInstance(LoginViewModel model, Action0 action) {
		return new LoginResponseVoidAction(model, action);
	}

	@Override
	public void call(Object obj) {
		// Non-ResponseJson items throw ClassCastException.
		this.model.onLoginResult(this.action, (ResponseJson) obj);
	}
}
