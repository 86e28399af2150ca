/*
 * Searches products by keyword and lists the results in a refreshable, paginated recycler. The
 * views, the keyword extra and the afterInject call are filled in by the ProductSearchActivity_
 * subclass once the layout is set. afterInject sets up the list, then the listeners, then the view
 * model and adapter; the listeners only reach viewModel when they fire, so creating it last is
 * enough. A search reads the edit text into keyword and asks ProductViewModelNew for results.
 * Scrolling near the end asks it for the next page of the same keyword.
 */
package com.caltanix.sommelier.ui.product;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.biz.app.widget.ClearEditText;
import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.ui.product.adapter.ProductRecyclerViewNewAdapter;
import com.caltanix.sommelier.ui.product.model.ProductViewModelNew;
import com.caltanix.sommelier.utils.RxUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import rx.functions.Action1;

import unnamed.ActivityExtra;
import unnamed.ActivityLayout;
import unnamed.AfterInjection;
import unnamed.BoundView;

@ActivityLayout(value = R.layout.activity_product_search_layout)
public class ProductSearchActivity extends BaseSommelierActivity {
    @BoundView(value = R.id.edit_search)
    ClearEditText editSearch;
    @BoundView(value = R.id.tv_search)
    TextView searchButton;
    @BoundView(value = R.id.recyclerview)
    SuperRecyclerView recyclerView;
    private ProductRecyclerViewNewAdapter adapter;
    private ProductViewModelNew viewModel;
    @ActivityExtra
    String keyword;

    @AfterInjection
    void afterInject() {
        setupRecycler();
        setupListeners();
        setupAdapter();
    }

    private void setupListeners() {
        // Pull to refresh reruns a full search from the current text, while the more listener
        // requests the next page of the stored keyword.
        recyclerView.setRefreshListener(() -> search());
        recyclerView.setupMoreListener((page, position, total) -> loadProducts(page, position, total), 10);
        bindUi(RxUtil.click(searchButton), new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                search();
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is the IME "search" action
                if (3 == actionId || actionId == R.id.action_search) {
                    search();
                    // Returning true consumes the action so it is not handled further.
                    return true;
                }
                return false;
            }
        });
    }


    public void loadProducts(int page, int position, int total) {
        // page, position and total are ignored; only the stored keyword is sent, and the
        // callback's flag is passed on to updateLoadCount.
        viewModel.searchProductsNextPage(keyword, canLoadMore -> updateLoadCount(canLoadMore));
    }

    public void updateLoadCount(Boolean canLoadMore) {
        recyclerView.setLoadCount(canLoadMore);
    }

    public void search() {
        dismissKeyboard();
        keyword = editSearch.getText().toString();
        // An empty field only stops the refresh spinner, so a pull on an empty box ends without a
        // request and leaves the list unchanged.
        if (!"".equals(keyword)) {
            recyclerView.getSwipeToRefresh().setRefreshing(true);
            viewModel.searchProducts(keyword, hasData -> showResult(hasData));
        } else {
            recyclerView.getSwipeToRefresh().setRefreshing(false);
        }
    }

    public void showResult(Boolean hasData) {
        recyclerView.getSwipeToRefresh().setRefreshing(false);
        recyclerView.hideProgress();
        recyclerView.showRecycler();
        // With no data the empty view switches from the initial hint to the no-results text; the
        // same flag is then passed to setLoadCount.
        if (!hasData) {
            recyclerView.setEmptyTitleText(R.string.search_data_empty);
        }
        recyclerView.setLoadCount(hasData);
    }

    private void setupAdapter() {
        // The view model and adapter hold each other: the adapter is built from the view model and
        // then handed back to it.
        viewModel = new ProductViewModelNew(getActivity());
        initViewModel(viewModel);
        adapter = new ProductRecyclerViewNewAdapter(getActivity(), viewModel);
        viewModel.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyTitleText(R.string.search_product_hint);
        recyclerView.setEmptyImageView(R.drawable.vector_search_empty);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getColors(R.color.color_f3f3f3))
                .sizeResId(R.dimen.activity_layout_padding)
                .build());
        // A keyword passed at launch is only shown in the box; no search runs until the user
        // submits or refreshes.
        if (null != keyword && !"".equals(keyword)) {
            editSearch.setText(keyword);
        }
    }


    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextChange(String newText) {
            System.out.println("onQueryTextChange newText=" + newText);
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            System.out.println("onQueryTextSubmit newText=" + query);
            return true;
        }
    };
}
