/*
 * Wires BuyCourseActivity to its layout, its intent extras and its click handlers, and builds
 * intents that open it. onCreate installs viewNotifier, registers this activity as a view listener
 * and reads courseId before the base onCreate runs. It then restores the previous notifier and
 * sets the content view. Each setContentView override notifies viewNotifier, which leads to
 * onViewChanged binding the views and listeners and then calling initPage. Activity results are
 * routed by request code to the address handlers, and IntentBuilder_ stores courseId under the
 * same key that loadExtras reads.
 */
package com.caltanix.sommelier.ui.promotion.payment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class BuyCourseActivity_ extends BuyCourseActivity implements ViewFinder, ViewChangedListener {
    /**
     * Same key as the literal used in loadExtras and IntentBuilder_.courseId. If one is changed
     * without the others, courseId is no longer filled from the extra.
     */
    public static final String EXTRA_COURSE_ID = "courseId";
    /**
     * Swapped in as the current notifier only while initialize and super.onCreate run, and the
     * static registration in initialize happens inside that window.
     */
    private final InjectionHelper viewNotifier = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it replaces, which is kept so it can be put back
        // once the base onCreate is done.
        InjectionHelper previousValue = InjectionHelper.replaceNotifier(viewNotifier);
        // Runs before super.onCreate, so courseId is read from the intent before the base onCreate
        // and before initPage is reached through setContentView.
        this.initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousValue);
        // Called after the swap is undone. Any of the setContentView overrides ends in
        // notifyViewChanged, which calls onViewChanged and so initPage.
        this.setContentView(R.layout.activity_buy_course);
    }

    private void initialize(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
        this.loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // After the base sets the layout, the notifier is told so the views can be looked up in
        // the new hierarchy. All three overloads do this, so every call rebinds each field and
        // listener and runs initPage again.
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged(this);
    }

    public static BuyCourseActivity_.IntentBuilder_ intent(Context context) {
        return new BuyCourseActivity_.IntentBuilder_(context);
    }

    public static BuyCourseActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BuyCourseActivity_.IntentBuilder_(fragment);
    }

    public static BuyCourseActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new BuyCourseActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        // An id that is missing from the layout leaves its field null. The listeners below are
        // attached only to views that were found.
        this.consigneeView = (TextView) hasViews.findViewById(R.id.tv_consignee_name);
        this.phoneView = (TextView) hasViews.findViewById(R.id.tv_consignee_tel);
        this.addressView = (TextView) hasViews.findViewById(R.id.tv_consignee_address);
        this.courseNameView = (TextView) hasViews.findViewById(R.id.tv_courseName);
        this.coverView = (CustomDraweeView) hasViews.findViewById(R.id.mgView_Course_img);
        this.priceView = (TextView) hasViews.findViewById(R.id.tv_money);
        this.couponCountView = (TextView) hasViews.findViewById(R.id.tv_available);
        this.couponDiscountView = (TextView) hasViews.findViewById(R.id.tv_favourable_price);
        this.totalPriceView = (TextView) hasViews.findViewById(R.id.tv_pay_money);
        this.couponLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_use_coupon);
        this.addressLayout = (LinearLayout) hasViews.findViewById(R.id.ll_address_info);
        this.noAddressView = (TextView) hasViews.findViewById(R.id.tv_no_shopping_address);
        this.toolLayout = (LinearLayout) hasViews.findViewById(R.id.rl_address_info);
        this.messageLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_nodata);
        this.contentLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_buy_course);
        this.messageView = (TextView) hasViews.findViewById(R.id.tv_nodata);
        this.messageIcon = (ImageView) hasViews.findViewById(R.id.mgView_nodata);
        this.toolListView = (RecyclerView) hasViews.findViewById(R.id.recyclerview_hastool_detail);
        this.descriptionView = (TextView) hasViews.findViewById(R.id.tvCourceDescribe);
        // The coupon row, pay button, address row and "no address" view all call onViewClick. That
        // method must tell them apart by view id.
        View view_btn_payment = hasViews.findViewById(R.id.btn_payment);
        if(this.couponLayout != null) {
            this.couponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyCourseActivity_.this.onViewClick(view);
                }
            });
        }

        if(view_btn_payment != null) {
            view_btn_payment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyCourseActivity_.this.onViewClick(view);
                }
            });
        }

        if(this.addressLayout != null) {
            this.addressLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyCourseActivity_.this.onViewClick(view);
                }
            });
        }

        if(this.noAddressView != null) {
            this.noAddressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BuyCourseActivity_.this.onViewClick(view);
                }
            });
        }

        // Called last, after every field above is assigned, so initPage can use the bound views.
        this.initPage();
    }

    private void loadExtras() {
        // A missing extras bundle or a missing key leaves courseId as it was, so a later setIntent
        // without courseId keeps the previous value.
        Bundle extras_ = this.getIntent().getExtras();
        if(extras_ != null && extras_.containsKey("courseId")) {
            this.courseId = extras_.getLong("courseId");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Rereads the extras so courseId follows the new intent whenever that intent has the key.
        super.setIntent(newIntent);
        this.loadExtras();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 goes to onAddressSelected and 2 goes to onEditAddressResult. Any other
        // code only reaches the base class.
        switch(requestCode) {
            case 0:
                this.onAddressSelected(resultCode, data);
                break;
            case 2:
                this.onEditAddressResult(resultCode, data);
        }

    }

    /**
     * Builds the intent for BuyCourseActivity_ and starts it from a context, a framework fragment
     * or a support fragment, so that a result returns to whichever one started it.
     */
    public static class IntentBuilder_ extends IntentBuilderBase<BuyCourseActivity_.IntentBuilder_> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, BuyCourseActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context for building the intent, and the
            // fragment itself is kept so startForResult can start from it.
            super(fragment.getActivity(), BuyCourseActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BuyCourseActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checked in this order: support fragment, framework fragment, then an Activity
            // context. A context that is not an Activity falls back to startActivity, where
            // requestCode is dropped and no result is delivered.
            if(this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if(this.fragment != null) {
                // The overload that takes options needs API 16, so below that lastOptions is not
                // passed.
                if(Build.VERSION.SDK_INT >= 16) {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else {
                    this.fragment.startActivityForResult(this.intent, requestCode);
                }
            } else if(this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
            } else if(Build.VERSION.SDK_INT >= 16) {
                this.context.startActivity(this.intent, this.lastOptions);
            } else {
                this.context.startActivity(this.intent);
            }

            return new PostActivityStarter(this.context);
        }

        /**
         * Stores courseId as a long extra under "courseId", which loadExtras reads back.
         */
        public BuyCourseActivity_.IntentBuilder_ courseId(long courseId) {
            return super.extra("courseId", courseId);
        }
    }
}
