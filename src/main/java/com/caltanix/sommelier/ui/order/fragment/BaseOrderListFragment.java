/*
 * Shared base for the order-list tabs. It owns an OrderViewModel created on attach, an adapter
 * chosen by the subclass, and a SuperRecyclerView, and it routes paging through them. setupViews
 * wires these in a fixed order: view-model init, subclass API choice, subclass adapter, then list
 * listeners and the two-way adapter/view-model link. First-page loads from lazy load,
 * pull-to-refresh or subclass refresh events go through loadData and end in handleDataLoaded.
 * Scroll-driven next pages end in applyLoadCount.
 */
package com.caltanix.sommelier.ui.order.fragment;

import android.content.Context;
import android.graphics.Color;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.base.BaseLazyFragment;
import com.caltanix.sommelier.ui.order.OrderViewModel;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import unnamed.AfterViews;
import unnamed.Extra;
import unnamed.FragmentLayout;
import unnamed.ViewById;

@FragmentLayout
public abstract class BaseOrderListFragment<T extends BaseRecyclerViewAdapter> extends BaseLazyFragment {

  @ViewById(R.id.recyclerview)
  SuperRecyclerView recyclerView;

  T adapter;

  OrderViewModel viewModel;
  
  /**
   * Filled from the fragment arguments by the generated subclass during onCreate, before
   * setupViews reads it; it stays 0 when no such argument exists.
   */
  @Extra
  int orderType;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Created here so it already exists when setupViews and the subclass setListApi/createAdapter
    // use it, because attach comes before the view is created.
    viewModel = new OrderViewModel(getActivity());

    // Registration lasts until onDetach, so the subclasses' onEventMainThread handlers only
    // receive events while the fragment is attached.
    EventBus.getDefault().register(this);
  }
  

  @AfterViews
  void setupViews() {
    setProgressVisible(true);

    initViewModel(viewModel);
    // The subclass sets the API on the shared view model, and createAdapter then passes that same
    // view model into the adapter it builds.
    setListApi();

    createAdapter();

    recyclerView.setBackgroundColor(Color.TRANSPARENT);
    recyclerView.setAdapter(adapter);
    recyclerView.setRefreshListener(this::refreshData);
    recyclerView.setupMoreListener(this::onLoadMore,10);

    // The link runs both ways: the adapter gets this fragment and the view model gets the adapter.
    adapter.setFragment(this);
    viewModel.setAdapter(adapter);

    recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
        .drawable(R.drawable.divider_line)
        .build());
  }

  protected abstract void setListApi();

  protected abstract void createAdapter();

  public void refreshData() {
    loadData();
  }

  protected void loadData() {

    viewModel.loadFirstPage(this::handleDataLoaded);
  }

  /**
   * Callback for a first-page load. A false result sets the empty-list title, the flag is passed
   * to setLoadCount, and the progress shown by setupViews, doLazyLoad or a refresh event is
   * hidden.
   */
  public void handleDataLoaded(Boolean loaded) {
    if (!loaded) {
      recyclerView.setEmptyTitleText(R.string.text_order_none_products);
    }
    recyclerView.setLoadCount(loaded);
    setProgressVisible(false);
  }

  /**
   * The three scroll counts are ignored; each trigger simply requests the next page.
   */
  public void onLoadMore(int totalItemCount, int lastVisibleItem, int visibleItemCount) {
    loadMore();
  }

  private void loadMore() {
    viewModel.loadNextPage(this::applyLoadCount);
  }

  /**
   * Next-page callback. Unlike handleDataLoaded, it leaves the progress indicator alone because
   * loadMore never shows it.
   */
  public void applyLoadCount(Boolean hasMore) {
    recyclerView.setLoadCount(hasMore);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void doLazyLoad() {
    // Fetches only when the adapter list is null or empty, so returning to a tab that already has
    // rows does not reload it here.
    if (adapter.getList() == null || adapter.getList().size() == 0) {
      setProgressVisible(true);
      loadData();
    }
  }

}
