/*
 * Connects a custom linear list's item clicks to the wine list adapter for one fixed order. create
 * captures the adapter and the order so that a listener can be built per order row without the
 * adapter keeping extra state.
 */
package unnamed;

import android.view.View;

import com.caltanix.sommelier.model.entity.OrderInfo;
import com.caltanix.sommelier.ui.order.adapter.OrderWineListAdapter;
import com.caltanix.sommelier.view.MyLinearLayoutForListView;

/**
 * Item click listener bound to one adapter and order. Each click's view, object and index are
 * forwarded to OrderWineListAdapter.openWineDetail.
 */
public final class OrderWineItemClickListener implements MyLinearLayoutForListView.OnItemClickListener {
  private final OrderWineListAdapter adapter;

  private final OrderInfo            info;

  private OrderWineItemClickListener(OrderWineListAdapter adapter, OrderInfo info) {
    this.adapter = adapter;
    this.info = info;
  }

  public static MyLinearLayoutForListView.OnItemClickListener create(OrderWineListAdapter adapter, OrderInfo info) {
    return new OrderWineItemClickListener(adapter, info);
  }

  private static MyLinearLayoutForListView.OnItemClickListener createAlt(OrderWineListAdapter adapter, OrderInfo info) {
    return new OrderWineItemClickListener(adapter, info);
  }

  @Override
  public void onItemClicked(View p1, Object p2, int p3) {
    // The bound order is passed first, followed by the click's view, item and index, which are
    // passed through unchanged and in the listener's own order.
    adapter.openWineDetail(info, p1, p2, p3);
  }
}
