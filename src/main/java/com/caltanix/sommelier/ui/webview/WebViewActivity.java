/*
 * Shows a web page inside a toolbar screen and connects it to native features. The URL comes from
 * the launching intent's data and is loaded into the com.tencent.smtt WebView. Link clicks never
 * navigate inside the view; MyWebViewClient hands each one to goJump. setKeyTarget maps a "target"
 * parameter to native screens. A file request from the page starts a content picker and stores its
 * callback, and onActivityResult sends the picked Uri back through that callback. Page scripts
 * also get an "app" object for chat and phone support.
 */
package com.caltanix.sommelier.ui.webview;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.biz.app.base.BaseSchemeActivity;
import com.biz.app.widget.WebView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.ui.account.newcoupon.CouponUpgradeActivity;
import com.caltanix.sommelier.ui.order.detail.OrderDetailActivity_;
import com.caltanix.sommelier.ui.product.ProductDetailNewActivity;
import com.caltanix.sommelier.ui.product.WineDetailNewActivity;
import com.caltanix.sommelier.ui.promotion.collect.CourseDatailsActivity_;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

import unnamed.AfterViews;
import unnamed.ActivityLayout;
import unnamed.ActivityExtra;

@ActivityLayout
public class WebViewActivity extends BaseSchemeActivity {
    /**
     * Set to true when the page asks for a file and cleared in onActivityResult, so only a
     * FILECHOOSER_RESULTCODE result that follows such a request reaches the callbacks.
     */
    private boolean isForResult = false;

    /**
     * Filled from the "title" extra by WebViewActivity_.injectExtras_ before onCreate runs.
     */
    @ActivityExtra
    String title;

    /**
     * Runs once the content view is set, through WebViewActivity_.onViewChanged, so mToolbar
     * already exists here; a null or empty title lets onReceivedTitle use the page's title
     * instead.
     */
    @AfterViews
    void init() {
        mToolbar.setTitle(title);
        setSupportActionBar(mToolbar);
    }

    protected WebView webView;
    ProgressBar mPageLoadingProgressBar;

    /**
     * Opens the native screen named by param's "target" value; param must contain "target",
     * because a switch on a null String throws NullPointerException, and an unlisted value matches
     * no case and does nothing.
     */
    @Override
    public void setKeyTarget(Map<String, String> param) {
        String target = param.get("target");
        Intent intent = new Intent();
        switch (target) {
            case "shopStore":
                intent.setClass(this, ProductDetailNewActivity.class);
                intent.putExtra("id",
                        getId(param));
                startActivity(intent);
                break;
            case "wine":
                intent.setClass(this, WineDetailNewActivity.class);
                intent.putExtra("id",
                        getId(param));
                startActivity(intent);
                break;
            // Both id and orderType must be non-empty, and id must parse as a long or parseLong
            // throws NumberFormatException; "shopStore" opens the order with orderType 0, "wine"
            // with 1, and any other type opens nothing.
            case "orderDetail":
                String id = param.get("id");
                if (id == null || "".equals(id)) break;

                String orderType = param.get("orderType");
                if (orderType == null || "".equals(orderType)) break;

                intent.putExtra("orderId", Long.parseLong(id));
                if (orderType.equals("shopStore")) {
                    OrderDetailActivity_.intentBuilder(this).title("美食订单详情").orderId(Long.parseLong(id)).orderType(0).start();
                } else if (orderType.equals("wine")) {
                    OrderDetailActivity_.intentBuilder(this).title("美酒订单详情").orderId(Long.parseLong(id)).orderType(1).start();
                }
                // 查看订单详情
                break;
            case "course":
                CourseDatailsActivity_.intent(this).courseId(getId(param)).start();
                break;
            case "voucherList":
                startActivity(new Intent(this,CouponUpgradeActivity.class));
                break;
            // These targets are accepted but open nothing.
            case "orderList":
                break;
            case "sommelier":
            case "share":
            case "searchShopStore":
            case "searchWine":
            case "searchSommelier":
                break;
        }
    }

