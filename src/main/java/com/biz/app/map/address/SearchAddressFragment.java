/*
 * Shows keyword-search results in a vertical recycler view. SelectAddressActivity adds it over the
 * map while the user searches, then writes results into its adapter and clears them. The adapter
 * is created in onViewCreated, so mAdapter is null until the view exists.
 */
package com.biz.app.map.address;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.app.R;
import com.biz.app.base.BaseFragment;
import com.biz.app.widget.SuperRecyclerView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class SearchAddressFragment extends BaseFragment {
    private View mRootView;

    public static SearchAddressFragment newInstance() {
        Bundle bundle = new Bundle();
        SearchAddressFragment fragment = new SearchAddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        return mRootView;
    }

    private SelectAddressActivity mActivity;

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerview = (SuperRecyclerView) mRootView.findViewById(R.id.recyclerview);
        // The cast assumes SelectAddressActivity is the host; any other host throws
        // ClassCastException here.
        mActivity = (SelectAddressActivity) getActivity();
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager =
            new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        // When the list is empty, the search-failure string is shown.
        recyclerview.setEmptyTitleText(R.string.search_place_fail);
        recyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(
            getColors(R.color.color_eeeeee)).showLastDivider().build());
        mAdapter = new SearchAddressAdapter(getActivity());
        recyclerview.setAdapter(mAdapter);
    }

    /**
     * Protected so SelectAddressActivity, in the same package, can set and clear the results.
     */
    protected SearchAddressAdapter mAdapter;
    private SuperRecyclerView recyclerview;
}
