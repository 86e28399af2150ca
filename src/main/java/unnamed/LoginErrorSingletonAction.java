/*
 * A shared, stateless Action1 that hands each item, uncast, to LogUtil.print, and get always
 * returns the one eagerly built instance.
 */
package unnamed;

import com.biz.http.util.LogUtil;

import rx.functions.Action1;

public final class LoginErrorSingletonAction implements Action1 {
	private static final LoginErrorSingletonAction INSTANCE = new LoginErrorSingletonAction();

	private LoginErrorSingletonAction() {}

	public static Action1 get() {
		return INSTANCE;
	}

	@Override
	public void call(Object obj) {
		LogUtil.print(obj);
	}
}
