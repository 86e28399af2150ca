/*
 * A Func1 with no state that turns each ResponseJson into whatever the static
 * RegisterModel.handleUserInfoResponse returns.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.register.model.RegisterModel;

import rx.functions.Func1;

public final class RegisterModelMapper implements Func1 {

  private static final RegisterModelMapper instance = new RegisterModelMapper();

  private RegisterModelMapper() {
  }

  public static Func1 getInstance() {
    return instance;
  }

  @Override
  public Object call(Object value) {
    // A value that is not a ResponseJson fails the cast with ClassCastException.
    return RegisterModel.handleUserInfoResponse((ResponseJson) value);
  }
}
