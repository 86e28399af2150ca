package unnamed;

import com.caltanix.sommelier.ui.order.pay.fragment.BasePayFragment;

import rx.functions.Action1;

/**
 * Routes each emitted Boolean, with the bound fragment, to onBalancePayResult. A non-Boolean
 * value throws ClassCastException.
 */
public final class BasePayEnabledAction implements Action1 {
  private final BasePayFragment fragment;

  private BasePayEnabledAction(BasePayFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(BasePayFragment fragment) {
    return new BasePayEnabledAction(fragment);
  }

  private static Action1 createPrivate(BasePayFragment fragment) {
    return new BasePayEnabledAction(fragment);
  }

  @Override
  public void call(Object value) {
    this.fragment.onBalancePayResult((Boolean)value);
  }
}
