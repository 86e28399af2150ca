package unnamed;

import com.caltanix.sommelier.model.entity.OrderInfo;
import com.caltanix.sommelier.ui.order.adapter.OrderWineListAdapter;

import rx.functions.Action1;

/**
 * Callback that keeps an adapter and an order, and passes each emitted event with both to the
 * adapter's handleWineAction. The event is not checked or cast here.
 */
public final class WineListUpdateAction implements Action1 {

    private final OrderWineListAdapter adapter;
    private final OrderInfo orderInfo;

    private WineListUpdateAction(OrderWineListAdapter adapter, OrderInfo holder) {
        this.adapter = adapter;
        this.orderInfo = holder;
    }

    public static Action1 create(OrderWineListAdapter adapter, OrderInfo holder) {
        return new WineListUpdateAction(adapter, holder);
    }

    private static Action1 newInstance(OrderWineListAdapter adapter, OrderInfo holder) {
        return new WineListUpdateAction(adapter, holder);
    }

    @Override
    public void call(Object event) {
        adapter.handleWineAction(orderInfo, event);
    }
}
