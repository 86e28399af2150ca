/*
 * Extends WebViewActivity with intent-extra injection and a view-ready hook, and supplies a
 * builder for launch intents. onCreate installs this activity's notifier, reads the "title" extra,
 * registers itself as listener and then runs WebViewActivity.onCreate. When that method calls
 * setContentView, the notifier calls onViewChanged, which runs init, so the toolbar gets its title
 * only after the layout exists. IntentBuilder_ targets this class so the injection runs on launch.
 */
package com.caltanix.sommelier.ui.webview;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.IntentBuilderBase;
import unnamed.ViewFinder;
import unnamed.ViewChangedListener;
import unnamed.InjectionHelper;

public final class WebViewActivity_
    extends WebViewActivity
    implements ViewFinder, ViewChangedListener
{

    public final static String TITLE_EXTRA = "title";
    private final InjectionHelper onViewChangedNotifier_ = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is current only for the parent onCreate and the previous one is
        // restored afterwards, so listeners registered there reach this instance alone.
        InjectionHelper previousNotifier = InjectionHelper.replaceNotifier(onViewChangedNotifier_);
        // Extras are read before super.onCreate, so title is set before setContentView leads to
        // init.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        injectExtras_();
        InjectionHelper.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies only after the view is in place, so init can use
        // mToolbar.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WebViewActivity_.IntentBuilder_ intent(Context context) {
        return new WebViewActivity_.IntentBuilder_(context);
    }

    public static WebViewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WebViewActivity_.IntentBuilder_(fragment);
    }

    public static WebViewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WebViewActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * title changes only when the key is present; otherwise it keeps its current value.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                this.title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so a replacement intent's title updates the field.
        injectExtras_();
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        init();
    }

    /**
     * Collects extras such as title() and starts WebViewActivity_, the class that performs the
     * injection.
     */
    public static class IntentBuilder_
        extends IntentBuilderBase<WebViewActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, WebViewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WebViewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WebViewActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Starts through the support fragment if set, else the platform fragment (with options
         * from API 16), else an Activity context via ActivityCompat; a plain Context cannot
         * receive a result, so it only starts the activity.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment_.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment_.startActivityForResult(intent, requestCode);
                    }
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        if (Build.VERSION.SDK_INT >= 16) {
                            context.startActivity(intent, lastOptions);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public WebViewActivity_.IntentBuilder_ title(String title) {
            // Stored under TITLE_EXTRA, the key injectExtras_ reads back.
            return super.extra(TITLE_EXTRA, title);
        }

    }

}
