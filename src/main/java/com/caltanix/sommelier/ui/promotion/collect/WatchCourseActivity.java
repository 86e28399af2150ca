/*
 * Shows a course page in an X5 web view, loading the URL passed in as an extra with JavaScript on
 * and an "app" bridge object exposed to the page. The page reports an exam outcome through that
 * bridge: a state of 1 opens the main screen with a refresh flag and closes this screen, and any
 * other value shows a "not passed" toast. Links clicked in the page stay in the same view, the
 * title extra is put on the toolbar on each resume, and the web view is torn down in onDestroy.
 */
package com.caltanix.sommelier.ui.promotion.collect;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.biz.app.widget.webview.X5WebView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.ui.home.MainActivity_;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import unnamed.AfterViews;
import unnamed.ActivityLayout;
import unnamed.ActivityExtra;
import unnamed.ViewById;

/**
 * 观看课程结合腾讯X5
 */
@ActivityLayout(value = R.layout.activity_watch_course)
public class WatchCourseActivity extends BaseSommelierActivity {
    @ActivityExtra
    String url;

    @ActivityExtra
    String title;

    @ViewById(value = R.id.webview)
    X5WebView webView;

    @AfterViews
    void init() {
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setAllowContentAccess(true);
        // Runs only on API level 17 and above, since SDK_INT must exceed 16.
        if (Build.VERSION.SDK_INT > 16) {
            webSettings.setMediaPlaybackRequiresUserGesture(true);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setDefaultTextEncodingName("utf-8");
        // Page scripts reach the bridge as the global object "app", so a call from the page looks
        // like app.examResult(1).
        webView.addJavascriptInterface(new JsInterface(getActivity()), "app");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL into the same view and returning true keeps the navigation
                // inside this screen instead of passing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume rather than once, so the title is applied again each time the screen
        // comes back to the front.
        getToolbar().setRealTitle(this, title);
    }

    /**
     * Kept as an inner class so it can call the activity's startActivity and getActivity.
     */
    class JsInterface {
        private Context mContext;

        public JsInterface(Context mContext) {
            this.mContext = mContext;
        }

        @JavascriptInterface
        public void examResult(final int state) {
            if (state == 1) {
                Intent intent = new Intent(mContext, MainActivity_.class);
                intent.putExtra("refresh", true);
                startActivity(intent);
                getActivity().finish();
            } else {
                Toast.makeText(mContext, "考试没通过", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy() releases the web view itself.
        webView.removeAllViews();
        webView.destroy();
    }
}
