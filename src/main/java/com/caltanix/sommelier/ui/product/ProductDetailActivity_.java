/*
 * Launches and fills a product detail screen, adding extra reading and view lookup on top of
 * ProductDetailActivity. The static intent methods return an IntentBuilder_ that stores a long
 * product id and an int distance as extras under fixed keys. On creation those extras are copied
 * into productId and distance before the superclass runs. The later setContentView call makes
 * annotationHelper call back onViewChanged, which looks up the toolbar, app bar and collapsing
 * toolbar and then calls bindData. Because of that order, bindData already sees both the extras
 * and the bound views.
 */
package com.caltanix.sommelier.ui.product;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.biz.app.widget.Toolbar;
import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class ProductDetailActivity_
    extends ProductDetailActivity
    implements ViewFinder, ViewChangedListener
{

    public final static String EXTRA_ID = "id";
    public final static String EXTRA_DISTANCE = "distance";
    private final InjectionHelper annotationHelper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Route view-change notifications to this activity's own helper while the superclass is created.
        InjectionHelper previousHelper = InjectionHelper.replaceNotifier(annotationHelper);
        // Registration and extra reading happen while annotationHelper is swapped in and before
        // super.onCreate, so productId and distance are already set when the superclass starts.
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousHelper);
        // Inflating the layout here is what triggers onViewChanged through the overridden
        // setContentView, so the view fields stay null until this line.
        setContentView(R.layout.activity_product_detail_layout);
    }

    private void initInjections(Bundle bundle) {
        InjectionHelper.registerOnViewChangedListener(this);
        setupToolbar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies the helper after the content changes, so any later
        // content change looks the views up again and calls bindData once more.
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams lp) {
        super.setContentView(view, lp);
        annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged(this);
    }

    public static ProductDetailActivity_.IntentBuilder_ intent(Context context) {
        return new ProductDetailActivity_.IntentBuilder_(context);
    }

    public static ProductDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ProductDetailActivity_.IntentBuilder_(fragment);
    }

    public static ProductDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProductDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        // Each lookup is cast directly, so these ids must hold views of the matching types or a
        // ClassCastException is thrown; an absent id leaves its field null.
        this.toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        this.appBar = ((AppBarLayout) hasViews.findViewById(R.id.appbar));
        this.collapsingToolbar = ((CollapsingToolbarLayout) hasViews.findViewById(R.id.collapsing_toolbar));
        bindData();
    }

    /**
     * Only copies extras into fields; a missing bundle or key leaves productId and distance at
     * their current values. The reads must match what IntentBuilder_ wrote, a long under "id" and
     * an int under "distance", otherwise the Bundle getters return 0.
     */
    private void setupToolbar() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_ID)) {
                this.productId = (extras_.getLong(EXTRA_ID));
            }
            if (extras_.containsKey(EXTRA_DISTANCE)) {
                this.distance = (extras_.getInt(EXTRA_DISTANCE));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras from the new intent; the views are not looked up again and bindData
        // is not called here.
        super.setIntent(newIntent);
        setupToolbar();
    }

    public static class IntentBuilder_
        extends IntentBuilderBase<ProductDetailActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, ProductDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), ProductDetailActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), ProductDetailActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment != null) {
                if (android.os.Build.VERSION.SDK_INT >= 16) {
                    supportFragment.startActivityForResult(intent, requestCode);
                } else {
                    supportFragment.startActivityForResult(intent, requestCode);
                }
            } else {
                if (fragment!= null) {
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        // ActivityCompat handles the options bundle across API levels itself, so
                        // this branch needs no version check.
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the id as a long, matching the getLong read in setupToolbar.
         */
        public ProductDetailActivity_.IntentBuilder_ setId(long id) {
            return super.extra(EXTRA_ID, id);
        }

        public ProductDetailActivity_.IntentBuilder_ setDistance(int distance) {
            return super.extra(EXTRA_DISTANCE, distance);
        }

    }

}