    /**
     * Steps back through the page history first, and finishes with RESULT_OK only when there is no
     * earlier page.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }
    /**
     * With intent data the URL is passed to goJump(url, false) before any view exists, and later
     * the same URL is loaded into the WebView; with no data urlStr stays empty and no page loads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        String urlStr = "";
        if(getIntent().getData()!=null){
            urlStr = getIntent().getData().toString();
            goJump(urlStr,false);
        }
        // The toolbar shell is set first, and the web layout is inflated into its frame_holder; in
        // WebViewActivity_ this setContentView call is what triggers init.
        setContentView(R.layout.fragment_with_toolbar_layout);
        getLayoutInflater().inflate(R.layout.activity_webview_layout,
                (ViewGroup) getView(R.id.frame_holder));

        mPageLoadingProgressBar = (ProgressBar) getView(R.id.progressBar1);

        webView = (WebView) getView(R.id.webview);
        initProgressBar();
        Uri url = getIntent().getData();
        if (url != null) {
            urlStr = url.toString();
        }
        if (!TextUtils.isEmpty(urlStr)) {
            //加载需要显示的网页
            webView.loadUrl(urlStr);
        }
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setNavigationOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        // Page scripts reach JsInterface's annotated methods as window.app, for example
        // app.getTelHelp("123").
        webView.addJavascriptInterface(new JsInterface(getActivity()), "app");//用于网页间js调用本地事件

        // Replaces default link handling so every navigation goes through goJump.
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                openFileChooser(uploadMsg, "*/*");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType) {

                openFileChooser(uploadMsg, acceptType, null);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                isForResult = true;
                WebViewActivity.this.uploadMsg = uploadMsg;

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);

                i.addCategory(Intent.CATEGORY_OPENABLE);

                i.setType("*/*");

                startActivityForResult(i, FILECHOOSER_RESULTCODE);

            }

            // Stores the multi-Uri callback and returns true, so the WebView waits for
            // onActivityResult to answer it; if no activity can take the intent, the callback gets
            // null at once.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(com.tencent.smtt.sdk.WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                try {
                    isForResult = true;
                    mUploadMessage = filePathCallback;

                    Intent intent = fileChooserParams.createIntent();
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    startActivityForResult(intent, FILECHOOSER_RESULTCODE);
                } catch (ActivityNotFoundException e) {
                    mUploadMessage.onReceiveValue(null);
                }

                return true;
            }

            // Progress runs from 0 to 100; the bar is shown while loading and hidden at 100.
            @Override
            public void onProgressChanged(com.tencent.smtt.sdk.WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                mPageLoadingProgressBar.setProgress(progress);
                if (mPageLoadingProgressBar != null && progress != 100) {
                    mPageLoadingProgressBar.setVisibility(View.VISIBLE);
                } else if (mPageLoadingProgressBar != null) {
                    mPageLoadingProgressBar.setVisibility(View.GONE);
                }
            }

            // The page's title is used only when the toolbar has none, so a non-empty title extra
            // takes precedence.
            @Override
            public void onReceivedTitle(com.tencent.smtt.sdk.WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                if (TextUtils.isEmpty(mToolbar.getTitle())) {
                    mToolbar.setRealTitle((AppCompatActivity) getActivity(), title);
                }
            }
        });

    }

    private void initProgressBar() {
        // 100 matches the top of the range onProgressChanged reports.
        mPageLoadingProgressBar.setMax(100);
        mPageLoadingProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));
    }

    class JsInterface {

        private Context mContext;

        public JsInterface(Context context) {
            this.mContext = context;
        }

        /**
         * 聊天
         */
        @JavascriptInterface
        public void getOnlineHelp() {
            System.out.println("getOnlineHelp");
            startActivity(BaseSommelierActivity.chatIntent(getActivity(), getActivity().getString(R.string.ease_service),
                    false));
        }

        /**
         * 电话支持
         *
         * @param tel
         */
        @JavascriptInterface
        public void getTelHelp(String tel) {
            System.out.println("getTelHelp tel=" + tel);
            // Opens the dialer with the number filled in without placing a call; tel "123" becomes
            // the Uri tel:123.
            mContext.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                    + tel)));
        }
    }

    class MyWebViewClient extends WebViewClient {

        /**
         * Returning true cancels the WebView's own load; the view is disabled for 1000 ms so
         * repeated taps during that second are ignored.
         */
        @Override
        public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view,
                                                String url) {
            view.setEnabled(false);
            view.postDelayed(() -> view.setEnabled(true), 1000);
            goJump(url, true);
            return true;
        }
    }

    /**
     * One request code serves both chooser paths; onActivityResult tells them apart by which
     * callback is non-null.
     */
    private static final int FILECHOOSER_RESULTCODE = 1000;
    /**
     * Set by onShowFileChooser; uploadMsg below is set by the single-Uri openFileChooser path.
     */
    private ValueCallback<Uri[]> mUploadMessage;

    private ValueCallback<Uri> uploadMsg;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The chosen file, or null when the chooser was cancelled, goes back to the page.
        if (requestCode == FILECHOOSER_RESULTCODE && isForResult) {
            isForResult = false;
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(resultCode == RESULT_OK && intent != null && intent.getData() != null
                        ? new Uri[]{intent.getData()} : null);
                mUploadMessage = null;
            }
            if (uploadMsg != null) {
                uploadMsg.onReceiveValue(resultCode == RESULT_OK && intent != null ? intent.getData() : null);
                uploadMsg = null;
            }
        }
    }
}
