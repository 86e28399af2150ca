/*
 * Search screen for wines: the typed keyword goes to ProductViewModelNew, which fills a
 * WineRecyclerViewNewAdapter shown in a SuperRecyclerView. The search button, the keyboard's
 * search action and pull-to-refresh all go through search(), which asks for the first page.
 * Scrolling to the end calls loadPage, which asks for the next page with the same keyword field.
 * Each view-model callback reports whether more pages exist, and that flag is passed on to
 * setLoadCount. A keyword passed in as an extra is only put in the box; a search needs a submit or
 * a refresh.
 */
package com.caltanix.sommelier.ui.product;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SearchView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.biz.app.widget.ClearEditText;
import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.ui.product.adapter.WineRecyclerViewNewAdapter;
import com.caltanix.sommelier.ui.product.model.ProductViewModelNew;
import com.caltanix.sommelier.utils.RxUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import rx.functions.Action1;

import unnamed.AfterViews;
import unnamed.ActivityLayout;
import unnamed.ActivityExtra;
import unnamed.ViewById;

/**
 * 葡萄酒列表  搜索界面
 */
@ActivityLayout(R.layout.activity_product_search_layout)
public class WineSearchActivity extends BaseSommelierActivity {
    /**
     * Created in initAdapter, the last step of setUpViews; the listeners bound before it reach it
     * only when they fire, by which time it exists.
     */
    private ProductViewModelNew viewModel;
    private WineRecyclerViewNewAdapter adapter;
    @ViewById(R.id.edit_search)
    ClearEditText editSearch;
    @ViewById(R.id.tv_search)
    TextView searchButton;
    @ViewById(R.id.recyclerview)
    SuperRecyclerView recyclerView;
    @ActivityExtra
    String keyword;

    /**
     * The order matters: initRecyclerView sets the layout manager and empty texts before an
     * adapter is attached, and initAdapter builds the view model that the callbacks wired in
     * bindListeners call into.
     */
    @AfterViews
    void setUpViews() {
        initRecyclerView();
        bindListeners();
        initAdapter();
    }

    private void bindListeners() {
        recyclerView.setRefreshListener(() -> reload());
        // loadPage ignores the three page arguments and hands only the keyword to the view model.
        recyclerView.setupMoreListener((currentPage, totalItems, itemsPerPage) -> loadPage(currentPage, totalItems, itemsPerPage), 10);

        bindUi(RxUtil.click(searchButton), new Action1<Object>() {
            @Override
            public void call(Object o) {
                search();
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consumes the keyboard's search key and the custom action_search id; any other
                // action returns false, so the widget's default handling still runs.
                if (EditorInfo.IME_ACTION_SEARCH == actionId || actionId == R.id.action_search) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    public void reload() {
        search();
    }

    public void loadPage(int currentPage, int totalItems, int itemsPerPage) {
        // Uses the keyword saved at the last submit, not the box's current text, so editing
        // without submitting does not change what later pages match.
        viewModel.searchWinesNextPage(keyword, canLoadMore -> updateLoadCount(canLoadMore));
    }

    public void updateLoadCount(Boolean canLoadMore) {
        recyclerView.setLoadCount(canLoadMore);
    }

    /**
     * The keyword is overwritten on every submit, so later page loads follow the newest text. An
     * empty box only stops the refresh spinner.
     */
    private void search() {
        // The keyboard is hidden before the text is read, for empty and non-empty input alike.
        dismissKeyboard();
        keyword = editSearch.getText().toString();

        // An empty box sends no request; the spinner is turned off because a pull-to-refresh may
        // already have turned it on.
        if (!"".equals(keyword)) {
            recyclerView.getSwipeToRefresh().setRefreshing(true);
            viewModel.searchWines(keyword, canLoadMore -> onSearchResult(canLoadMore));
        } else {
            recyclerView.getSwipeToRefresh().setRefreshing(false);
        }
    }

    public void onSearchResult(Boolean canLoadMore) {
        recyclerView.getSwipeToRefresh().setRefreshing(false);
        recyclerView.hideProgress();
        recyclerView.showRecycler();
        // When no further page exists, the empty view's text switches from the search hint to the
        // no-results message, so an empty list reads as a result.
        if (!canLoadMore)
            recyclerView.setEmptyTitleText(R.string.search_data_empty);
        recyclerView.setLoadCount(canLoadMore);
    }

    private void initAdapter() {
        viewModel = new ProductViewModelNew(getActivity());
        initViewModel(viewModel);
        adapter = new WineRecyclerViewNewAdapter(getActivity(), viewModel);
        viewModel.setAdapter(adapter);
        recyclerView.setAdapter(adapter);
    }

    private void initRecyclerView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setEmptyTitleText(R.string.search_product_hint);
        recyclerView.setEmptyImageView(R.drawable.vector_search_empty);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getColors(R.color.color_f3f3f3))
                .sizeResId(R.dimen.activity_layout_padding)
                .build());

        // Only fills the box from the extra; nothing in this method starts a search.
        if (keyword != null && !"".equals(keyword)) {
            editSearch.setText(keyword);
        }
    }

    /**
     * Logs each query change and submit to standard output and reports both as handled; no search
     * starts from here.
     */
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
