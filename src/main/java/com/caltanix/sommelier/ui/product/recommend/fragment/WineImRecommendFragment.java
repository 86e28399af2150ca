/*
 * Shows a refreshable, paged list of recommended wines under a toolbar, backed by a
 * WineImRecommendViewModel and a WineRecommendAdapter. initViews runs after view injection and
 * registers the listeners. onActivityCreated then builds the view model and adapter, shows
 * progress and loads the first page. Each load ends with a Boolean passed to setLoadCount: the
 * first load goes through showRefreshResult and pull-to-refresh through updateLoadCount. Load-more
 * uses an inline Action1 that only sets the count.
 */
package com.caltanix.sommelier.ui.product.recommend.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.biz.app.widget.SuperRecyclerView;
import com.biz.app.widget.Toolbar;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.product.model.WineImRecommendViewModel;
import com.caltanix.sommelier.ui.product.recommend.adapter.WineRecommendAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import rx.functions.Action1;

import unnamed.AfterViews;
import unnamed.FragmentLayout;
import unnamed.ViewById;

@FragmentLayout(R.layout.fragment_recyclerview_with_toolbar)
public class WineImRecommendFragment extends BaseImRecommendFragment {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.recyclerview)
    SuperRecyclerView recyclerView;

    private WineImRecommendViewModel viewModel;
    private WineRecommendAdapter adapter;


    @AfterViews
    void initViews() {
        // Only the title string differs from the product screen's setup; the divider and empty
        // state are the same.
        toolbar.setRealTitle((AppCompatActivity) getActivity(), getResources().getString(R.string.wine));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(getColors(R.color.color_f3f3f3)).sizeResId(R.dimen.activity_layout_padding).build());
        recyclerView.setEmptyTitleText(R.string.empty_data);
        recyclerView.setEmptyImageView(R.drawable.vector_search_empty);
        initListeners();

    }

    /**
     * Both list callbacks use viewModel and adapter, which exist only after setupData runs in
     * onActivityCreated.
     */
    void initListeners() {
        recyclerView.setRefreshListener(this::loadData);
        // onLoadFailed is registered as the load-more callback; 10 is passed to the widget as
        // given.
        recyclerView.setupMoreListener(this::onLoadFailed, 10);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupData();
    }

    void setupData() {
        viewModel = new WineImRecommendViewModel(this);
        initViewModel(viewModel);
        adapter = new WineRecommendAdapter(getActivity(), viewModel);

        recyclerView.setAdapter(adapter);

        recyclerView.showProgress();
        // The first load reports through showRefreshResult, which hides the progress shown just
        // above.
        viewModel.loadWines(this::showRefreshResult, adapter);
    }

    public void loadData() {
        // Pull-to-refresh reports through updateLoadCount, which also sets the adapter on the list
        // again.
        viewModel.loadWines(this::updateLoadCount, adapter);
    }

    public void onLoadFailed(int overallItemsCount, int itemsBeforePosition, int maxLastVisiblePosition) {
        // The callback only updates the load count; during load-more the list is already showing,
        // so the progress state is left alone.
        viewModel.loadMoreWines(adapter, new Action1<Boolean>() {
            @Override
            public void call(Boolean items) {
                recyclerView.setLoadCount(items);
            }
        });
    }

    public void showRefreshResult(Boolean items) {
        recyclerView.hideProgress();
        recyclerView.showRecycler();
        recyclerView.setLoadCount(items);
    }

    /**
     * Does the same steps as showRefreshResult, then sets the same adapter on the list again.
     */
    public void updateLoadCount(Boolean items){
        recyclerView.hideProgress();
        recyclerView.showRecycler();
        recyclerView.setLoadCount(items);
        recyclerView.setAdapter(adapter);
    }
}
