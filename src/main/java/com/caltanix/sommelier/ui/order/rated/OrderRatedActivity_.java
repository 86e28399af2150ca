/*
 * Subclass that does the injection for OrderRatedActivity and builds intents to start it. onCreate
 * reads orderType and orderId from the intent extras and registers this activity as a view
 * listener on its own InjectionHelper. It then calls setContentView, and every setContentView
 * overload notifies the helper, which calls onViewChanged and so showFragment. IntentBuilder_ puts
 * the two ids into the intent and starts the activity from a context, a framework fragment or a
 * support fragment.
 */
package com.caltanix.sommelier.ui.order.rated;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.InjectionHelper;
import unnamed.IntentBuilderBase;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class OrderRatedActivity_
    extends OrderRatedActivity
    implements ViewFinder, ViewChangedListener
{


    /**
     * Extra keys shared by the builder and loadExtras; both must use the same strings.
     */
    public final static String ORDER_TYPE_KEY = "orderType";
    public final static String ORDER_ID_KEY = "orderId";

    /**
     * Per-instance helper that holds this activity's view-changed listener.
     */
    private final InjectionHelper helper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helper is swapped in only while the listener is registered and the parent's onCreate
        // runs, then the previous one is restored.
        InjectionHelper previousHelper = InjectionHelper.replaceNotifier(helper);
        initFromIntent(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousHelper);
        // Setting the layout here triggers notifyViewChanged, so showFragment runs after the
        // extras are loaded.
        setContentView(R.layout.activity_order_rated);
    }

    private void initFromIntent(Bundle savedInstanceState) {
        // Extras are read before the listener can fire, so showFragment sees the real orderType
        // and orderId.
        loadExtras();
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the layout is set; setting the content again reruns
        // showFragment and replaces the fragment.
        super.setContentView(layoutResID);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        helper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        helper.notifyViewChanged(this);
    }

    /**
     * Factories for the intent builder; the fragment forms keep the fragment so results can go
     * back to it.
     */
    public static OrderRatedActivity_.IntentBuilder_ newIntentBuilder(Context context) {
        return new OrderRatedActivity_.IntentBuilder_(context);
    }

    public static OrderRatedActivity_.IntentBuilder_ newIntentBuilder(Fragment fragment) {
        return new OrderRatedActivity_.IntentBuilder_(fragment);
    }

    public static OrderRatedActivity_.IntentBuilder_ newIntentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new OrderRatedActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent refreshes orderType and orderId, but the shown fragment is not rebuilt
        // here.
        loadExtras();
    }

    private void loadExtras() {
        Intent intent = getIntent();
        Bundle extras_ = intent.getExtras();
        // Missing keys leave the fields at their defaults, so with no extras orderType is 0 and
        // the food fragment is shown.
        if (extras_!= null) {
            if (extras_.containsKey(ORDER_TYPE_KEY)) {
                orderType = extras_.getInt(ORDER_TYPE_KEY);
            }
            if (extras_.containsKey(ORDER_ID_KEY)) {
                orderId = extras_.getLong(ORDER_ID_KEY);
            }
        }
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        showFragment();
    }

    public static class IntentBuilder_
        extends IntentBuilderBase<OrderRatedActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the constructor that was used; startForResult checks
         * them in this order.
         */
        private android.support.v4.app.Fragment supportFragment;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, OrderRatedActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The intent is built on the fragment's activity, so the fragment has to be attached
            // when the builder is made.
            super(fragment.getActivity(), OrderRatedActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), OrderRatedActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // A support fragment gets the result itself; otherwise a framework fragment does,
            // passing start options only on Jelly Bean and later.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // Only an Activity can receive a result; any other context starts the activity
                    // plainly and ignores requestCode.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= VERSION_CODES.JELLY_BEAN) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            // Always returns a starter for the builder's context, whichever path started the
            // activity.
            return new PostActivityStarter(context);
        }

        /**
         * Stores the value under the key loadExtras reads; 0 to 3 pick a fragment in showFragment.
         */
        public OrderRatedActivity_.IntentBuilder_ orderType(int orderType) {
            return super.extra(ORDER_TYPE_KEY, orderType);
        }

        public OrderRatedActivity_.IntentBuilder_ orderId(long orderId) {
            return super.extra(ORDER_ID_KEY, orderId);
        }

    }

}
