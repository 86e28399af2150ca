/*
 * Shows a paged vertical list in a SuperRecyclerView, filled through CollectionViewModel's
 * loadFirstPage and loadPage, with pull-to-refresh and load-more. The view is inflated and bound
 * in onCreateView and set up with layout, empty state, divider and listeners in onViewCreated.
 * onActivityCreated creates the view model and adapter, shows progress and calls lazyLoad. The
 * first load and every refresh both end in onLoadFinished, while load-more only updates the
 * load-more state. While attached, the fragment listens on EventBus and removes the entry whose
 * objId matches a posted item's id.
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
import com.caltanix.sommelier.ui.account.favorite.adapter.CollectionListAdapater;
import com.caltanix.sommelier.ui.account.favorite.model.CollectionViewModel;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CollectionFoodFragment extends LazyFragment {
    /**
     * Bound in onCreateView and unbound in onDestroyView, so it is only usable while the view
     * exists.
     */
    @Bind(R.id.recyclerview) SuperRecyclerView mRecyclerView;

    /**
     * Assigned in onActivityCreated; the listeners set in onViewCreated use it and adapter, so
     * they rely on that step having run first.
     */
    CollectionViewModel viewModel;

    private CollectionListAdapater adapter;

    public static CollectionFoodFragment newInstance() {
        Bundle args = new Bundle();
        CollectionFoodFragment fragment = new CollectionFoodFragment();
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
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife bindings when the view is destroyed; the next onCreateView binds
        // them again.
        ButterKnife.unbind(this);
    }

    /**
     * 设置RecyclerView的监听
     */
    private void setListeners() {
        mRecyclerView.setRefreshListener(this::refreshData);
        mRecyclerView.setupMoreListener(this::loadMore, 10);
    }

    public void refreshData() {
        // Refresh reuses loadData, so it too ends in onLoadFinished, which hides progress, shows
        // the list and sets the loaded flag again.
        loadData();
    }

    public void loadMore(int page, int count, int totalItemsCount) {
        // The page number from the widget is not used; the view model's nextPage picks the page
        // to fetch.
        viewModel.loadPage(viewModel.nextPage(), this::updateLoadCount, adapter);
    }

    /**
     * 更新加载状态
     */
    public void updateLoadCount(Boolean response) {
        mRecyclerView.setLoadCount(response);
    }

    /**
     * 设置RecyclerView的显示属性
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setEmptyTitleText(R.string.empty_data);
        mRecyclerView.setEmptyImageView(R.drawable.vector_search_empty);
        HorizontalDividerItemDecoration.Builder builder = new HorizontalDividerItemDecoration.Builder(getActivity());
        // showLastDivider also draws a divider after the final item.
        builder.color(getColors(R.color.color_f3f3f3))
                .sizeResId(R.dimen.activity_layout_padding).showLastDivider();
        HorizontalDividerItemDecoration horizontalDividerItemDecoration = builder.build();
        mRecyclerView.addItemDecoration(horizontalDividerItemDecoration);
        //事件
        setListeners();
    }


    /**
     * 初始化Adapter
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewModel = new CollectionViewModel(getActivity());
        initViewModel(viewModel);
        adapter = new CollectionListAdapater(getActivity(), viewModel);
        mRecyclerView.setAdapter(adapter);
        // The progress view stays up until onLoadFinished hides it.
        mRecyclerView.showProgress();
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // The first load runs only when the base class's isLazyLoad check passes.
        if (isLazyLoad()) {
            loadData();
        }
    }

    private void loadData() {
        viewModel.loadFirstPage(this::onLoadFinished, adapter);
    }

    public void onLoadFinished(Boolean response) {
        mRecyclerView.hideProgress();
        mRecyclerView.showRecycler();
        // Passes the Boolean from the view model's callback to the load-more state.
        mRecyclerView.setLoadCount(response);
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
                    // the shift caused by remove never skips an entry; for ids [3, 4] and event id
                    // 4, the list becomes [3].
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
        // Registering in onAttach and unregistering in onDetach limits EventBus delivery to
        // onEventMainThread to the time the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
}
