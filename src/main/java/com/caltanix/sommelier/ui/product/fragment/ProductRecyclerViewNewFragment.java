/*
 * Shows a product list in a recycler view that supports pull-to-refresh and load-more, with all
 * loading done through the inherited view model. Once the view exists, it fills the sort options,
 * titles the filter view and wires the list listeners. onActivityCreated then starts the first
 * load through lazyLoad, which loads only when isLazyLoad allows it. Each view model call reports
 * back with a hasMore flag that its callback passes to the recycler's load count. setupContent
 * gives one adapter instance to both the recycler and the view model, so the view model fills the
 * list that is on screen.
 */
package com.caltanix.sommelier.ui.product.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.biz.app.util.ProgressDialogUtils;
import com.biz.http.util.LogUtil;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ProductSortEnum;
import com.caltanix.sommelier.ui.product.adapter.ProductRecyclerViewNewAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.Arrays;

public class ProductRecyclerViewNewFragment extends ProductBaseNewFragment {

    private ProductRecyclerViewNewAdapter adapter;

    /**
     * Arguments are an empty bundle; the fragment takes no parameters.
     */
    public static ProductRecyclerViewNewFragment newInstance() {
        Bundle args = new Bundle();

        ProductRecyclerViewNewFragment fragment = new ProductRecyclerViewNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds this fragment's annotated fields to views in the inflated layout, and
        // onDestroyView unbinds them again.
        View linearLayout = inflater.inflate(R.layout.fragment_product_dropmenu, container, false);
        ButterKnife.bind(this, linearLayout);
        return linearLayout;
    }

    @Override
    public void error(String msg) {
        // Hides the progress dialog on error so a failed request does not leave it on screen.
        LogUtil.print(msg);
        ProgressDialogUtils.hideProgress();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Arrays.asList returns a fixed-size list, so adding to or removing from sortItems later
        // throws UnsupportedOperationException.
        sortItems = Arrays.asList(ProductSortEnum.AUTO, ProductSortEnum.PRODUCT_PRICE_DESC,
                ProductSortEnum.PRODUCT_PRICE_ASC, ProductSortEnum.DISTANCE, ProductSortEnum.VOLUME_DESC,
                ProductSortEnum.SCORE_DESC);

        // The title means "per-person price range".
        filterView.setTitle("人均价格区间");

        // This runs after super.onViewCreated because the listeners are set on the inherited
        // recyclerView.
        setupListeners();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The first load waits until the activity exists, because it depends on the view model and
        // the recycler being ready.
        lazyLoad();
    }

    @Override
    void setupListeners() {
        // Pull-to-refresh reloads through refreshData and ends in showProducts.
        recyclerView.setRefreshListener(this::refreshData);

        recyclerView.setupMoreListener(this::onMoreAsked, 10);
    }

    /**
     * Unlike loadData, this path neither hides the progress dialog nor marks the fragment as
     * loaded.
     */
    public void refreshData() {
        viewModel.loadProductsAction(this::showProducts);
    }

    public void showProducts(Boolean hasMore) {
        recyclerView.hideProgress();
        recyclerView.showRecycler();
        recyclerView.setLoadCount(hasMore);
    }

    /**
     * The load-more path calls refreshProducts and only updates the load count. The three
     * arguments are only logged.
     */
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        LogUtil.print("onMoreAsked overallItemsCount=" + overallItemsCount + " ,itemsBeforeMore=" + itemsBeforeMore + " ,maxLastVisiblePosition=" + maxLastVisiblePosition);

        viewModel.refreshProducts(this::updateLoadCount);
    }

    public void updateLoadCount(Boolean hasMore) {
        recyclerView.setLoadCount(hasMore);
    }

    /**
     * Shared by lazyLoad and refreshList, both of which end in onDataLoaded.
     */
    private void loadData() {
        viewModel.loadProductsAction(this::onDataLoaded);
    }

    /**
     * Hides both the recycler's own progress view and the dialog shown by refreshList, then
     * records in base state that data has loaded.
     */
    public void onDataLoaded(Boolean hasMore) {
        recyclerView.hideProgress();
        recyclerView.showRecycler();
        recyclerView.setLoadCount(hasMore);
        ProgressDialogUtils.hideProgress();

        setHasLoaded(true);
    }

    @Override
    void setupContent() {
        // A vertical list that is not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyTitleText(R.string.empty_product);
        recyclerView.setEmptyImageView(R.drawable.vector_search_empty);
        recyclerView.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(getColors(R.color.color_f3f3f3))
                        .sizeResId(R.dimen.dimen5).build()
        );
        // The adapter and the view model reference each other: the adapter gets the view model
        // here, and the view model gets the adapter below.
        adapter = new ProductRecyclerViewNewAdapter(getActivity(), viewModel);
        recyclerView.setAdapter(adapter);
        // The progress view stays until showProducts or onDataLoaded hides it.
        recyclerView.showProgress();

        viewModel.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view is destroyed.
        ButterKnife.unbind(this);
    }


    @Override
    public void lazyLoad() {
        // Loads only when the base class's isLazyLoad check passes.
        if (isLazyLoad()) {
            loadData();
        }
    }

    @Override
    public void refreshList() {
        // The view model hides this dialog on any response; onDataLoaded also hides it when the
        // request fails.
        ProgressDialogUtils.show(getActivity(), R.string.loading);

        loadData();
    }
}
