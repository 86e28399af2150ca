/*
 * Binds the wine list fragment's views and click handlers once its layout exists. onCreate briefly
 * installs this instance's InjectionHelper as the current notifier while the fragment registers
 * itself as a view-changed listener, then restores the previous notifier. onCreateView keeps the
 * root view, and onViewCreated asks the helper to notify, which leads to onViewChanged running
 * with this fragment as the ViewFinder, so every lookup searches rootView. onDestroyView drops the
 * root and all bound view fields, and FragmentBuilder creates instances carrying the builder's
 * arguments.
 */
package com.caltanix.sommelier.ui.product.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;

import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class WineRecyclerViewFragment_ extends WineRecyclerViewFragment implements ViewFinder, ViewChangedListener {

    /**
     * Per-instance helper; it is the notifier during registration in onCreate and the one asked to
     * notify in onViewCreated.
     */
    private final InjectionHelper viewBinder = new InjectionHelper();
    /**
     * Null before onCreateView and again after onDestroyView; lookups made in those windows get
     * null.
     */
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and put back once super.onCreate returns, so the swap
        // lasts only for this call.
        InjectionHelper oldViewBinder = InjectionHelper.replaceNotifier(this.viewBinder);
        // Registration happens before super.onCreate, so it is in place before any superclass
        // setup runs.
        injectViews(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(oldViewBinder);
    }

    @Override
    public View findViewById(int id) {
        // Returns null instead of throwing when no view exists yet, and the bindings below
        // tolerate that.
        return ((rootView == null) ? null : rootView.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the superclass wins; the wine layout is inflated only when it returns
        // null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (null == rootView) {
            // attachToRoot is false because the framework attaches the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.fragment_recyclerview_wine, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView so the fragment holds no references into the destroyed
        // hierarchy.
        rootView = null;
        recyclerView = null;
        priceSortImage = null;
        volumeSortImage = null;
        scoreSortImage = null;
    }

    private void injectViews(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // super runs first; rootView is already set by onCreateView, so the finder can resolve the
        // ids.
        viewBinder.notifyViewChanged(this);
    }

    public static FragmentBuilder builder() {
        return new FragmentBuilder();
    }

    @Override
    public void onViewChanged(final ViewFinder finder) {
        // Any lookup may return null; casting null succeeds, so missing views leave their fields
        // null and no listener is attached.
        View recyclerView = finder.findViewById(R.id.recyclerview);
        this.recyclerView = (SuperRecyclerView) recyclerView;
        View imgPrice = finder.findViewById(R.id.img_price);
        priceSortImage = (ImageView) imgPrice;
        View imgValume = finder.findViewById(R.id.img_valume);
        volumeSortImage = (ImageView) imgValume;
        View imgScore = finder.findViewById(R.id.img_score);
        scoreSortImage = (ImageView) imgScore;
        View view = finder.findViewById(R.id.sort_price);
        View view2 = finder.findViewById(R.id.sort_valume);
        View view3 = finder.findViewById(R.id.sort_score);
        View view4 = finder.findViewById(R.id.filter);
        {
            // One listener serves all three sort headers; onSortClick gets the clicked view and
            // must tell them apart by that view.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WineRecyclerViewFragment_.this.onSortClick(view);
                }
            };
            if (null != view) {
                view.setOnClickListener(listener);
            }
            if (null != view2) {
                view2.setOnClickListener(listener);
            }
            if (null != view3) {
                view3.setOnClickListener(listener);
            }
        }
        {
            // Clicks on the filter view go to togglePriceSort, not to onSortClick.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WineRecyclerViewFragment_.this.togglePriceSort();
                }
            };
            if (null != view4) {
                view4.setOnClickListener(listener);
            }
        }
    }

    /**
     * Builds the fragment as this subclass, so the injection above always runs.
     */
    public static class FragmentBuilder
            extends unnamed.FragmentBuilder {

        @Override
        public WineRecyclerViewFragment build() {
            return buildFragment();
        }

        public WineRecyclerViewFragment buildFragment() {
            WineRecyclerViewFragment_ fragment = new WineRecyclerViewFragment_();
            // args is the bundle gathered by the parent builder.
            fragment.setArguments(args);
            return fragment;
        }
    }
}
