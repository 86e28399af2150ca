/*
 * Handles the intent side of OrderDetailActivity: it copies the title, orderId and orderType
 * extras into the parent fields and triggers showDetailFragment once a content view is set.
 * IntentBuilder_ writes the same three keys that injectExtras_ reads back, so callers build the
 * intent with it. onCreate installs this instance's notifier while the parent's onCreate runs,
 * then restores the previous one. Setting the layout afterwards fires notifyViewChanged, which
 * reaches onViewChanged and shows the fragment.
 */
package com.caltanix.sommelier.ui.order.detail;

import android.app.Activity;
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
import unnamed.ViewChangedListener;
import unnamed.ViewChangedNotifier;
import unnamed.ViewFinder;

public final class OrderDetailActivity_ extends OrderDetailActivity
    implements ViewFinder, ViewChangedListener
{

    /**
     * Keys shared by IntentBuilder_ and injectExtras_; changing one side alone breaks the round
     * trip.
     */
    public final static String EXTRA_TITLE = "title";
    public final static String EXTRA_ORDER_ID = "orderId";
    public final static String EXTRA_ORDER_TYPE = "orderType";
    /**
     * Owned by this activity; initState registers the activity on it, so only its own
     * setContentView calls reach onViewChanged.
     */
    private final ViewChangedNotifier onViewChangedNotifier_ = new ViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current and installs this one, so the
        // registration in initState lands here.
        ViewChangedNotifier previousNotifier = ViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initState(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so later registrations elsewhere do not attach to this
        // activity.
        ViewChangedNotifier.replaceNotifier(previousNotifier);
        // Fires notifyViewChanged, which leads to showDetailFragment with the extras already
        // injected.
        setContentView(R.layout.activity_order_detail);
    }

    /**
     * Extras are injected before registering, so the fields are set before any view-change
     * callback can run.
     */
    private void initState(Bundle savedInstanceState) {
        injectExtras_();
        ViewChangedNotifier.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies after the view is in place, so each call re-runs
     * showDetailFragment, not only the one in onCreate.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static OrderDetailActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new OrderDetailActivity_.IntentBuilder_(context);
    }

    public static OrderDetailActivity_.IntentBuilder_ intentBuilder(Fragment fragment) {
        return new OrderDetailActivity_.IntentBuilder_(fragment);
    }

    public static OrderDetailActivity_.IntentBuilder_ intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new OrderDetailActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * A missing key leaves the field as it was. On a first launch with no orderType extra,
     * orderType stays 0 and the food fragment is shown.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EXTRA_TITLE)) {
                title = extras_.getString(EXTRA_TITLE);
            }
            if (extras_.containsKey(EXTRA_ORDER_ID)) {
                orderId = extras_.getLong(EXTRA_ORDER_ID);
            }
            if (extras_.containsKey(EXTRA_ORDER_TYPE)) {
                orderType = extras_.getInt(EXTRA_ORDER_TYPE);
            }
        }
    }

    /**
     * Re-reads the extras so the fields follow a replacement intent; the fragment shown is not
     * rebuilt here.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * The argument is ignored; the view tree is reached through the activity itself.
     */
    @Override
    public void onViewChanged(ViewFinder hasViews) {
        showDetailFragment();
    }

    public static class IntentBuilder_ extends IntentBuilderBase<OrderDetailActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment supportFragment_;

        public IntentBuilder_(Context context) {
            super(context, OrderDetailActivity_.class);
        }

        /**
         * The fragment's activity is the context. The fragment is kept so startForResult can start
         * from it and the result returns to that fragment.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), OrderDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), OrderDetailActivity_.class);
            supportFragment_ = fragment;
        }

        /**
         * Starts from the support fragment first, then the framework fragment, then the context if
         * it is an Activity. A plain non-Activity context starts with no request code, so no
         * result comes back.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (supportFragment_!= null) {
                supportFragment_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    // The options bundle is passed only on JELLY_BEAN and later; older versions
                    // start without it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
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

        /**
         * Each setter stores an extra under the key that injectExtras_ reads back.
         */
        public OrderDetailActivity_.IntentBuilder_ title(String title) {
            return super.extra(EXTRA_TITLE, title);
        }

        public OrderDetailActivity_.IntentBuilder_ orderId(long orderId) {
            return super.extra(EXTRA_ORDER_ID, orderId);
        }

        public OrderDetailActivity_.IntentBuilder_ orderType(int orderType) {
            return super.extra(EXTRA_ORDER_TYPE, orderType);
        }

    }

}
