/*
 * A subclass of WineImRecommendFragment that fills its ViewById fields, calls its AfterViews
 * method and offers a builder for new instances. During onCreate the fragment registers itself as
 * a view-change listener while its own InjectionHelper is swapped in as the notifier, and the
 * previous notifier is restored afterwards. Once the view exists, onViewCreated asks the helper to
 * notify view changes with this fragment as the ViewFinder. onViewChanged then finds the toolbar
 * and list on the root view and runs initViews. onDestroyView releases the root and the injected
 * views.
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

public final class WineImRecommendFragment_ extends WineImRecommendFragment implements ViewFinder, ViewChangedListener {
    private View rootView;

    private final InjectionHelper helper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the old notifier and restores it after super.onCreate, limiting the swap to this
        // call.
        InjectionHelper previousHelper = InjectionHelper.replaceNotifier(helper);
        injectState(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousHelper);
    }

    @Override
    public View findViewById(int id) {
        // Lookups return null outside the span between onCreateView setting rootView and
        // onDestroyView clearing it.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating the annotated layout when the parent returns null. The container
        // is not attached, because the fragment manager does that.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) rootView = inflater.inflate(R.layout.fragment_recyclerview_with_toolbar, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing these references lets the destroyed view hierarchy be freed while the fragment
        // object itself survives.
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
        // Called after super so the complete view is in place before injection looks up fields and
        // runs initViews.
        helper.notifyViewChanged(this);
    }

    public static WineImRecommendFragmentBuilder builder() {
        return new WineImRecommendFragmentBuilder();
    }

    @Override public void onViewChanged(ViewFinder finder) {
        // A view with one of these ids but a different type fails here with ClassCastException.
        this.toolbar = (Toolbar) finder.findViewById(R.id.toolbar);
        this.recyclerView = (SuperRecyclerView) finder.findViewById(R.id.recyclerview);
        initViews();
    }

    public static class WineImRecommendFragmentBuilder extends FragmentBuilder {
        @Override
        public WineImRecommendFragment build() {
            return create();
        }

        /**
         * Sets the builder's arguments on a new subclass instance, so callers get a fragment with
         * injection wiring.
         */
        public WineImRecommendFragment create() {
            WineImRecommendFragment_ fragment = new WineImRecommendFragment_();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
