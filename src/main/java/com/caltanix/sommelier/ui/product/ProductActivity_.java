/*
 * Subclass that wires ProductActivity's injected views. onCreate registers it as a view-change
 * listener and sets the product layout. The resulting notification looks up the drawer layout,
 * both filter drawers, the tab bar and the pager by id before running initViews. Every
 * setContentView overload notifies again, so the lookup and initViews follow each content change.
 * IntentBuilder_ creates launch intents aimed at this subclass and starts it from a support
 * fragment, a platform fragment or a context.
 */
package com.caltanix.sommelier.ui.product;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SegmentTabLayout;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.view.ProductDrawerLayout;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.InjectionHelper;
import unnamed.ViewChangedListener;
import unnamed.ViewFinder;

public final class ProductActivity_
    extends ProductActivity
    implements ViewFinder, ViewChangedListener
{

    private final InjectionHelper helper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs with helper installed as the current notifier, and the earlier
        // notifier is put back right after, so this activity's registration lands on its own
        // helper.
        InjectionHelper previousHelper = InjectionHelper.replaceNotifier(helper);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousHelper);
        // Setting the layout last means the views exist when onViewChanged looks them up.
        setContentView(R.layout.activity_product_layout);
    }

    private void registerViewListener(Bundle savedInstanceState) {
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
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

    public static ProductActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new ProductActivity_.IntentBuilder_(context);
    }

    public static ProductActivity_.IntentBuilder_ intentBuilder(Fragment fragment) {
        return new ProductActivity_.IntentBuilder_(fragment);
    }

    public static ProductActivity_.IntentBuilder_ intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new ProductActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        // Fields are assigned before initViews because initViews dereferences them; each cast
        // throws ClassCastException if the view found has another type.
        drawerLayout = ((DrawerLayout) hasViews.findViewById(R.id.drawerlayout));
        productDrawer = ((ProductDrawerLayout) hasViews.findViewById(R.id.product_drawer));
        wineDrawer = ((ProductDrawerLayout) hasViews.findViewById(R.id.wine_drawer));
        tabLayout = ((SegmentTabLayout) hasViews.findViewById(R.id.tablayout));
        viewPager = ((ViewPager) hasViews.findViewById(R.id.viewpager));
        initViews();
    }

    public static class IntentBuilder_
        extends IntentBuilderBase<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, ProductActivity_.class);
        }

        /**
         * The context comes from fragment.getActivity(), so the fragment should be attached when
         * the builder is made.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ProductActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProductActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * A support fragment wins over a platform fragment, which wins over the context. Options
         * reach the platform fragment only on Jelly Bean or later and never reach the support
         * fragment. A context that is not an Activity is started without a request code, so no
         * result returns.
         */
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
            // The returned starter wraps the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
