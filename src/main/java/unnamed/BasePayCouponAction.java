package unnamed;

import com.biz.app.entity.CouponInfo;
import com.caltanix.sommelier.ui.order.pay.fragment.BasePayFragment;

import rx.functions.Action1;

/**
 * Forwards each emitted CouponInfo, with the bound fragment, to BasePayFragment.updateCoupon.
 * Values of any other type throw ClassCastException.
 */
public final class BasePayCouponAction implements Action1 {
  private final BasePayFragment fragment;

  private BasePayCouponAction(BasePayFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(BasePayFragment fragment) {
    return new BasePayCouponAction(fragment);
  }

  private static Action1 createPrivate(BasePayFragment fragment) {
    return new BasePayCouponAction(fragment);
  }

  @Override
  public void call(Object value) {
    this.fragment.updateCoupon((CouponInfo)value);
  }
}
