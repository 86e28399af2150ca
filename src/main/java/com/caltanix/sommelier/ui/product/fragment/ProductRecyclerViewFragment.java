/*
 * Drives a paged product list in a SuperRecyclerView backed by the viewModel inherited from
 * ProductBaseFragment. onActivityCreated sets up the list, the adapter and the refresh and
 * load-more listeners. The first page loads the first time the page becomes visible; later loads
 * come from pull-to-refresh, load-more or refreshList. Each viewModel request passes an observer
 * built by one of four factory classes, and the finish handlers hand the resulting hasMore flag to
 * setLoadCount. Between onAttach and onDetach the fragment also receives ItemsEntity events from
 * the default EventBus and copies their favorite flag into matching list items.
 */
package com.caltanix.sommelier.ui.product.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;

import com.biz.app.util.ProgressDialogUtils;
import com.biz.http.util.LogUtil;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.product.ProductActivity;
import com.caltanix.sommelier.ui.product.adapter.ProductRecyclerViewAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.FragmentLayout;
import unnamed.OnClickIds;
import unnamed.ProductFragmentBooleanObserverA;
import unnamed.ProductFragmentBooleanObserverB;
import unnamed.ProductFragmentBooleanObserverC;
import unnamed.ProductFragmentBooleanObserverD;
import unnamed.ProductFragmentLoadMoreListener;
import unnamed.ProductFragmentRefreshListener;

/**
 * ProductRecyclerViewFragment_ also inflates this same layout when the superclass returns no view.
 */
@FragmentLayout(R.layout.fragment_recyclerview_product)
public class ProductRecyclerViewFragment extends ProductBaseFragment {

    /**
     * Created in setupRecyclerView and also handed to the view model through setAdapter.
     */
    private ProductRecyclerViewAdapter adapter;

