package unnamed;

import com.caltanix.sommelier.ui.order.pay.fragment.BasePayFragment;

import rx.functions.Action1;

/**
 * Routes each emitted Integer, with the bound fragment, to onPayError. A value of another
 * type throws ClassCastException.
 */
public final class BasePayIntegerAction implements Action1 {
  private final BasePayFragment fragment;

  private BasePayIntegerAction(BasePayFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(BasePayFragment fragment) {
    return new BasePayIntegerAction(fragment);
  }

  private static Action1 createPrivate(BasePayFragment fragment) {
    return new BasePayIntegerAction(fragment);
  }

  @Override
  public void call(Object value) {
    this.fragment.onPayError((Integer)value);
  }
}
