/*
 * Subclass that makes JoinRecommendActivity work at runtime. During onCreate it registers itself
 * as a view-change listener and then sets the layout. Every setContentView overload notifies the
 * helper, so onViewChanged runs initViews once the content exists. The nested IntentBuilder_
 * builds an intent that starts this subclass rather than the base class, and it chooses how to
 * launch from the caller it was created with: a support fragment, a platform fragment or a plain
 * context.
 */
package com.caltanix.sommelier.ui.product;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

public final class JoinRecommendActivity_
    extends JoinRecommendActivity
    implements ViewFinder, ViewChangedListener
{

    /**
     * Per-instance notifier; each setContentView call reaches onViewChanged through it.
     */
    private final InjectionHelper helper = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped for helper only around registration and super.onCreate,
        // and the previous one is restored afterwards, so a listener registered in this window is
        // attached to this activity's helper.
        InjectionHelper previousHelper = InjectionHelper.replaceNotifier(helper);
        registerViewListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousHelper);
        // The layout is set after super.onCreate, which triggers onViewChanged and so initViews;
        // each further setContentView call runs initViews again.
        setContentView(R.layout.activity_join_recommend_layout);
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

    public static JoinRecommendActivity_.IntentBuilder_ intentBuilder(Context context) {
        return new JoinRecommendActivity_.IntentBuilder_(context);
    }

    public static JoinRecommendActivity_.IntentBuilder_ intentBuilder(Fragment fragment) {
        return new JoinRecommendActivity_.IntentBuilder_(fragment);
    }

    public static JoinRecommendActivity_.IntentBuilder_ intentBuilder(android.support.v4.app.Fragment supportFragment) {
        return new JoinRecommendActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        initViews();
    }

    public static class IntentBuilder_
        extends IntentBuilderBase<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, JoinRecommendActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), JoinRecommendActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), JoinRecommendActivity_.class);
            this.supportFragment = fragment;
        }

        /**
         * Launch precedence is support fragment first, then platform fragment (with lastOptions
         * only from Jelly Bean up), then an Activity context via ActivityCompat. A non-Activity
         * context falls back to startActivity, which drops requestCode, so no result comes back.
         * For example, a builder made from a support fragment ignores lastOptions entirely.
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
            return new PostActivityStarter(context);
        }

    }

}
