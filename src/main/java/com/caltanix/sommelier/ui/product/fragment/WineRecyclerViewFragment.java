/*
 * Shows a paged list of wines whose data comes from the view model held by the base class.
 * onActivityCreated builds the list, the adapter and the listeners. The first page loads the first
 * time the fragment becomes visible; pull-to-refresh and the refreshList override reload from the
 * start, and scrolling near the end asks for more. Each view-model callback passes a Boolean
 * straight to setLoadCount. While attached, the fragment receives entity events on EventBus and
 * copies the favorite flag onto the matching entry in the list.
 */
package com.caltanix.sommelier.ui.product.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;

import com.biz.app.util.LogUtil;
import com.biz.app.util.ProgressDialogUtils;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.product.ProductActivity;
import com.caltanix.sommelier.ui.product.adapter.WineRecyclerViewAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.OnClickIds;
import unnamed.FragmentLayout;

@FragmentLayout(value = R.layout.fragment_recyclerview_wine)
public class WineRecyclerViewFragment extends ProductBaseFragment {
    private WineRecyclerViewAdapter adapter;

    /**
     * Runs on clicks of the filter view and opens the end-side drawer of the host only once
     * categories exist; the cast requires the host to be a ProductActivity.
     */
    @OnClickIds(value = R.id.filter)
    void togglePriceSort() {
        ProductActivity activity = (ProductActivity) getActivity();
        if (viewModel.getWineCategories() != null && viewModel.getWineCategories().size() != 0) {
            activity.getDrawerLayout().openDrawer(Gravity.END);
        }
    }

    @Override
    public void error(String s) {
        LogUtil.print(s);
        ProgressDialogUtils.hideProgress();
    }

    private void setupListeners() {
        recyclerView.setRefreshListener(this::onPullRefresh);
        // The second argument, 10, sets how close to the end of the list scrolling must get before
        // loadPage runs.
        recyclerView.setupMoreListener(this::loadPage,10);
    }

    public void onPullRefresh() {
        viewModel.refreshWines(this::showRefreshResult);
    }

    public void showRefreshResult(Boolean loaded){
        recyclerView.hideProgress();
        recyclerView.showRecycler();
        recyclerView.setLoadCount(loaded);
    }

    /**
     * Ignores the scroll position arguments and just asks the view model for the next page.
     */
    public void loadPage(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition){
        viewModel.loadMoreWines(this::updateLoadCount);
    }

    public void updateLoadCount(Boolean loaded){
        recyclerView.setLoadCount(loaded);
    }

    private void loadFirstPage() {
        ensureViewModel();
        viewModel.refreshWines(this::onRefreshFinished);
    }

    public void onRefreshFinished(Boolean loaded) {
        recyclerView.hideProgress();
        recyclerView.showRecycler();
        recyclerView.setLoadCount(loaded);
    }

    private void initRecyclerView() {
        ensureViewModel();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyTitleText(R.string.empty_wine);
        recyclerView.setEmptyImageView(R.drawable.vector_search_empty);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(getColors(R.color.color_f3f3f3)).sizeResId(R.dimen.activity_layout_padding).build());
        adapter = new WineRecyclerViewAdapter(getActivity(), viewModel);
        recyclerView.setAdapter(adapter);
        recyclerView.showProgress();
        viewModel.setAdapter(adapter);
        updateSortIcons();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // initialLoad lets only the first visible moment trigger a load; later visibility changes
        // do nothing.
        if (getUserVisibleHint()) {
            if (initialLoad) {
                initialLoad = false;
                loadFirstPage();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter and the view model's reference to it are set up here, before the listeners
        // are attached.
        initRecyclerView();

        setupListeners();
    }

    @Override
    void refreshList() {
        ProgressDialogUtils.show(getActivity(), "加载中...");
        viewModel.refreshWines(this::onLoadFinished);
    }

    public void onLoadFinished(Boolean loaded) {
        recyclerView.hideProgress();
        recyclerView.showRecycler();
        recyclerView.setLoadCount(loaded);
    }

    /**
     * EventBus calls this on the main thread for each posted ItemsEntity while the fragment is
     * registered; entries match by equals, and only the first match gets the new favorite flag.
     */
    public void onEventMainThread(ProductInfo.ItemsEntity entity) {
        if (entity == null)
            return;

        List<ProductInfo.ItemsEntity> list = adapter.getList();
        // contains uses the same equals as the loop, so events for items not in the list return
        // early.
        if (list == null || !list.contains(entity)) {
            return;
        }

        for (ProductInfo.ItemsEntity e : list) {
            if (entity.equals(e)) {
                e.favorite = entity.favorite;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering on attach and unregistering on detach ties event delivery to the fragment's
        // attachment rather than to its view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
}
