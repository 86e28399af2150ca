/*
 * Hosts the address-picking list in a vertical recycler view with light dividers. It builds the
 * adapter when its view is created so the activity can feed reverse-geocode results into it.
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

public class AddressListFragment extends BaseFragment {
    private View mRootView;
    private SuperRecyclerView recyclerview;

    public static AddressListFragment newInstance() {
        Bundle bundle = new Bundle();
        AddressListFragment fragment = new AddressListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override public View onCreateView(LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        recyclerview = (SuperRecyclerView) mRootView.findViewById(R.id.recyclerview);
        // Each view creation gets a fresh adapter, and mAdapter stays null until this runs.
        mAdapter = new AddressListAdapter(getActivity());
        initRecyclerView();
        return mRootView;
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager =
            new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setEmptyTitleText(R.string.text_location_fail);
        // showLastDivider also draws a divider below the final row.
        recyclerview.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).color(
            getColors(R.color.color_eeeeee)).showLastDivider().build());
        recyclerview.setAdapter(mAdapter);
    }

    /**
     * Public so SelectAddressActivity can push reverse-geocode results straight into the list.
     */
    public AddressListAdapter mAdapter;
}
