/*
 * Generated subclass that wires the annotated activity: it sets the layout, binds recyclerView,
 * runs initViews and supplies an intent builder for starting the screen. onCreate installs this
 * instance's InjectionHelper as the current notifier only while initAnnotations and super.onCreate
 * run, so the view-changed listener registered then lands in viewHolder. Every setContentView
 * override notifies that holder, which calls onViewChanged, so views are bound and initViews runs
 * only after a layout exists. The detail fragment starts this class, not the annotated base, with
 * a plain Intent.
 */
package com.caltanix.sommelier.ui.order.detail;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class CouponQrcodeListActivity_
    extends CouponQrcodeListActivity
    implements ViewFinder, ViewChangedListener
{

    private final InjectionHelper viewHolder = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        InjectionHelper previousHelper;
        // The previous notifier is kept and put back after super.onCreate, limiting the swap to
        // this window.
        previousHelper = InjectionHelper.replaceNotifier(viewHolder);
        initAnnotations(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousHelper);
        // Goes through the override below, which triggers onViewChanged and thus initViews.
        setContentView(R.layout.activity_coupon_qrcode);
    }

    private void initAnnotations(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewHolder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewHolder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewHolder.notifyViewChanged(this);
    }

    public static IntentBuilder_ newIntentBuilder(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ newIntentBuilderFromFragment(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ newIntentBuilderFromSupportFragment(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        // Each notification looks the view up again and reruns initViews.
        recyclerView = ((SuperRecyclerView) hasViews.findViewById(R.id.recyclerview));
        initViews();
    }

    public static class IntentBuilder_
        extends IntentBuilderBase<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, CouponQrcodeListActivity_.class);
        }

        /**
         * The context comes from fragment.getActivity(), and the fragment is kept so
         * startForResult can launch through it.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), CouponQrcodeListActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CouponQrcodeListActivity_.class);
            this.supportFragment = fragment;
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
            // Returned on every branch, built from the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
