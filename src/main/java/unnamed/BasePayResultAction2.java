/*
 * Stateless RxJava callback that hands each emitted PayResult to the static
 * BasePayFragment.handlePayResult, so one shared instance serves every subscription; other value
 * types throw ClassCastException.
 */
package unnamed;

import com.biz.app.entity.PayResult;
import com.caltanix.sommelier.ui.order.pay.fragment.BasePayFragment;

import rx.functions.Action1;

public final class BasePayResultAction2 implements Action1 {
  private static final BasePayResultAction2 instance = new BasePayResultAction2();

  private BasePayResultAction2() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object value) {
    BasePayFragment.handlePayResult((PayResult)value);
  }
}
