/*
 * Subclass of RefundDetailActivity that fills the orderId extra, inflates activity_order_rated and
 * then calls showRefundFragment through a view-changed callback. It also offers intent builders
 * for starting the screen. In onCreate, the order of steps makes orderId available before any
 * content view is set. Each setContentView variant then notifies the registered listener, which is
 * this activity, so the fragment is placed once the layout exists.
 */
package com.caltanix.sommelier.ui.order.refund;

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

public final class RefundDetailActivity_
    extends RefundDetailActivity
    implements ViewFinder, ViewChangedListener
{

    public static final String EXTRA_ORDER_ID = "orderId";
    private final InjectionHelper viewNotifier = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's own notifier so the listener registered during injection is
        // attached to it rather than to a shared one. The previous notifier is put back right
        // after super.onCreate.
        InjectionHelper previousNotifier = InjectionHelper.replaceNotifier(viewNotifier);
        initInjection(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_order_rated);

    }

    private void initInjection(Bundle savedInstanceState) {
        // Reads the extra before the layout is set, so showRefundFragment already sees the real
        // orderId when the view callback fires.
        loadOrderIdExtra();
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        // Fires onViewChanged after the layout is attached, which leads to showRefundFragment.
        // Each call to any setContentView overload repeats this.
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

    public static IntentBuilder_ builder(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ builder(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ builder(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    /**
     * If the intent has no extras, or no "orderId" key, the field keeps its current value, which
     * is 0 before anything has been loaded.
     */
    private void loadOrderIdExtra() {
        Bundle extras = getIntent().getExtras();
        if (extras!= null) {
            if (extras.containsKey(EXTRA_ORDER_ID)) {
                orderId = extras.getLong(EXTRA_ORDER_ID);
            }
        }
    }

    @Override
    public void setIntent(final Intent newIntent) {
        // Re-reads orderId after the intent is replaced, so later code sees the new order. If the
        // new intent lacks the key, the old id stays.
        super.setIntent(newIntent);
        loadOrderIdExtra();
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        showRefundFragment();
    }

    public static class IntentBuilder_
        extends IntentBuilderBase<IntentBuilder_>
    {

        private android.app.Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, RefundDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RefundDetailActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), RefundDetailActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the starter in a fixed order: support fragment, then platform fragment, then
            // an Activity context, then any other context. Only the last case starts without a
            // request code, so no result comes back to the caller.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    // Launch options are passed to a platform fragment only from Jelly Bean on;
                    // older versions use the overload without options.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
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

        public IntentBuilder_ orderId(long orderId) {
            // Stores the id under the same "orderId" key that loadOrderIdExtra reads back.
            return super.extra("orderId", orderId);
        }

    }

}
