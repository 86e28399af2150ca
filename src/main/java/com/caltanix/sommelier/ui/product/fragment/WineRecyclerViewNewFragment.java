/*
 * Shows a wine list in a SuperRecyclerView and drives its loading through the viewModel inherited
 * from ProductBaseNewFragment. The first load runs from onActivityCreated through lazyLoad, and
 * refreshList repeats it behind a progress dialog. Pull-to-refresh and load-more listeners are set
 * in setupListeners and reach private methods through the static forwarders at the end. Each
 * request hands the view model a Boolean action object, and the Boolean callbacks here update the
 * list's progress, visibility and load-more state. setupContent shares one adapter between the
 * list and the view model.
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
import com.caltanix.sommelier.ui.product.adapter.WineRecyclerViewNewAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.Arrays;

import unnamed.WineNewFragmentRefreshListener;
import unnamed.WineNewFragmentLoadMoreListener;
import unnamed.WineNewFragmentBooleanActionA;
import unnamed.WineNewFragmentBooleanActionB;
import unnamed.WineNewFragmentBooleanActionC;

public class WineRecyclerViewNewFragment extends ProductBaseNewFragment {

    /**
     * Created in setupContent and also given to the view model, which fills it with results.
     */
    private WineRecyclerViewNewAdapter adapter;

    /**
     * Arguments are an empty bundle; the fragment takes no parameters.
     */
    public static WineRecyclerViewNewFragment newInstance() {
        Bundle args = new Bundle();
        WineRecyclerViewNewFragment fragment = new WineRecyclerViewNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds this fragment's annotated fields to views in root; onDestroyView
        // undoes it.
        final View root = inflater.inflate(R.layout.fragment_product_dropmenu, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void error(String errorMsg) {      //保证刷新框一定会消失
        // Logs the message, then hides the dialog so a failed request never leaves it on screen.
        LogUtil.print(errorMsg);
        ProgressDialogUtils.hideProgress();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // sortItems is replaced with these seven options, in this order, each time the view is
        // created.
        sortItems = Arrays.asList(ProductSortEnum.AUTO, ProductSortEnum.WINE_PRICE_DESC, ProductSortEnum.WINE_PRICE_ASC,
                ProductSortEnum.VOLUME_DESC, ProductSortEnum.SCORE_DESC, ProductSortEnum.TICHEN_DESC, ProductSortEnum.TICHEN_ASC);
        // Sets the title text of the filter panel.
        filterView.setTitle("价格区间");
        // Runs after super.onViewCreated, and the list must already be bound, since the listeners
        // attach to recyclerView.
        setupListeners();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until the activity exists; lazyLoad decides whether a request is sent.
        lazyLoad();
    }

    @Override
    void setupListeners() {
        recyclerView.setRefreshListener(WineNewFragmentRefreshListener.create(this));
        // The refresh and load-more listeners route back through dispatchPullRefresh and the
        // static onLoadMore.
        recyclerView.setupMoreListener(WineNewFragmentLoadMoreListener.create(this), 10);
    }

    private void onPullRefresh() {
        // Also goes through viewModel.loadWinesAction, like requestData, but with a different
        // completion callback.
        viewModel.loadWinesAction(WineNewFragmentBooleanActionC.create(this));
    }

    /**
     * Shows the list and updates its load-more state, but neither hides the progress dialog nor
     * marks the fragment loaded, unlike onDataLoaded.
     */
    private void showResultWithLoadCount(Boolean hasContent) {
        recyclerView.hideProgress();
        recyclerView.showRecycler();
        recyclerView.setLoadCount(hasContent);
    }

    private void onLoadMore(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // The three position arguments are ignored. viewModel.refreshWines decides what the next
        // request is.
        viewModel.refreshWines(WineNewFragmentBooleanActionB.create(this));
    }

    /**
     * Changes only the load-more state; the progress views are left as they are.
     */
    private void updateLoadCount(Boolean hasContent) {
        recyclerView.setLoadCount(hasContent);
    }

    /**
     * Initial and manual loads use the same view model call as pull-to-refresh, with a different
     * completion object.
     */
    private void requestData() {
        viewModel.loadWinesAction(WineNewFragmentBooleanActionA.create(this));
    }

    /**
     * The fullest completion path: it hides both the list spinner and the dialog, shows the list,
     * sets the load-more state and records that data has loaded.
     */
    private void onDataLoaded(Boolean hasContent) {
        recyclerView.hideProgress();
        recyclerView.showRecycler();
        recyclerView.setLoadCount(hasContent);
        ProgressDialogUtils.hideProgress();
        setHasLoaded(true);
    }

    @Override
    void setupContent() {
        // Vertical and not reversed, so the first item sits at the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyTitleText(R.string.empty_wine);
        recyclerView.setEmptyImageView(R.drawable.vector_search_empty);
        // Thin divider line between rows, with its colour and size taken from resources.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getColors(R.color.color_e0e0e0))
                .sizeResId(R.dimen.px1)
                .build());
        // The adapter gets the view model and the view model gets the adapter, so loaded data and
        // item actions flow both ways.
        adapter = new WineRecyclerViewNewAdapter(getActivity(), viewModel);
        recyclerView.setAdapter(adapter);
        // The list spinner stays up until one of the completion callbacks hides it.
        recyclerView.showProgress();
        viewModel.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after super so base teardown can still use the bound views.
        ButterKnife.unbind(this);
    }

    @Override
    public void lazyLoad() {
        // requestData runs only when isLazyLoad allows it; otherwise nothing is requested.
        if (isLazyLoad()) {
            requestData();
        }
    }

    @Override
    public void refreshList() {
        // The view model hides this dialog on any response; onDataLoaded also hides it when the
        // request fails.
        ProgressDialogUtils.show(getActivity(), R.string.loading);
        requestData();
    }

    /**
     * These static forwarders let the listener and action objects reach the private methods; each
     * one just calls through on the given fragment.
     */
    public static void dispatchPullRefresh(WineRecyclerViewNewFragment object) {
        object.onPullRefresh();
    }

    public static void onLoadMore(WineRecyclerViewNewFragment object, int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        object.onLoadMore(overallItemsCount, itemsBeforeMore, maxLastVisiblePosition);
    }

    public static void onDataLoaded(WineRecyclerViewNewFragment object, Boolean hasContent) {
        object.onDataLoaded(hasContent);
    }

    public static void updateLoadCount(WineRecyclerViewNewFragment object, Boolean hasContent) {
        object.updateLoadCount(hasContent);
    }

    public static void showResultWithLoadCount(WineRecyclerViewNewFragment object, Boolean hasContent) {
        object.showResultWithLoadCount(hasContent);
    }
}
