/*
 * Shows comments for one item in a paged list. onCreate configures the view model from the "id"
 * and "url" extras and attaches one adapter to both the view model and the recycler, then loads
 * the first page. Pull-to-refresh loads the first page again, and the more-listener asks the view
 * model for the next page. Each load reports a Boolean that the recycler receives through
 * setLoadCount.
 */
package com.caltanix.sommelier.ui.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.biz.app.widget.SuperRecyclerView;
import com.biz.http.util.LogUtil;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.ui.product.adapter.CommentListAdapter;
import com.caltanix.sommelier.ui.product.model.CommentListViewModel;

import rx.functions.Action1;

public class CommentListActivity extends BaseSommelierActivity {

	@Bind(R.id.recyclerview)
	SuperRecyclerView mRecyclerView;

	private CommentListAdapter commentAdapter;
	private CommentListViewModel viewModel;
	private long itemId;
	private String url;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_list_layout);
		ButterKnife.bind(this);
		mToolbar.setRealTitle(this, "评价");
		viewModel = new CommentListViewModel(this);
		initViewModel(viewModel);
		// A missing "id" extra gives 0.
		itemId = getIntent().getLongExtra("id", 0);
		url = getIntent().getStringExtra("url");
		// The "url" extra is what the view model receives as its product id.
		viewModel.setProductId(url);
		viewModel.setItemId(itemId);
		// The adapter has to be on the view model before bindViewModel starts the first load.
		initRecycler();
		setupListeners();

		bindViewModel();

	}
	
	private void setupListeners() {
		mRecyclerView.setRefreshListener(this::reloadComments);
		// The second argument, 10, goes to the recycler's more-listener setup.
		mRecyclerView.setupMoreListener(this::onLoadMore, 10);
	}

	public void reloadComments() {
		bindViewModel();
	}
	public void onLoadMore(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
		LogUtil.print("onMoreAsked overallItemsCount=" + overallItemsCount + " ,itemsBeforeMore=" + itemsBeforeMore +
				" ," +
				"maxLastVisiblePosition=" + maxLastVisiblePosition);
		viewModel.loadNextPage(this::setLoadCount);
	}
	public void setLoadCount(Boolean loadCount) {
		mRecyclerView.setLoadCount(loadCount);
	}
	private void bindViewModel() {
		viewModel.loadFirstPage(new Action1<Boolean>() {
			@Override
			public void call(Boolean loadCount) {
				// The first page's callback ends the progress shown in initRecycler and swaps in
				// the list.
				mRecyclerView.hideProgress();
				mRecyclerView.showRecycler();
				mRecyclerView.setLoadCount(loadCount);
			}
		});
	}
	private void initRecycler() {
		LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		mRecyclerView.setLayoutManager(manager);
		mRecyclerView.setEmptyTitleText(R.string.text_no_comment);
		mRecyclerView.setEmptyImageView(R.drawable.vector_search_empty);
		commentAdapter = new CommentListAdapter(getActivity());
		viewModel.setAdapter(commentAdapter);
		mRecyclerView.setAdapter(commentAdapter);
		mRecyclerView.showProgress();
	}

}
