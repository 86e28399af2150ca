/*
 * Generated subclass that performs view lookup and intent building for OrderPaySuccessActivity.
 * During onCreate it puts its own InjectionHelper in place as the notifier, registers itself as a
 * view-changed listener and runs the base onCreate. It then puts the old notifier back before
 * setting the success layout. Each setContentView overload notifies that helper after the base
 * call, and onViewChanged assigns all nine injected views before calling initData. IntentBuilder_
 * starts this class from a context, a framework fragment or a support fragment, with or without a
 * request code.
 */
package com.caltanix.sommelier.ui.order.pay;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.app.widget.NoScrollListView;
import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class OrderPaySuccessActivity_ extends OrderPaySuccessActivity
    implements ViewFinder, ViewChangedListener {

    /**
     * One helper exists per activity instance, and the overrides below notify through it.
     */
    private final InjectionHelper viewHelper = new InjectionHelper();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The displaced notifier is held so it can be restored right after the base onCreate.
        InjectionHelper previousViewHelper = InjectionHelper.replaceNotifier(viewHelper);
        registerListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousViewHelper);
        // Setting the layout goes through the override below, which notifies the helper and
        // triggers the view lookup.
        setContentView(R.layout.activity_order_pay_success);
    }

    private void registerListener(Bundle everState) {

        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The base call must come first so that findViewById can see the new layout's views.
        super.setContentView(layoutResID);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewHelper.notifyViewChanged(this);
    }

    public static IntentBuilder_ intentFor(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intentFor(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intentFor(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {

        // Every view is assigned before initData, which sets listeners on the two buttons;
        // successLayout is shown later by the load callback.
        this.shareText = ((TextView) hasViews.findViewById(R.id.tvShare));
        this.couponCodeText = ((TextView) hasViews.findViewById(R.id.tvCouponCode));
        this.qrCodeText = ((TextView) hasViews.findViewById(R.id.tvSeeTheQrCode));
        this.shopVoucherLayout = ((LinearLayout) hasViews.findViewById(R.id.llShopVouchers));
        this.shopVoucherList = ((NoScrollListView) hasViews.findViewById(R.id.lvSommelierOrderDetailShopVoucher));
        this.backToHomeButton = ((Button) hasViews.findViewById(R.id.btnBackToHome));
        this.backToOrderButton = ((Button) hasViews.findViewById(R.id.btnBackToOrder));
        this.advertisementLayout = ((LinearLayout) hasViews.findViewById(R.id.llAdvertisement));
        this.successLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_success));
        // Because initData is called here, it runs once per content change and starts a new load
        // each time the content view is replaced.
        initData();
    }



    public static class IntentBuilder_
            extends IntentBuilderBase<IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, OrderPaySuccessActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context and keeps the fragment, so the
            // fragment rather than the activity receives the result.
            super(fragment.getActivity(), OrderPaySuccessActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), OrderPaySuccessActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of choice is support fragment, framework fragment, Activity context, and
            // finally a bare startActivity that cannot return a result. The options Bundle needs
            // API 16 (JELLY_BEAN) on the framework paths.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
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
            // The returned starter wraps the same context the intent was built with.
            return new PostActivityStarter(context);
        }

    }

}
