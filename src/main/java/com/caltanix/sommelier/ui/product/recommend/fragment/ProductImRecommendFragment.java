/*
 * Shows a refreshable, paged list of recommended products under a toolbar, backed by a
 * ProductImRecommendViewModel and a ProductRecommendAdapter. initViews runs once the toolbar and
 * list are injected. Data setup waits for onActivityCreated, which creates the view model and
 * adapter, shows progress and starts the first load. Each load reports a Boolean to a callback
 * that passes it to setLoadCount. The first-load and refresh callbacks also hide the progress and
 * show the list.
 */
package com.caltanix.sommelier.ui.product.recommend.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;

import com.biz.app.widget.SuperRecyclerView;
import com.biz.app.widget.Toolbar;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.product.model.ProductImRecommendViewModel;
import com.caltanix.sommelier.ui.product.recommend.adapter.ProductRecommendAdapter;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import unnamed.AfterViews;
import unnamed.FragmentLayout;
import unnamed.ViewById;

@FragmentLayout(R.layout.fragment_recyclerview_with_toolbar)
public class ProductImRecommendFragment extends BaseImRecommendFragment {

    @ViewById(R.id.toolbar)
    Toolbar toolbar;
    @ViewById(R.id.recyclerview)
    SuperRecyclerView recyclerView;

    private ProductImRecommendViewModel viewModel;
    private ProductRecommendAdapter adapter;


    /**
     * Runs after view injection but before onActivityCreated, so the adapter and view model do not
     * exist yet at this point.
     */
    @AfterViews
    void initViews() {
        toolbar.setRealTitle((AppCompatActivity) getActivity(), getResources().getString(R.string.cate));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(getColors(R.color.color_f3f3f3)).sizeResId(R.dimen.activity_layout_padding).build());
        recyclerView.setEmptyTitleText(R.string.empty_data);
        recyclerView.setEmptyImageView(R.drawable.vector_search_empty);
        initListeners();

    }

    /**
     * Both list callbacks use viewModel and adapter, so they only work once setupData has run.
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
        // The view model gets this fragment and is registered through initViewModel before the
        // adapter is built around it.
        viewModel = new ProductImRecommendViewModel(this);
        initViewModel(viewModel);
        adapter = new ProductRecommendAdapter(getActivity(), viewModel);

        recyclerView.setAdapter(adapter);

        // Progress is shown before the first request, and showLoadResult hides it when the page
        // arrives.
        recyclerView.showProgress();
        viewModel.loadProducts(this::showLoadResult, adapter);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item goes back like the toolbar navigation does. The super call still runs, and
        // its return value is what gets reported.
        if (android.R.id.home == item.getItemId()) {
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Pull-to-refresh entry point: reloads the first page and reports through showRefreshResult.
     */
    public void loadData() {
        viewModel.loadProducts(this::showRefreshResult, adapter);
    }

    /**
     * Loads the next page into the adapter and passes the Boolean to updateLoadCount.
     */
    public void onLoadFailed(int overallItemsCount, int itemsBeforePosition, int maxLastVisiblePosition) {
        viewModel.loadMoreProducts(adapter, this::updateLoadCount);
    }

    /**
     * showRefreshResult and showLoadResult do the same steps. updateLoadCount only passes the
     * flag, because load-more runs while the list is already visible.
     */
    public void showRefreshResult(Boolean items) {
        recyclerView.hideProgress();
        recyclerView.showRecycler();
        recyclerView.setLoadCount(items);
    }

    public void updateLoadCount(Boolean items){
        recyclerView.setLoadCount(items);
    }

    public void showLoadResult(Boolean items) {
        recyclerView.hideProgress();
        recyclerView.showRecycler();
        recyclerView.setLoadCount(items);
    }
}