    @Override
    void refreshList() {

        // error() is where this dialog is dismissed, through ProgressDialogUtils.hideProgress.
        ProgressDialogUtils.show(getActivity(), "加载中...");
        viewModel.refreshProducts(ProductFragmentBooleanObserverB.create(this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // initialLoad makes this refresh happen only the first time the page becomes visible. This
        // callback can run before onActivityCreated, which is why loadFirstPage calls
        // ensureViewModel first.
        if (getUserVisibleHint() && initialLoad) {
            initialLoad = false;
            loadFirstPage();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // setupRecyclerView runs first so the view model and adapter are in place before the
        // listeners can start a load.
        setupRecyclerView();
        setupListeners();
    }

    @Override
    public void error(String msg) {
        // Only the progress dialog is dismissed; the list's own progress indicator is left as it
        // was.
        LogUtil.print(msg);
        ProgressDialogUtils.hideProgress();

    }

    /**
     * Although bound to the filter view, this opens the host's drawer from the end edge, and only
     * once the view model holds at least one product category. The host activity must be a
     * ProductActivity or the cast fails.
     */
    @OnClickIds(R.id.filter)
    void togglePriceSort() {
        ProductActivity productActivity = (ProductActivity) getActivity();
        if (viewModel.getProductCategories() != null && viewModel.getProductCategories().size() != 0) {
            productActivity.getDrawerLayout().openDrawer(Gravity.END);
        }
    }

    private void setupListeners() {
        recyclerView.setRefreshListener(ProductFragmentRefreshListener.create(this));
        // The 10 is passed as the load-more threshold argument of setupMoreListener.
        recyclerView.setupMoreListener(ProductFragmentLoadMoreListener.create(this), 10);

    }

    private void loadFirstPage() {
        ensureViewModel();
        viewModel.refreshProducts(ProductFragmentBooleanObserverA.create(this));
    }

    private void setupRecyclerView() {
        ensureViewModel();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setEmptyTitleText(R.string.empty_product);
        recyclerView.setEmptyImageView(R.drawable.vector_search_empty);

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getColors(R.color.color_f3f3f3))
                .sizeResId(R.dimen.activity_layout_padding)
                .build());
        adapter = new ProductRecyclerViewAdapter(getActivity(), viewModel);
        recyclerView.setAdapter(adapter);

        // The list's progress stays up until one of the finish handlers calls hideProgress and
        // showRecycler.
        recyclerView.showProgress();
        viewModel.setAdapter(adapter);
        updateSortIcons();
    }

    private void onPullRefresh() {
        viewModel.refreshProducts(ProductFragmentBooleanObserverD.create(this));
    }

    /**
     * onLoadFinished, onRefreshFinished and onRefreshFinished2 perform the same three steps;
     * updateLoadCount performs only the last.
     */
    private void onLoadFinished(Boolean hasMore) {
        recyclerView.hideProgress();
        recyclerView.showRecycler();
        recyclerView.setLoadCount(hasMore);
    }

    private void onRefreshFinished(Boolean hasMore) {
        recyclerView.hideProgress();
        recyclerView.showRecycler();
        recyclerView.setLoadCount(hasMore);
    }

    private void onRefreshFinished2(Boolean hasMore) {
        recyclerView.hideProgress();
        recyclerView.showRecycler();
        recyclerView.setLoadCount(hasMore);
    }

    private void updateLoadCount(Boolean hasMore) {
        recyclerView.setLoadCount(hasMore);
    }

    /**
     * The three counts are only logged; the load-more request does not use them.
     */
    private void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        LogUtil.print("onMoreAsked overallItemsCount=" + overallItemsCount + " ," +
                "itemsBeforeMore=" + itemsBeforeMore + " ,maxLastVisiblePosition=" + maxLastVisiblePosition);
        viewModel.loadMoreProducts(ProductFragmentBooleanObserverC.create(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Pairs with unregister in onDetach, so the bus holds this fragment only while it is
        // attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted ItemsEntity. Both contains and the
     * loop rely on ItemsEntity.equals, so an equal copy updates the instance already in the list.
     * Only its favorite flag is copied, and the whole adapter is redrawn.
     */
    public void onEventMainThread(ProductInfo.ItemsEntity itemsEntity) {
        if (itemsEntity != null) {
            List<ProductInfo.ItemsEntity> currentList = (List<ProductInfo.ItemsEntity>) adapter.getList();
            if (null != currentList && currentList.contains(itemsEntity)) {
                for (ProductInfo.ItemsEntity entity : currentList) {
                    if (itemsEntity.equals(entity)) {
                        entity.favorite = itemsEntity.favorite;
                        adapter.notifyDataSetChanged();
                        // break stops at the first equal item, so any later equal items keep their
                        // old flag.
                        break;
                    }
                }
            }
        }
    }

    // Entry points for the listener and observer classes created above
    public static void dispatchRefresh(ProductRecyclerViewFragment fragment) {
        fragment.onPullRefresh();
    }

    public static void dispatchMoreAsked(ProductRecyclerViewFragment fragment, int overallItemsCount,
                                         int itemsBeforeMore, int maxLastVisiblePosition) {
        fragment.onMoreAsked(overallItemsCount, itemsBeforeMore, maxLastVisiblePosition);
    }

    public static void dispatchRefreshFinished(ProductRecyclerViewFragment fragment, Boolean hasMore) {
        fragment.onRefreshFinished(hasMore);
    }

    public static void dispatchLoadFinished(ProductRecyclerViewFragment fragment, Boolean hasMore) {
        fragment.onLoadFinished(hasMore);
    }

    public static void dispatchLoadCount(ProductRecyclerViewFragment fragment, Boolean hasMore) {
        fragment.updateLoadCount(hasMore);
    }

    public static void dispatchRefreshFinished2(ProductRecyclerViewFragment fragment, Boolean hasMore) {
        fragment.onRefreshFinished2(hasMore);
    }
}
