/*
 * Binds PaymentSuccessActivity to its layout, intent extras and options menu, and builds intents
 * that open it. onCreate installs viewNotifier, registers this activity as the view listener and
 * reads the extras before the base onCreate. It then restores the previous notifier and sets the
 * layout. Setting the content view notifies viewNotifier, which leads to onViewChanged binding the
 * result layouts and calling updateResult. IntentBuilder_ writes the extras under the keys
 * loadExtras reads: "myFlag" for success, plus "orderId" and "title".
 */
package com.caltanix.sommelier.ui.promotion.payment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class PaymentSuccessActivity_ extends PaymentSuccessActivity implements ViewFinder, ViewChangedListener {
    /**
     * Key for the success flag. The field and the builder method are named success, while the key
     * is "myFlag".
     */
    public static final String EXTRA_MY_FLAG = "myFlag";
    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_TITLE = "title";
    private final InjectionHelper viewNotifier = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        InjectionHelper previousValue = InjectionHelper.replaceNotifier(viewNotifier);
        // Extras are read here, before super.onCreate and before updateResult, so success, orderId
        // and title are already set when the result screen is drawn.
        this.initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousValue);
        // Leads to onViewChanged and so to updateResult; all three overloads below notify the same
        // way.
        this.setContentView(R.layout.activity_payment_success);
    }

    private void initialize(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
        this.loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static PaymentSuccessActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new PaymentSuccessActivity_.IntentBuilder_(context);
    }

    public static PaymentSuccessActivity_.IntentBuilder_ intentBuilder(Fragment fragment) {
        return new PaymentSuccessActivity_.IntentBuilder_(fragment);
    }

    public static PaymentSuccessActivity_.IntentBuilder_ intentBuilder(android.support.v4.app.Fragment fragment) {
        return new PaymentSuccessActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        this.successLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_pay_success);
        this.failureLayout = (RelativeLayout) hasViews.findViewById(R.id.rl_pay_failure);
        this.partyContainer = (LinearLayout) hasViews.findViewById(R.id.ll_party_recyclerview);
        // Called after the three layouts are bound, because updateResult changes their visibility
        // on failure. Each later setContentView rebinds them and runs updateResult again, which
        // posts another UserInfoEvent.
        this.updateResult();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose action_learning item onPrepareOptionsMenu then shows or hides.
        this.getMenuInflater().inflate(R.menu.menu_pay_success, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result_;
        // Only action_learning is handled here, and it is consumed by returning true. Every other
        // item goes to the base class.
        if(item.getItemId() == R.id.action_learning) {
            this.openCourse();
            result_ = true;
        } else {
            result_ = super.onOptionsItemSelected(item);
        }

        return result_;
    }

    private void loadExtras() {
        Bundle extras_ = this.getIntent().getExtras();
        // Each key is read only when present, so an absent key leaves its field unchanged. success
        // stays false on first launch, and setIntent keeps earlier values.
        if(extras_ != null) {
            if(extras_.containsKey("myFlag")) {
                this.success = extras_.getBoolean("myFlag");
            }

            if(extras_.containsKey("orderId")) {
                this.orderId = extras_.getLong("orderId");
            }

            if(extras_.containsKey("title")) {
                this.title = extras_.getString("title");
            }
        }

    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Rereads the extras so the fields follow the new intent for each key it contains.
        this.loadExtras();
    }

    public static class IntentBuilder_ extends IntentBuilderBase<PaymentSuccessActivity_.IntentBuilder_> {
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, PaymentSuccessActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PaymentSuccessActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PaymentSuccessActivity_.class);
            this.supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same order as in BuyCourseActivity_: support fragment, framework fragment, Activity
            // context, then plain startActivity, where requestCode is dropped.
            if(this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if(this.fragment != null) {
                // The options bundle is passed only on API 16 and above.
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
         * Stored under "myFlag", which loadExtras reads into success.
         */
        public PaymentSuccessActivity_.IntentBuilder_ success(boolean myFlag) {
            return super.extra("myFlag", myFlag);
        }

        /**
         * Stored as a long, which openCourse appends after "&courseID=" and loadAdvertising passes
         * to the view model.
         */
        public PaymentSuccessActivity_.IntentBuilder_ orderId(long orderId) {
            return super.extra("orderId", orderId);
        }

        /**
         * Stores the string under "title", which loadExtras assigns to title and openCourse passes
         * on to WatchCourseActivity_.
         */
        public PaymentSuccessActivity_.IntentBuilder_ courseName(String title) {
            return super.extra("title", title);
        }
    }
}
