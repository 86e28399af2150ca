/*
 * Order-list tab for completed orders. Each orderType from 0 to 5 picks a list API resource and an
 * adapter class, and an ORDER_COMPLETE refresh event reloads the first page with progress shown.
 */
package com.caltanix.sommelier.ui.order.fragment;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.event.OrderRefreshEvent;
import com.caltanix.sommelier.ui.order.adapter.OrderFoodListAdapter;
import com.caltanix.sommelier.ui.order.adapter.OrderListAdapter;
import com.caltanix.sommelier.ui.order.adapter.OrderPushFoodListAdapter;
import com.caltanix.sommelier.ui.order.adapter.OrderPushWineListAdapter;
import com.caltanix.sommelier.ui.order.adapter.OrderWineListAdapter;

import unnamed.FragmentLayout;

@FragmentLayout(R.layout.fragment_order_list)
public class OrderCompeleteFragment extends BaseOrderListFragment {

  @Override
  protected void setListApi() {
    // Types 0 to 3 map to the compelete_list resources, and types 4 and 5 map to the
    // listpercentageofpush resources.
    switch (orderType) {
      //餐品
      case 0:
        viewModel.setApi(R.string.api_food_compelete_list);
        break;
      //酒水
      case 1:
        viewModel.setApi(R.string.api_wine_compelete_list);
        break;
      case 2:
        viewModel.setApi(R.string.api_order_compelete_list);
        break;
      case 3:
        viewModel.setApi(R.string.api_meeting_compelete_list);
        break;
      case 4:
        viewModel.setApi(R.string.api_shopvoucher_listpercentageofpush);
        break;
      case 5:
        viewModel.setApi(R.string.api_wine_listpercentageofpush);
        break;
    }
  }

  @Override
  protected void createAdapter() {
    // Types 2 and 3 share OrderListAdapter, whose constructor takes viewModel before orderType;
    // types 4 and 5 use the push adapters. An orderType outside 0 to 5 leaves adapter unassigned.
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
      case 4:
        adapter=new OrderPushFoodListAdapter(getActivity(),orderType,viewModel);
        break;
      case 5:
        adapter=new OrderPushWineListAdapter(getActivity(),orderType,viewModel);
        break;
    }
  }


  /**
   * Only refresh events of type 4 show progress and reload, a fixed value that is not compared
   * with this fragment's orderType.
   */
  public void onEventMainThread(OrderRefreshEvent event) {
    if (event.orderType == OrderRefreshEvent.ORDER_COMPLETE) {
      setProgressVisible(true);
      // Goes through loadData, so the result is handled by handleDataLoaded just like a first-page
      // load.
      loadData();
    }
  }


}
