/*
 * Performs the annotation-driven setup for the detail screen and provides an intent builder to
 * launch it. onCreate swaps in this instance's injection helper and registers itself as the
 * view-changed listener. It copies the "id" extra into wineId, runs the parent onCreate, restores
 * the previous notifier and then sets the layout. Setting the layout notifies the helper, which
 * leads to onViewChanged; that finds the three toolbar views and then calls initViews. The builder
 * puts wineId under the same "id" key and picks how to start the activity from what it was created
 * with.
 */
package com.caltanix.sommelier.ui.product;

import android.app.Activity;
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
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class WineDetailActivity_
    extends WineDetailActivity
    implements ViewFinder, ViewChangedListener
{

    /**
     * Key read by injectExtras; withWineId writes the same literal "id".
     */
    public final static String EXTRA_ID = "id";
    private final InjectionHelper annotationHelper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaced, which is put back right after
        // super.onCreate. The swap therefore covers only the extras injection and the parent
        // onCreate.
        InjectionHelper previousInjectionHelper = InjectionHelper.replaceNotifier(this.annotationHelper);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousInjectionHelper);
        // Runs after the notifier is restored. The override below notifies this instance's own
        // helper directly, so view injection still reaches onViewChanged.
        setContentView(R.layout.activity_wine_detail_layout);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
        injectExtras();
    }

    /**
     * All three overloads notify the helper after the content is set. Replacing the content view
     * again would repeat the view lookups and initViews.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.annotationHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged(this);
    }

    public static WineDetailActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new WineDetailActivity_.IntentBuilder_(context);
    }

    public static WineDetailActivity_.IntentBuilder_ intentBuilderFrom(android.app.Fragment fragment) {
        return new WineDetailActivity_.IntentBuilder_(fragment);
    }

    public static WineDetailActivity_.IntentBuilder_ intentBuilderFrom(android.support.v4.app.Fragment supportFragment) {
        return new WineDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        // The casts assume the layout declares these ids with these view types. A different type
        // would throw ClassCastException here.
        this.toolbar = ((Toolbar) hasViews.findViewById(R.id.toolbar));
        this.appBar = ((AppBarLayout) hasViews.findViewById(R.id.appbar));
        this.collapsingToolbar = ((CollapsingToolbarLayout) hasViews.findViewById(R.id.collapsing_toolbar));
        initViews();
    }

    private void injectExtras() {
        // When there are no extras or the key is absent, wineId keeps its field default.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_ID)) {
                wineId = (extras_.getLong(EXTRA_ID));
            }
        }
    }

    /**
     * Re-reads extras on a new intent so wineId follows it. This method does not reload the detail
     * that is already shown.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras();
    }

    public static class IntentBuilder_
        extends IntentBuilderBase<WineDetailActivity_.IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, WineDetailActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), WineDetailActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), WineDetailActivity_.class);
            this.supportFragment = supportFragment;
        }

        /**
         * Stores the id under "id", the key injectExtras reads back.
         */
        public WineDetailActivity_.IntentBuilder_ withWineId(long wineId) {
            return super.extra("id", wineId);
        }

        /**
         * A support fragment takes priority, then a platform fragment, then an Activity context. A
         * platform fragment passes lastOptions only on Jelly Bean or later; the Activity path
         * passes lastOptions through ActivityCompat.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // A non-Activity context cannot receive a result, so the activity is started
                    // plainly and requestCode is ignored.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Always wraps the builder's context, whichever branch started the activity.
            return new PostActivityStarter(context);
        }

    }

}
