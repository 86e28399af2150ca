/*
 * A shared, stateless Action1 that hands each item, uncast, to LogUtil.print, and get always
 * returns the same eagerly created instance.
 */
package unnamed;

import com.biz.http.util.LogUtil;

import rx.functions.Action1;

public final class LoginStringSingletonAction implements Action1 {
	private static final LoginStringSingletonAction INSTANCE = new LoginStringSingletonAction();

	private LoginStringSingletonAction() {}

	public static Action1 get() {
		return INSTANCE;
	}

	@Override
	public void call(Object obj) {
		LogUtil.print(obj);
	}
}
