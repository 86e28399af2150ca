/*
 * Shows a web page in an X5 web view, lets the page report an exam result back through a
 * JavaScript bridge named "app", and slides a header container up as the page scrolls. init runs
 * once the url field and views are set. It starts the load, configures settings, then installs the
 * bridge, the clients and the scroll callback. A pass result opens the withdraw-binding screen and
 * closes the host activity, and any other result shows a toast. The license button stacks a
 * licence list fragment on top, and onDestroyView tears the web view down.
 */
package com.caltanix.sommelier.ui.register.fragment;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.biz.app.base.BaseFragment;
import com.biz.app.widget.webview.ObservableScrollViewCallbacks;
import com.biz.app.widget.webview.ScrollState;
import com.biz.app.widget.webview.X5WebView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.register.BindingWithdrawActivity_;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import unnamed.AfterViews;
import unnamed.OnClickIds;
import unnamed.FragmentLayout;
import unnamed.Extra;
import unnamed.ViewById;

@FragmentLayout(R.layout.fragment_webview_display)
public class WebViewFragment extends BaseFragment {

    /**
     * Address handed to loadUrl in init; it is filled from the fragment arguments before the view
     * exists.
     */
    @Extra
    String url;

    @ViewById(R.id.webview)
    X5WebView webView;

    @ViewById
    FrameLayout frameCotainer;

    @AfterViews
    void init() {

        // Changes the pixel format of the whole host activity window, not just this fragment's
        // area.
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // The load is requested first; the settings, bridge and clients below are all installed
        // later in this same call.
        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();

        webSettings.setAppCacheEnabled(true);//是否使用缓存
        webSettings.setJavaScriptEnabled(true);      //支持js
        webSettings.setAllowFileAccess(true);    //设置可以访问文件
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setSupportZoom(true); //设置可以支持缩放
        webSettings.setAllowContentAccess(true);
        // The media gesture rule and the universal file-URL block are applied only above
        // JELLY_BEAN, that is from API 17 up.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setMediaPlaybackRequiresUserGesture(true);
            webSettings.setAllowUniversalAccessFromFileURLs(false);

        }

        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        // Exposes JsInterface to page scripts as window.app, so a page can call app.examResult(n);
        // this depends on JavaScript being enabled above.
        webView.addJavascriptInterface(new JsInterface(getActivity()), "app");
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // After every finished load, pushes the page body down by 65px; the trailing void
                // 0 keeps the javascript: URL from replacing the document with a result value.
                webView.loadUrl("javascript:document.body.style.paddingTop=\"65px\"; void 0");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the web view itself load every link the page navigates to.
                return false;
            }
        });

        webView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging, ScrollState scrollState) {
                // Clamps the offset to the container height: with a height of 120, scrollY 300
                // moves it by -120 and leaves it fully hidden, while scrollY 50 moves it by -50.
                int actualScrollY = Math.abs(scrollY) > frameCotainer.getMeasuredHeight()
                        ? frameCotainer.getMeasuredHeight() : scrollY;
                frameCotainer.setTranslationY(-actualScrollY);
            }

            @Override
            public void onDownMotionEvent() {

            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume so the toolbar title comes back when the user returns to this
        // fragment.
        this.getBaseActivity().getToolbar().setRealTitle(this.getBaseActivity(),
                this.getResources().getString(R.string.text_train_online));
    }


    class JsInterface {
        private Context mContext;

        public JsInterface(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        public void examResult(int result) {
            // Only 1 counts as a pass. The pass path starts the next screen and then finishes the
            // host activity so it is not left behind it; any other value shows the failure toast.
            if (result == 1) {
                BindingWithdrawActivity_.intent(mContext).start();
                WebViewFragment.this.getActivity().finish();
            } else {
                Toast.makeText(mContext, "考试没通过", Toast.LENGTH_SHORT).show();
            }
        }

    }


    @OnClickIds(R.id.btn_i_have_license)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_i_have_license:
                // The licence list is added on top of frame_holder, tagged with its class name.
                // The old fragment is not replaced, and the transaction is not put on the back
                // stack.
                LicenceListFragment mFragment = LicenceListFragment_.builder().build();
                this.getBaseActivity().getSupportFragmentManager().
                        beginTransaction().add(R.id.frame_holder, mFragment, LicenceListFragment.class.getName()).commit();
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Child views are removed before destroy; after this the web view must not be used again,
        // and the subclass then drops its reference.
        webView.removeAllViews();
        webView.destroy();
    }
}
