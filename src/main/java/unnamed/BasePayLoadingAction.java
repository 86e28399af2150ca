package unnamed;

import com.caltanix.sommelier.ui.order.pay.fragment.BasePayFragment;

import rx.functions.Action1;

/**
 * Routes each emitted Boolean, with the bound fragment, to
 * BasePayFragment.onCouponPayResult. A non-Boolean value throws ClassCastException.
 */
public final class BasePayLoadingAction implements Action1 {
  private final BasePayFragment fragment;

  private BasePayLoadingAction(BasePayFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(BasePayFragment fragment) {
    return new BasePayLoadingAction(fragment);
  }

  private static Action1 createPrivate(BasePayFragment fragment) {
    return new BasePayLoadingAction(fragment);
  }

  @Override
  public void call(Object value) {
    this.fragment.onCouponPayResult((Boolean)value);
  }
}
