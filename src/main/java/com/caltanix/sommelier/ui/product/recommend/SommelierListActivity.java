/*
 * Shows a paged list of sommeliers in a SuperRecyclerView. onCreate binds views, sets the toolbar,
 * builds the view model and adapter, registers the refresh and load-more listeners, and then
 * requests the first page. Each load ends with a Boolean telling whether more pages exist, and
 * that value goes to setLoadCount. The static call* methods give the separate listener and action
 * classes access to the private reload, load-more and load-count methods.
 */
package com.caltanix.sommelier.ui.product.recommend;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.biz.app.widget.SuperRecyclerView;
import com.biz.http.util.LogUtil;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.ui.product.model.SommelierListViewModel;
import com.caltanix.sommelier.ui.product.recommend.adapter.SommelierListAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import rx.functions.Action1;

import unnamed.SommelierListBooleanAction;
import unnamed.SommelierListMoreListener;
import unnamed.SommelierListRefreshListener;

/**
 * 侍酒师列表
 */
public class SommelierListActivity extends BaseSommelierActivity {
   @Bind(R.id.recyclerview) SuperRecyclerView mRecyclerView;

   private SommelierListAdapter adapter;
   private SommelierListViewModel viewModel;

   @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.sommelier_list_layout);
      // Binding must follow setContentView, or R.id.recyclerview cannot be found and every later
      // step that uses mRecyclerView fails.
      ButterKnife.bind(this);
      mToolbar.setRealTitle(this, "侍酒师");
      viewModel = new SommelierListViewModel(this);
      initViewModel(viewModel);
      initRecyclerView();
      setupListeners();
      observeLoadState();
   }

   private void setupListeners() {
      // A pull-to-refresh reaches reloadData through callReloadData, and load-more reaches
      // onLoadMore through callOnLoadMore.
      mRecyclerView.setRefreshListener(SommelierListRefreshListener.create(this));
      mRecyclerView.setupMoreListener(SommelierListMoreListener.create(this), 10);
   }

   /**
    * A refresh reloads the first page by the same path as startup, which also hides the progress
    * view and resets the load count.
    */
   private void reloadData() {
      observeLoadState();
   }

   private void onLoadMore(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
      LogUtil.print("onMoreAsked overallItemsCount=" + overallItemsCount +
         " ,itemsBeforeMore=" + itemsBeforeMore
         + " ,maxLastVisiblePosition=" + maxLastVisiblePosition);
      // The view model reports the load-more result to the action built from this activity.
      viewModel.loadMoreSommelierList(SommelierListBooleanAction.create(this));
   }

   private void updateLoadCount(Boolean hasMore) {
      mRecyclerView.setLoadCount(hasMore);
   }

   private void observeLoadState() {
      // The callback receives an untyped value and casts it to Boolean; any other type would throw
      // ClassCastException here.
      viewModel.loadSommelierList(new Action1() {
         @Override public void call(Object value) {
            updateLoadState((Boolean) value);
         }

         public void updateLoadState(Boolean hasMore) {
            // Ends the loading state that initRecyclerView began with showProgress, and makes the
            // list visible.
            mRecyclerView.hideProgress();
            mRecyclerView.showRecycler();
            mRecyclerView.setLoadCount(hasMore);
         }
      });
   }

   private void initRecyclerView() {
      LinearLayoutManager layoutManager =
         new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
      mRecyclerView.setLayoutManager(layoutManager);
      mRecyclerView.setEmptyTitleText(R.string.text_no_sommeliar);
      mRecyclerView.setEmptyImageView(R.drawable.vector_search_empty);
      mRecyclerView.addItemDecoration(
         new HorizontalDividerItemDecoration.Builder(getActivity())
            .color(getColors(R.color.color_eeeeee))
            .build());
      // This instance replaces the one assigned in onCreate; it holds the adapter and serves every
      // later load.
      viewModel = new SommelierListViewModel(getActivity());
      initViewModel(viewModel);
      adapter = new SommelierListAdapter(getActivity());
      viewModel.setAdapter(adapter);
      mRecyclerView.setAdapter(adapter);
      // The spinner stays visible until the first loadSommelierList callback hides it.
      mRecyclerView.showProgress();
   }

   public static void callReloadData(final SommelierListActivity activity) {
      activity.reloadData();
   }

   public static void callOnLoadMore(final SommelierListActivity activity, int overallItemsCount,
      int itemsBeforeMore, int maxLastVisiblePosition) {
      activity.onLoadMore(overallItemsCount, itemsBeforeMore, maxLastVisiblePosition);
   }

   public static void callUpdateLoadCount(final SommelierListActivity activity, Boolean hasMore) {
      activity.updateLoadCount(hasMore);
   }
}
