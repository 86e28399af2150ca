/*
 * Subclass that binds the views and intent extras declared in BuyBalanceActivity and builds
 * intents to launch it. onCreate reads the extras into dinnerDetails and customerId before
 * setContentView. Each setContentView call then tells the helper, which calls back onViewChanged
 * to find the views, attach click listeners and finally run initViews. IntentBuilder_ puts the two
 * extras under the key constants and starts the activity from a context, a framework fragment or a
 * support fragment.
 */
package com.caltanix.sommelier.ui.sommelier;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.GroupDinnerDetails;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class BuyBalanceActivity_ extends BuyBalanceActivity implements ViewFinder, ViewChangedListener {

    public static final String EXTRA_GROUP_DINNER_DETAILS = "groupDinnerDetails";
    public static final String EXTRA_CUSTOMER_ID = "customerId";
    /**
     * Per-instance helper that receives the view-changed listener registered during onCreate and
     * notifies it from each setContentView.
     */
    private final InjectionHelper helper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's helper current while extras load and super.onCreate runs, so the
        // listener registered in initExtras lands on it; the helper it replaces is restored
        // afterwards.
        InjectionHelper previous = InjectionHelper.replaceNotifier(helper);
        initExtras(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previous);
        // This triggers notifyViewChanged, then onViewChanged, then initViews, so the extras must
        // already be loaded at this point.
        setContentView(R.layout.activity_buy_balance);
    }

    private void initExtras(Bundle savedInstanceState) {
        // Registers this activity itself as the listener, so the next notifyViewChanged calls
        // onViewChanged here.
        InjectionHelper.registerOnViewChangedListener(this);
        loadExtras();
    }

    /**
     * Every setContentView variant notifies after the layout is set, so each call finds the views
     * again and runs initViews again.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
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

    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intentBuilder(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        // Layout ids do not match the field names; these lookups decide which view each field
        // holds, and an id missing from the layout leaves its field null.
        bannerView = ((CustomDraweeView) hasViews.findViewById(R.id.cdSommelierServiceImage));
        nameView = ((TextView) hasViews.findViewById(R.id.tvServiceName));
        scaleView = ((TextView) hasViews.findViewById(R.id.tvServiceSpecification));
        priceEdit = ((EditText) hasViews.findViewById(R.id.edit_price));
        signatureEdit = ((EditText) hasViews.findViewById(R.id.edtTxt_personaized_signature_info));
        totalView = ((TextView) hasViews.findViewById(R.id.tv_total));
        pullOrderButton = ((Button) hasViews.findViewById(R.id.btn_pull_order));
        priceLayout = ((LinearLayout) hasViews.findViewById(R.id.ll_price));
        // Only the three clickable views are null-checked; each forwards to onViewClick, which
        // switches on the view id.
        if (pullOrderButton != null) {
            pullOrderButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BuyBalanceActivity_.this.onViewClick(view);
                }
            });
        }
        if (priceLayout != null) {
            priceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BuyBalanceActivity_.this.onViewClick(view);
                }
            });
        }
        if (priceEdit != null) {
            priceEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BuyBalanceActivity_.this.onViewClick(view);
                }
            });
        }
        // Runs last so that initViews sees every field bound.
        initViews();
    }

    private void loadExtras() {
        // A missing bundle or key leaves the field as it was: on first load dinnerDetails stays
        // null and customerId stays 0.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(EXTRA_GROUP_DINNER_DETAILS)) {
                dinnerDetails = ((GroupDinnerDetails) extras_.getParcelable(EXTRA_GROUP_DINNER_DETAILS));
            }
            if (extras_.containsKey(EXTRA_CUSTOMER_ID)) {
                customerId = extras_.getLong(EXTRA_CUSTOMER_ID);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reloads both extras from the new intent; initViews is not run again, so views already
        // filled keep their content.
        loadExtras();
    }

    public static class IntentBuilder_ extends IntentBuilderBase<BuyBalanceActivity_.IntentBuilder_> {

        /**
         * At most one of these two is set, by the matching constructor; both stay null for a
         * builder made from a context.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, BuyBalanceActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context.
            super(fragment.getActivity(), BuyBalanceActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), BuyBalanceActivity_.class);
            this.supportFragment = supportFragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an Activity
            // context. A plain context falls back to startActivity, where requestCode is dropped
            // and no result comes back. lastOptions goes to the framework calls only from
            // JELLY_BEAN up.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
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
            // Wraps the builder's context, whichever branch started the activity.
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ dinnerDetails(GroupDinnerDetails dinnerDetails) {
            // Stored under "groupDinnerDetails", the key that loadExtras reads back with
            // getParcelable.
            return super.extra(EXTRA_GROUP_DINNER_DETAILS, dinnerDetails);
        }

        public IntentBuilder_ customerId(long customerId) {
            // Stored under "customerId" as a long, which loadExtras reads with getLong.
            return super.extra(EXTRA_CUSTOMER_ID, customerId);
        }
    }

}
