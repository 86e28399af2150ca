/*
 * Shows a paged vertical list in a SuperRecyclerView, filled through CollectionViewModel's
 * Type10003 loads, with pull-to-refresh and load-more. onCreateView inflates and binds the view,
 * and onViewCreated sets up layout, empty state, divider and listeners. onActivityCreated then
 * builds the view model and adapter, shows progress and calls lazyLoad for the first page. Each
 * load passes a Boolean to a callback that forwards it to setLoadCount; only the first-load
 * callback also hides progress and marks the fragment as loaded. While attached, the fragment
 * listens on EventBus and drops the list entry whose objId matches a posted item's id.
 */
package com.caltanix.sommelier.ui.account.favorite.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.biz.app.base.LazyFragment;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.app.widget.SuperRecyclerView;
import com.biz.http.util.LogUtil;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.account.favorite.adapter.CollectionCourseAdapter;
import com.caltanix.sommelier.ui.account.favorite.model.CollectionViewModel;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CollectionCourseFragment extends LazyFragment {
    /**
     * Bound by ButterKnife in onCreateView, so it is null before the view exists.
     */
    @Bind(R.id.recyclerview) SuperRecyclerView mRecyclerView;

    /**
     * Assigned only in onActivityCreated; the refresh and load-more listeners set earlier in
     * onViewCreated read it and adapter, so they rely on onActivityCreated having run before they
     * fire.
     */
    CollectionViewModel viewModel;

    private CollectionCourseAdapter adapter;

    public static CollectionCourseFragment newInstance() {
        Bundle args = new Bundle();
        CollectionCourseFragment fragment = new CollectionCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void error(String errorRes) {
        LogUtil.print(errorRes);
        ProgressDialogUtils.hideProgress();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel = new CollectionViewModel(getActivity());
        initViewModel(viewModel);
        // The adapter gets the same view model that the load calls use, and the adapter is also
        // passed to each load call.
        adapter = new CollectionCourseAdapter(getActivity(), viewModel);
        mRecyclerView.setAdapter(adapter);
        // The progress view stays up until onLoadFinished hides it after the first page arrives.
        mRecyclerView.showProgress();
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // The first load runs only when the base class's isLazyLoad check passes; otherwise it
        // waits for a later lazyLoad call.
        if (isLazyLoad()) {
            loadData();
        }
    }

    private void setupRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setEmptyTitleText(R.string.empty_data);
        mRecyclerView.setEmptyImageView(R.drawable.vector_search_empty);
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(getActivity());
        builder.color(getColors(R.color.color_f3f3f3)).sizeResId(R.dimen.activity_layout_padding);
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = builder.build();
        mRecyclerView.addItemDecoration(horizontalDividerItemDecoration);
        //事件
        setListeners();
    }

    private void setListeners() {
        mRecyclerView.setRefreshListener(this::refreshData);
        mRecyclerView.setupMoreListener(this::loadMore, 10);
    }

    public void refreshData() {
        // Refresh reloads the first page but finishes in resetAdapter rather than onLoadFinished,
        // so it does not touch the progress view or the loaded flag.
        viewModel.loadFirstPageType10003(this::resetAdapter, adapter);
    }

    public void resetAdapter(Boolean isNew) {
        // Load-more follows the flag the callback passes, and the adapter is then rebound.
        mRecyclerView.setLoadCount(isNew);
        mRecyclerView.setAdapter(adapter);
    }

    public void loadMore(int page, int count, int totalItemsCount) {
        // The page number from the widget is not used; the view model's nextPage picks the page
        // to fetch.
        viewModel.loadPageType10003(viewModel.nextPage(), this::updateLoadCount, adapter);
    }

    /**
     * Callback for load-more; it only updates the widget's load-more state.
     */
    public void updateLoadCount(Boolean isNew) {
        mRecyclerView.setLoadCount(isNew);
    }

    private void loadData() {
        viewModel.loadFirstPageType10003(this::onLoadFinished, adapter);
    }

    public void onLoadFinished(Boolean isNew) {
        // Progress is swapped for the list before the load-more state and the loaded flag are set.
        mRecyclerView.hideProgress();
        mRecyclerView.showRecycler();
        mRecyclerView.setLoadCount(isNew);
        setHasLoaded(true);
    }

    // 从列表中移除对应的条目
    public void onEventMainThread(ProductInfo.ItemsEntity event) {
        // A null event or a null adapter list is ignored.
        if (event != null) {
            List<ProductInfo.ItemsEntity> courses = adapter.getList();
            if (courses != null) {
                for (int i = 0; i < courses.size(); i++) {
                    ProductInfo.ItemsEntity course = courses.get(i);
                    // Only the first match is removed, and the return ends the loop at once, so
                    // the shift caused by remove never skips an entry; for ids [5, 7, 7] and event
                    // id 7, index 1 goes and [5, 7] remains.
                    if (course.objId == event.id) {
                        courses.remove(course);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering in onAttach and unregistering in onDetach means events reach
        // onEventMainThread, which EventBus calls on the main thread, only while the fragment is
        // attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
}
