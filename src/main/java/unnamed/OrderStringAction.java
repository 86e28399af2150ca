/*
 * Wraps OrderViewModel.updateSearchKeyword as an RxJava Action1, binding the view model once in
 * create so that a String stream can drive it.
 */
package unnamed;

import com.caltanix.sommelier.ui.order.OrderViewModel;

import rx.functions.Action1;

/**
 * Forwards each String to updateSearchKeyword on the captured view model.
 */
public final class OrderStringAction implements Action1 {
	private final OrderViewModel model;

	private OrderStringAction(OrderViewModel model) {
		this.model = model;
	}

	public static Action1 create(OrderViewModel model) {
		return new OrderStringAction(model);
	}

	private static Action1 newInstance(OrderViewModel model) {
		return new OrderStringAction(model);
	}

	@Override
	public void call(Object obj) {
		// Non-String items fail the cast, and null passes it.
		this.model.updateSearchKeyword((String) obj);
	}
}
