package unnamed;

import com.caltanix.sommelier.ui.order.pay.fragment.BasePayFragment;

import rx.functions.Action1;

/**
 * Routes each emitted Boolean, with the bound fragment, to onWalletPayResult. A non-Boolean
 * value throws ClassCastException.
 */
public final class BasePayVisibleAction implements Action1 {
  private final BasePayFragment fragment;

  private BasePayVisibleAction(BasePayFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(BasePayFragment fragment) {
    return new BasePayVisibleAction(fragment);
  }

  private static Action1 createPrivate(BasePayFragment fragment) {
    return new BasePayVisibleAction(fragment);
  }

  @Override
  public void call(Object value) {
    this.fragment.onWalletPayResult((Boolean)value);
  }
}
