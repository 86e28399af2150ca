/*
 * Stateless callback that forwards each emitted WeiXinPayInfo to the static
 * OrderPayFailedActivity.refreshOrderLists.
 */
package unnamed;

import com.biz.app.entity.WeiXinPayInfo;
import com.caltanix.sommelier.ui.order.pay.OrderPayFailedActivity;

import rx.functions.Action1;

public final class OrderPayFailedWeiXinAction implements Action1 {
  /**
   * One shared instance is enough because the action holds no fields.
   */
  private static final OrderPayFailedWeiXinAction instance = new OrderPayFailedWeiXinAction();

  private OrderPayFailedWeiXinAction() {
  }

  public static Action1 getInstance() {
    return instance;
  }

  @Override
  public void call(Object value) {
    OrderPayFailedActivity.refreshOrderLists((WeiXinPayInfo)value);
  }
}
