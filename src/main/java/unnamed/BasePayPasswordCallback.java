package unnamed;

import com.biz.app.widget.InputPasswordDialog;
import com.caltanix.sommelier.ui.order.pay.fragment.BasePayFragment;

/**
 * Captures the fragment and a long value when the password dialog is built. It then passes both,
 * with the entered password, to pay.
 */
public final class BasePayPasswordCallback implements InputPasswordDialog.CallBackPassword {
  private final BasePayFragment fragment;
  private final long value;

  private BasePayPasswordCallback(BasePayFragment fragment, long value) {
    this.fragment = fragment;
    this.value = value;
  }

  public static InputPasswordDialog.CallBackPassword create(BasePayFragment fragment, long value) {
    return new BasePayPasswordCallback(fragment, value);
  }

  private static InputPasswordDialog.CallBackPassword createPrivate(BasePayFragment fragment, long value) {
    return new BasePayPasswordCallback(fragment, value);
  }

  @Override
  public void getPassword(String password) {
    this.fragment.pay(this.value, password);
  }
}
