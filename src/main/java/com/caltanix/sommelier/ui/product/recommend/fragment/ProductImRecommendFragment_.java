/*
 * A subclass of ProductImRecommendFragment that fills its ViewById fields, runs its AfterViews
 * method and offers a builder for new instances. onCreate swaps in this fragment's InjectionHelper
 * as the current notifier, registers the fragment as a view-change listener, then restores the
 * previous notifier. After the view is created, onViewCreated asks the helper to notify view
 * changes, passing this fragment as the ViewFinder. onViewChanged uses that finder to look up the
 * toolbar and list on the root view, then calls initViews. onDestroyView clears the root and both
 * view fields.
 */
package com.caltanix.sommelier.ui.product.recommend.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.app.widget.SuperRecyclerView;
import com.biz.app.widget.Toolbar;
import com.caltanix.sommelier.R;

import unnamed.FragmentBuilder;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class ProductImRecommendFragment_ extends ProductImRecommendFragment implements ViewFinder, ViewChangedListener {
    private View rootView;

    private final InjectionHelper helper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and put back after super.onCreate, so the swap covers
        // only this call.
        InjectionHelper previousHelper = InjectionHelper.replaceNotifier(helper);
        injectState(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousHelper);
    }

    /**
     * Returns null before onCreateView sets rootView and after onDestroyView clears it.
     */
    @Override
    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the parent supplies no view, the layout named in the annotation is inflated.
        // attachToRoot is false because the fragment manager adds the view to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) rootView = inflater.inflate(R.layout.fragment_recyclerview_with_toolbar, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and injected views lets the old view hierarchy be released while the
        // fragment instance stays alive, for example on the back stack.
        rootView = null;
        //自动注入的内容，最后手动一次性置空
        this.toolbar = null;
        this.recyclerView = null;
    }

    private void injectState(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so the view is complete before the fields are looked up and initViews
        // runs.
        helper.notifyViewChanged(this);
    }

    public static ProductImRecommendFragmentBuilder builder() {
        return new ProductImRecommendFragmentBuilder();
    }

    @Override public void onViewChanged(ViewFinder finder) {
        // The casts assume these ids hold these widget types; any other type throws
        // ClassCastException here.
        this.toolbar = (Toolbar) finder.findViewById(R.id.toolbar);
        this.recyclerView = (SuperRecyclerView) finder.findViewById(R.id.recyclerview);
        initViews();
    }

    public static class ProductImRecommendFragmentBuilder extends FragmentBuilder {
        @Override
        public ProductImRecommendFragment build() {
            return create();
        }

        /**
         * Puts the builder's collected arguments on a new subclass instance, so the returned
         * fragment carries the injection wiring.
         */
        public ProductImRecommendFragment create() {
            ProductImRecommendFragment_ fragment = new ProductImRecommendFragment_();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
