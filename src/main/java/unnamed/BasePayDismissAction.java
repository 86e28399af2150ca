package unnamed;

import com.caltanix.sommelier.ui.order.pay.fragment.BasePayFragment;

import rx.functions.Action1;

/**
 * Routes each emitted Boolean, with the bound fragment, to onPaymentResult. A non-Boolean
 * value throws ClassCastException.
 */
public final class BasePayDismissAction implements Action1 {
  private final BasePayFragment fragment;

  private BasePayDismissAction(BasePayFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(BasePayFragment fragment) {
    return new BasePayDismissAction(fragment);
  }

  private static Action1 createPrivate(BasePayFragment fragment) {
    return new BasePayDismissAction(fragment);
  }

  @Override
  public void call(Object value) {
    this.fragment.onPaymentResult((Boolean)value);
  }
}
