/*
 * Subclass of WithDrawActivity that binds its views and clicks and supplies intent builders for
 * launching it. onCreate registers this activity as a view-changed listener with its own
 * InjectionHelper, then setContentView calls notifyViewChanged, which leads to onViewChanged. That
 * method looks up each field view, attaches click listeners that route into onPaymentClick and
 * finally calls init. Views must be bound before init runs, since init touches the amount field,
 * the icons and the status panel. Callers start the screen through intentBuilder, and
 * IntentBuilder_ decides whether to launch from a fragment, an activity or a plain context.
 */
package com.caltanix.sommelier.ui.balance.withdraw;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class WithDrawActivity_ extends WithDrawActivity
    implements ViewFinder, unnamed.ViewChangedListener
{

    private final InjectionHelper injectionHelper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier returned by replaceNotifier is put back after super.onCreate, so the swap
        // lasts only across registration and the superclass setup.
        InjectionHelper previousHelper = InjectionHelper.replaceNotifier(injectionHelper);
        registerInjector(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousHelper);
        // Loading the layout here is what triggers onViewChanged, which fills the @ViewById fields
        // and then calls init.
        setContentView(R.layout.activity_withdraw);
    }

    private void registerInjector(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    /**
     * Each setContentView overload notifies only after the superclass has set the content, so the
     * lookups in onViewChanged see the new views.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }


    /**
     * Three overloads let the screen be launched from a Context, a platform Fragment or a support
     * Fragment; all of them target WithDrawActivity_.
     */
    public static IntentBuilder_ intentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intentBuilder(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intentBuilder(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(ViewFinder aeFinder) {
        // The amount field and the icons are looked up by ids that differ from their field names;
        // rl_wechat and rl_alipay are kept only as locals for their listeners.
        amountEdit = ((EditText) aeFinder.findViewById(R.id.edit_money));
        confirmButton = ((Button) aeFinder.findViewById(R.id.btn_confirm));
        wechatIcon = ((ImageView) aeFinder.findViewById(R.id.mgView_wechat_button));
        alipayIcon = ((ImageView) aeFinder.findViewById(R.id.mgView_alipay_button));
        emptyLayout = ((RelativeLayout) aeFinder.findViewById(R.id.rl_nodata));
        emptyImage = ((ImageView) aeFinder.findViewById(R.id.mgView_nodata));
        emptyText = ((TextView) aeFinder.findViewById(R.id.tv_nodata));
        dataScroll = ((ScrollView) aeFinder.findViewById(R.id.sl_data));
        View view_rl_wechat = aeFinder.findViewById(R.id.rl_wechat);
        View view_rl_alipay = aeFinder.findViewById(R.id.rl_alipay);
        // A listener is attached only when its view exists in the layout; all three route into
        // onPaymentClick, which switches on the view id.
        if (confirmButton!= null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onPaymentClick(view);
                }

            });
        }
        if (view_rl_wechat!= null) {
            view_rl_wechat.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onPaymentClick(view);
                }

            });
        }
        if (view_rl_alipay!= null) {
            view_rl_alipay.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onPaymentClick(view);
                }

            });
        }
        // init runs last, after every field and listener is in place.
        init();
    }

    public static class IntentBuilder_
        extends IntentBuilderBase<IntentBuilder_>
    {

        /**
         * At most one of these is set, by the matching constructor; startForResult checks the
         * support fragment first.
         */
        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, WithDrawActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WithDrawActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WithDrawActivity_.class);
            supportFragment = fragment;
        }


        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            return new PostActivityStarter(context);
        }

    }

}
