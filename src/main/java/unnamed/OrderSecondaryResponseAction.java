package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.order.OrderViewModel;

import rx.functions.Action1;

/**
 * Captures no view model; only the action is passed to the static handleStringResponse with
 * each ResponseJson.
 */
public final class OrderSecondaryResponseAction implements Action1 {
	private final Action1 action;

	private OrderSecondaryResponseAction(Action1 action) {
		this.action = action;
	}

	public static Action1 create(Action1 action) {
		return new OrderSecondaryResponseAction(action);
	}

	private static Action1 newInstance(Action1 action) {
		return new OrderSecondaryResponseAction(action);
	}

	@Override
	public void call(Object obj) {
		// Non-ResponseJson items throw ClassCastException.
		OrderViewModel.handleStringResponse(this.action, (ResponseJson) obj);
	}
}
