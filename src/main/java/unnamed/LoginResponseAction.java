/*
 * Wraps a LoginViewModel instance method as an RxJava Action1, where create binds the model and a
 * follow-up Action1 and every call reuses both.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.login.LoginViewModel;

import rx.functions.Action1;

/**
 * Hands each ResponseJson to onLoginOutInfoResult together with the captured view model and
 * follow-up action.
 */
public final class LoginResponseAction implements Action1 {
	private final LoginViewModel model;
	/**
	 * This class never invokes it and only passes it on to onLoginOutInfoResult.
	 */
	private final Action1 action;

	private LoginResponseAction(LoginViewModel model, Action1 action) {
		this.model = model;
		this.action = action;
	}

	public static Action1 create(LoginViewModel model, Action1 action) {
		return new LoginResponseAction(model, action);
	}

	private static Action1 newInstance(LoginViewModel model, Action1 action) {
		return new LoginResponseAction(model, action);
	}

	@Override
	public void call(Object object) {
		// A non-ResponseJson item fails the cast with ClassCastException.
		this.model.onLoginOutInfoResult(this.action, (ResponseJson) object);
	}
}
