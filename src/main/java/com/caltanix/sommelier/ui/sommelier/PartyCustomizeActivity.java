/*
 * Shows the page at the url extra in a WebView, under the text_party_details string as its title.
 * setupViews starts loading the page first and then calls configureWebView. configureWebView picks
 * a zoom level from the screen density, turns on JavaScript and storage, and attaches WebClient
 * and ChromeClient.
 */
package com.caltanix.sommelier.ui.sommelier;

import android.util.Log;

import com.biz.app.widget.WebView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import unnamed.AfterViews;
import unnamed.ActivityLayout;
import unnamed.ActivityExtra;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_party_customize)
public class PartyCustomizeActivity extends BaseSommelierActivity {

    @ViewById
    WebView webView;

    /**
     * Filled from the intent before setupViews runs. A field stays null when the caller supplies
     * no value for it.
     */
    @ActivityExtra
    String url, title, page;

    /**
     * Set only by updateZoomDensity, which configureWebView calls before passing the value to
     * setDefaultZoom.
     */
    private WebSettings.ZoomDensity zoomDensity;

    @AfterViews
    void setupViews() {
        loadUrl(url);

        mToolbar.setRealTitle(this, getResources().getString(R.string.text_party_details));
    }

    public void loadUrl(String url) {
        loadIntoWebView(url);
        configureWebView();
    }

    /**
     * Any exception from loadUrl is logged together with the url and then swallowed, so
     * configureWebView still runs afterwards.
     */
    private void loadIntoWebView(String url) {
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            Log.e("PartyCustomizeActivity", "Failed to load url: " + url, e);
        }
    }

    public void configureWebView() {
        updateZoomDensity();
        webView.requestFocus();
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = webView.getSettings();
        // 初始化设置
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setSaveFormData(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultZoom(zoomDensity);

        // App cache, file access and DOM storage are enabled. Pages that declare no charset are
        // decoded as UTF-8.
        webSettings.setAppCacheEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLightTouchEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ChromeClient());
    }

    /**
     * Reads densityDpi and starts from MEDIUM. 120 gives CLOSE, 160 gives MEDIUM and 240 gives
     * FAR. Any other value keeps MEDIUM, so a 480 dpi screen gets MEDIUM.
     */
    public void updateZoomDensity() {
        int density = getResources().getDisplayMetrics().densityDpi;
        zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        switch (density) {
            case 120:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case 160:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case 240:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }
    }

    class WebClient extends WebViewClient {
        /**
         * Loads the url in the same view and returns true.
         */
        public boolean redirectUrl(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * Hands the SSL error to the base class's onReceivedSslError unchanged.
         */
        public void handleSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    }

    class ChromeClient extends WebChromeClient {
        @Override
        public boolean onConsoleMessage(ConsoleMessage message) {
            return super.onConsoleMessage(message);
        }

        public void reportProgress(WebView view, int progress) {
            super.onProgressChanged(view, progress);
        }
    }

}
