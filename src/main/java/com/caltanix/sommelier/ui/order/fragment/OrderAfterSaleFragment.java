/*
 * Order-list tab for after-sale orders. orderType picks the list API resource and the adapter
 * class, and an ORDER_AFTERSALE refresh event reloads the first page with progress shown.
 */
package com.caltanix.sommelier.ui.order.fragment;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.event.OrderRefreshEvent;
import com.caltanix.sommelier.ui.order.adapter.OrderFoodListAdapter;
import com.caltanix.sommelier.ui.order.adapter.OrderListAdapter;
import com.caltanix.sommelier.ui.order.adapter.OrderWineListAdapter;

import unnamed.FragmentLayout;

@FragmentLayout(R.layout.fragment_order_list)
public class OrderAfterSaleFragment extends BaseOrderListFragment {

  @Override
  protected void setListApi() {
    // orderType 0, 2 and 3 each map to a separate after-sale API resource on the shared view
    // model.
    switch (orderType) {
      //餐品
      case 0:
        viewModel.setApi(R.string.api_food_aftersale_list);
        break;
      case 2:
        viewModel.setApi(R.string.api_order_aftersale_list);
        break;
      case 3:
        viewModel.setApi(R.string.api_meeting_aftersale_list);
        break;
    }
  }


  @Override
  protected void createAdapter() {
    // Types 2 and 3 share OrderListAdapter but pass their own orderType. Its constructor takes
    // viewModel before orderType, unlike the food and wine adapters.
    switch (orderType) {
      //餐品
      case 0:
        adapter = new OrderFoodListAdapter(getActivity(), orderType, viewModel);
        break;
      case 1:
        adapter = new OrderWineListAdapter(getActivity(), orderType, viewModel);
        break;
      case 2:
        adapter = new OrderListAdapter(getActivity(), viewModel, orderType);
        break;
      case 3:
        adapter = new OrderListAdapter(getActivity(), viewModel, orderType);
        break;
    }
  }

  /**
   * Only refresh events of type 5 show progress and reload, a fixed value that is not compared
   * with this fragment's orderType.
   */
  public void onEventMainThread(OrderRefreshEvent event) {
    if (event.orderType == OrderRefreshEvent.ORDER_AFTERSALE) {
      setProgressVisible(true);
      // Goes through loadData, so the result is handled by handleDataLoaded like any first-page
      // load.
      loadData();
    }
  }

}
