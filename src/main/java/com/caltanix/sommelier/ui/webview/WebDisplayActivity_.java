/*
 * Shows a web page in WebViewActivity and sets its title field from the intent's "title" extra
 * before WebViewActivity.onCreate runs. onCreate hands InjectionHelper.replaceNotifier this
 * activity's notifier, runs init_ and super.onCreate, then passes back the notifier that call
 * returned. Each setContentView override notifies that notifier after the superclass has set the
 * content, and the registered onViewChanged then calls init(). IntentBuilder_ is the way in: url
 * puts the page into the intent data and title puts it into the extra that injectExtras_ reads
 * back.
 */
package com.caltanix.sommelier.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

/**
 * Opens a web page (agreements, help, invitation rewards) with a title. The screen is WebViewActivity:
 * the page goes as the intent data, the title as the "title" extra.
 */
public final class WebDisplayActivity_
    extends WebViewActivity
    implements ViewFinder, ViewChangedListener
{

    /**
     * Extra key shared by IntentBuilder_.title, which writes it, and injectExtras_, which reads
     * it.
     */
    public final static String TITLE_EXTRA = "title";
    private final InjectionHelper onViewChangedNotifier_ = new InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        InjectionHelper previousNotifier = InjectionHelper.replaceNotifier(onViewChangedNotifier_);
        // init_ comes before super.onCreate, so title is already filled from the intent when
        // WebViewActivity's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        InjectionHelper.replaceNotifier(previousNotifier);
    }

    private void init_(Bundle savedInstanceState) {
        injectExtras_();
        // Once registered, this activity's onViewChanged, and so init(), runs whenever the
        // notifier reports a content change.
        InjectionHelper.registerOnViewChangedListener(this);
    }

    /**
     * All three setContentView overloads notify after calling super, so init() runs only once the
     * new content view is in place.
     */
    @Override
    public void setContentView(int layoutResID) {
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

    public static WebDisplayActivity_.IntentBuilder_ intent(Context context) {
        return new WebDisplayActivity_.IntentBuilder_(context);
    }

    /**
     * Without extras, or without the key, title keeps its current value. A key stored with a null
     * value sets title to null.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                this.title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    /**
     * Reads the extras again, so a new intent's title replaces the one taken from the first
     * intent.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        init();
    }

    public static class IntentBuilder_
        extends IntentBuilderBase<WebDisplayActivity_.IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, WebDisplayActivity_.class);
        }

        /**
         * Only from an Activity context do the request code and a result reach the caller. Other
         * contexts start the screen plainly, and pass lastOptions only on API 16 and later, where
         * Context.startActivity(Intent, Bundle) exists.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= 16) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
            return new PostActivityStarter(context);
        }

        public WebDisplayActivity_.IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

        public WebDisplayActivity_.IntentBuilder_ url(String url) {
            return super.data(Uri.parse(url));
        }

    }

}
