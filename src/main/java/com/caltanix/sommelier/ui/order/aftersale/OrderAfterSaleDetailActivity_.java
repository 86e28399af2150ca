/*
 * onCreate loads the intent extras before super.onCreate and sets activity_order_detail last. The
 * setContentView overrides then notify onViewChanged, which shows the detail fragment. setIntent
 * re-reads the extras. IntentBuilder_ puts the two extras under EXTRA_TITLE and EXTRA_ORDER_ID and
 * starts the screen from a Context, a platform Fragment or a support Fragment.
 */
package com.caltanix.sommelier.ui.order.aftersale;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

/**
 * Loads the title and orderId extras and calls showDetailFragment once a content view is set.
 */
public final class OrderAfterSaleDetailActivity_
    extends OrderAfterSaleDetailActivity
    implements ViewFinder, ViewChangedListener
{

    /**
     * These two keys must match between what IntentBuilder_ writes and what loadExtras reads.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ORDER_ID = "orderId";
    /**
     * Per-instance notifier that the setContentView overrides call directly.
     */
    private final InjectionHelper viewNotifier = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        InjectionHelper previousNotifier = InjectionHelper.replaceNotifier(viewNotifier);
        // Extras load before super.onCreate, so title and orderId are set before the view callback
        // runs.
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_order_detail);
    }

    private void initInjection(Bundle savedInstanceState) {
        loadExtras();
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);
        viewNotifier.notifyViewChanged(this);
    }

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intentBuilder(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        // A missing bundle or key leaves the field unchanged, so a fresh activity keeps a null
        // title and an orderId of 0.
        if (extras!= null) {
            if (extras.containsKey(EXTRA_TITLE)) {
                title = extras.getString(EXTRA_TITLE);
            }
            if (extras.containsKey(EXTRA_ORDER_ID)) {
                // getLong returns 0 if the value stored under the key is not a long.
                orderId = extras.getLong(EXTRA_ORDER_ID);
            }
        }
    }

    @Override
    public void setIntent(final Intent newIntent) {
        // Only the fields refresh; the fragment already shown keeps the old orderId, since nothing
        // here calls showDetailFragment again.
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        // Runs on every content view change, and each run replaces the fragment in frame_holder.
        showDetailFragment();
    }

    public static class IntentBuilder_
        extends IntentBuilderBase<IntentBuilder_>
    {

        /**
         * The constructor used sets at most one of these; startForResult checks the support
         * fragment first.
         */
        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, OrderAfterSaleDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the context, so the fragment must be attached when
            // the builder is made.
            super(fragment.getActivity(), OrderAfterSaleDetailActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrderAfterSaleDetailActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport!= null) {
                // The result goes back to that support fragment; this branch passes no options.
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // Bundle options need Jelly Bean; older versions start without them.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // With neither fragment set, only an Activity context can receive a result;
                    // any other context starts the intent plainly.
                    if (context instanceof android.app.Activity) {
                        ActivityCompat.startActivityForResult(((android.app.Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ title(String title) {
            // Stores the title under EXTRA_TITLE and returns the builder, so calls can be chained.
            return super.extra(EXTRA_TITLE, title);
        }

        public IntentBuilder_ orderId(long orderId) {
            return super.extra(EXTRA_ORDER_ID, orderId);
        }

    }

}
