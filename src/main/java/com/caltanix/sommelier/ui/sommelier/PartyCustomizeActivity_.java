/*
 * Extends PartyCustomizeActivity to copy the url, title and page extras into fields, find webView
 * and run setupViews. Its builder writes those same extras into the launch intent. In onCreate,
 * bindInjections registers this listener and loads the extras while injectionHelper is the current
 * notifier. As a result, url is already set before super.onCreate runs and before setContentView
 * triggers onViewChanged. onViewChanged assigns webView and then calls setupViews, which loads the
 * page. setIntent copies the extras again, but it does not load the page again.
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

import com.biz.app.widget.WebView;
import com.caltanix.sommelier.R;

import org.androidannotations.api.builder.PostActivityStarter;

import unnamed.ViewFinder;

public final class PartyCustomizeActivity_
    extends PartyCustomizeActivity
    implements unnamed.ViewFinder, unnamed.ViewChangedListener {

    /**
     * Keys used by the url, title and page setters. loadExtras reads the same literal strings, so
     * a key has to change in both places together.
     */
    public final static String EXTRA_URL = "url";
    public final static String EXTRA_TITLE = "title";
    public final static String EXTRA_PAGE = "page";
    private final unnamed.InjectionHelper injectionHelper = new unnamed.InjectionHelper();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        unnamed.InjectionHelper previousContext = unnamed.InjectionHelper.replaceNotifier(injectionHelper);
        bindInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        unnamed.InjectionHelper.replaceNotifier(previousContext);
        // Setting the layout fires onViewChanged, which finds webView and then runs setupViews,
        // which loads the page.
        setContentView(R.layout.activity_party_customize);
    }

    private void bindInjections(Bundle savedInstanceState) {
        unnamed.InjectionHelper.registerOnViewChangedListener(this);
        // Runs before super.onCreate, so url, title and page already hold the launch values when
        // the parent's onCreate runs.
        loadExtras();
    }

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

    public static PartyCustomizeActivity_.IntentBuilder_ intentFor(Context context) {
        return new PartyCustomizeActivity_.IntentBuilder_(context);
    }

    public static PartyCustomizeActivity_.IntentBuilder_ intentFor(Fragment fragment) {
        return new PartyCustomizeActivity_.IntentBuilder_(fragment);
    }

    public static PartyCustomizeActivity_.IntentBuilder_ intentFor(android.support.v4.app.Fragment fragment) {
        return new PartyCustomizeActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(ViewFinder hasViews) {
        // Only webview_party is looked up. If the layout has no such id, webView is null by the
        // time setupViews runs.
        webView = (WebView) hasViews.findViewById(R.id.webview_party);
        setupViews();
    }

    /**
     * Copies an extra only when its key is present. A missing key leaves the field's current value
     * in place instead of setting it to null, and an intent with no extras changes nothing.
     */
    private void loadExtras() {
        android.os.Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("url")) {
                url = extras_.getString("url");
            }
            if (extras_.containsKey("title")) {
                title = extras_.getString("title");
            }
            if (extras_.containsKey("page")) {
                page = extras_.getString("page");
            }
        }
    }

    /**
     * Keeps the fields in step with the replaced intent. The page on screen stays as it was until
     * loadUrl is called again.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    /**
     * Builds the launch intent and starts the activity from a support fragment, a framework
     * fragment or a context. Only the matching constructor sets a fragment field.
     */
    public static class IntentBuilder_
        extends unnamed.IntentBuilderBase<IntentBuilder_> {

        private Fragment fragment;
        private android.support.v4.app.Fragment supportFragment;

        public IntentBuilder_(Context context) {
            super(context, PartyCustomizeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PartyCustomizeActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PartyCustomizeActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment comes first, then the framework fragment, then the context.
            // Only the fragment and Activity paths can deliver a result for requestCode.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                    } else {
                        fragment.startActivityForResult(intent, requestCode);
                    }
                } else {
                    // A context that is not an Activity cannot receive a result, so it falls back
                    // to a plain startActivity.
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

        /**
         * Each setter stores its value under the matching EXTRA_ key and returns the builder, so
         * calls can be chained, as in intentFor(context).url(u).title(t).
         */
        public PartyCustomizeActivity_.IntentBuilder_ url(String url) {
            return super.extra(EXTRA_URL, url);
        }

        public PartyCustomizeActivity_.IntentBuilder_ title(String title) {
            return super.extra(EXTRA_TITLE, title);
        }

        public PartyCustomizeActivity_.IntentBuilder_ page(String page) {
            return super.extra(EXTRA_PAGE, page);
        }

    }

}
