/*
 * Wraps an OrderViewModel method as an RxJava Action1, with the view model and a follow-up Action1
 * bound once in create and reused on every call.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.order.OrderViewModel;

import rx.functions.Action1;

/**
 * Hands each ResponseJson to onCompleteOrderResponse together with the captured view model and
 * follow-up action.
 */
public final class OrderSeptenaryResponseAction implements Action1 {
	private final OrderViewModel model;
	/**
	 * This class only passes it on to onCompleteOrderResponse and never invokes it.
	 */
	private final Action1 action;

	private OrderSeptenaryResponseAction(OrderViewModel model, Action1 action) {
		this.model = model;
		this.action = action;
	}

	public static Action1 create(OrderViewModel model, Action1 action) {
		return new OrderSeptenaryResponseAction(model, action);
	}

	private static Action1 newInstance(OrderViewModel model, Action1 action) {
		return new OrderSeptenaryResponseAction(model, action);
	}

	@Override
	public void call(Object obj) {
		// A non-ResponseJson item fails the cast with ClassCastException.
		this.model.onCompleteOrderResponse(this.action, (ResponseJson) obj);
	}
}
