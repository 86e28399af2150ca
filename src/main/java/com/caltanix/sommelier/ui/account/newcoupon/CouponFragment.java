/*
 * Shows one coupon list, available or used according to the type argument, in a SuperRecyclerView
 * backed by CouponViewModel and CouponRecyclerViewAdapter. onCreateView binds the views, reads
 * type, builds the view model and adapter and shows progress. onViewCreated loads the first page,
 * and onResume installs the pull-to-refresh and load-more listeners. Each load passes a callback
 * that receives whether more pages exist and forwards it to setLoadCount.
 */
package com.caltanix.sommelier.ui.account.newcoupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.biz.app.widget.SuperRecyclerView;
import com.biz.http.util.LogUtil;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.base.BaseAppFragment;

public class CouponFragment extends BaseAppFragment{
    @Bind(R.id.recyclerview)
    SuperRecyclerView mRecyclerView;

    public static final int TYPE_AVAILABLE = 0;
    public static final int TYPE_USED = 1;

    /**
     * The same key is used in the fragment arguments and in the saved state.
     */
    protected static final String KEY_TYPE = "type";

    protected int type;

    CouponRecyclerViewAdapter adapter;
    CouponViewModel viewModel;

    /**
     * Putting type in the arguments lets it survive when the system recreates the fragment.
     */
    public static CouponFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        CouponFragment fragment = new CouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so viewModel and type are already set when loadData uses them.
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        ButterKnife.bind(this, inflate);

        readArguments(savedInstanceState);
        initRecycler();

        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are installed again on every resume; refresh reloads the first page for the
        // current type.
        setupListeners();
    }

    private void setupListeners() {
        this.mRecyclerView.setRefreshListener(() -> loadByType());
        this.mRecyclerView.setupMoreListener((overallItemsCount, itemsBeforeMore, maxLastVisiblePosition) -> onMoreAsked(overallItemsCount, itemsBeforeMore, maxLastVisiblePosition), 10);
    }

    public void loadByType() {
        if (type == TYPE_AVAILABLE) {
            loadAvailable();
        } else {
            loadUsed();
        }
    }

    public void onMoreAsked(final int overallItemsCount, final int itemsBeforeMore, final int maxLastVisiblePosition)
    {
        LogUtil.print("onMoreAsked overallItemsCount="+overallItemsCount+" ,itemsBeforeMore="+itemsBeforeMore+" ,maxLastVisiblePosition="+maxLastVisiblePosition);
        // loading of the next page
        if ( type == TYPE_AVAILABLE )
        {
            // Available coupons page through the unused list and used coupons through the history
            // list; both callbacks only forward the flag to setLoadCount.
            viewModel.loadNextUnusedPage(morePages -> applyLoadCountMore(morePages));
        }
        else
        {
            viewModel.loadNextHistoryPage(morePages -> applyLoadCount(morePages));
        }

    }

    public void applyLoadCountMore(Boolean morePages)
    {
        mRecyclerView.setLoadCount( morePages );
    }

    public void applyLoadCount(Boolean morePages)
    {
        mRecyclerView.setLoadCount( morePages );
    }

    private void initRecycler() {
        // recycler: setup
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        this.mRecyclerView.setLayoutManager(layoutManager);
        this.mRecyclerView.setEmptyTitleText(R.string.text_no_coupon);

        // adapter
        this.viewModel = new CouponViewModel(getActivity());
        initViewModel(this.viewModel);
        this.adapter = new CouponRecyclerViewAdapter(getActivity(), viewModel);
        // The view model gets the adapter so loaded pages land in the list the recycler shows.
        this.viewModel.setAdapter( adapter );
        this.mRecyclerView.setAdapter(adapter);

        this.mRecyclerView.showProgress();

    }

    public void readArguments(Bundle savedInstanceState) {
        // Saved state takes precedence over the arguments; when neither holds the key, type
        // defaults to TYPE_AVAILABLE.
        Bundle arguments = savedInstanceState != null ? savedInstanceState : getArguments();
        type = arguments.getInt(KEY_TYPE, TYPE_AVAILABLE);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TYPE, type);
    }

    @Override
    protected void loadData() {
        // canLoad comes from the base class, and both first-page callbacks call
        // setDataLoaded(true) once a page arrives.
        if ( canLoad() )
        {
            if (type == TYPE_AVAILABLE) {
                loadAvailable();
            } else {
                loadUsed();
            }
        }
    }

    private void loadUsed() {
        viewModel.loadHistoryCoupons( morePages -> onFirstPageLoaded(morePages) );
    }

    public void onFirstPageLoaded( Boolean morePages )
    {
        // Same steps as onPageLoaded: swap the spinner for the list, then pass on whether more
        // pages exist.
        this.mRecyclerView.hideProgress();
        this.mRecyclerView.showRecycler();

        this.mRecyclerView.setLoadCount(morePages);

        setDataLoaded( true );
    }

    private void loadAvailable() {
        viewModel.loadUnusedCoupons( morePages -> onPageLoaded(morePages) );
    }

    public void onPageLoaded(Boolean morePages )
    {
        this.mRecyclerView.hideProgress();
        this.mRecyclerView.showRecycler();

        this.mRecyclerView.setLoadCount(morePages);
        setDataLoaded( true );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears mRecyclerView through the view binder, so the fragment does not hold
        // the destroyed view.
        ButterKnife.unbind(this);
    }
}
