package unnamed;

import com.caltanix.sommelier.model.entity.OrderInfo;
import com.caltanix.sommelier.ui.order.adapter.OrderWineListAdapter;

import rx.functions.Action1;

/**
 * Callback that keeps an adapter and an order, and passes each emitted event with both to the
 * adapter's openFoodDetail. The event is not checked or cast here.
 */
public final class WineListSelectAction implements Action1 {

    private final OrderWineListAdapter adapter;
    private final OrderInfo orderInfo;

    private WineListSelectAction(OrderWineListAdapter adapter, OrderInfo itemHolder) {
        this.adapter = adapter;
        this.orderInfo = itemHolder;
    }

    public static Action1 create(OrderWineListAdapter adapter, OrderInfo itemHolder) {
        return new WineListSelectAction(adapter, itemHolder);
    }

    private static Action1 newInstance(OrderWineListAdapter adapter, OrderInfo itemHolder) {
        return new WineListSelectAction(adapter, itemHolder);
    }

    @Override
    public void call(Object event) {
        adapter.openFoodDetail(orderInfo, event);
    }
}
