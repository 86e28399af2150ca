/*
 * Tests the in-app web screen through the system WebView that web.webView wraps, as Robolectric
 * shadows it. openPage builds WebDisplayActivity_ with a title and a url and keeps it in web;
 * systemView and page reach the wrapped view and its shadow. To act as the page, the tests call
 * the clients the activity registered on it: tapLink calls shouldOverrideUrlLoading, and choose
 * calls onShowFileChooser. Each test reads the next started activity or the shadow's state to
 * check where a link, a bridge call or a chooser result leads. The last test builds
 * WebViewActivity_ with an address as intent data, to check the routing done during setup.
 */
package com.caltanix.sommelier.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.biz.app.im.ChatActivity;
import com.biz.app.im.MessageListActivity;
import com.biz.app.im.entity.LogoEntity;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.account.newcoupon.CouponUpgradeActivity;
import com.caltanix.sommelier.ui.order.detail.OrderDetailActivity_;
import com.caltanix.sommelier.ui.product.ProductDetailNewActivity;
import com.caltanix.sommelier.ui.product.WineDetailNewActivity;
import com.caltanix.sommelier.ui.promotion.collect.CourseDatailsActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewActivityTest extends AppTestCase {

    /**
     * Each build reassigns this field, and every helper reads the latest activity.
     */
    private WebViewActivity web;

    /** The page as the account, setting and register screens open it: address as data, title as extra. */
    private WebViewActivity openPage(String path, String title) {
        Intent intent = WebDisplayActivity_.intent(context()).title(title).url(server.getBaseUrl() + path).get();
        return web = Robolectric.buildActivity(WebDisplayActivity_.class, intent).setup().get();
    }

    /** The system web view that the X5 view wraps when no X5 core is installed, as Robolectric shadows it. */
    private WebView systemView() {
        // page() and tapLink rest on this cast; it only holds while getView returns the system
        // WebView.
        return (WebView) web.webView.getView();
    }

    private ShadowWebView page() {
        return shadowOf(systemView());
    }

    /** The page opens a link, as a tap in it does. */
    private void tapLink(String url) {
        // A true result means the activity took the link itself rather than letting the view load
        // it.
        assertTrue(page().getWebViewClient().shouldOverrideUrlLoading(systemView(), url));
    }

    @Test
    public void pageLoadsWithItsTitleAndProgressAndGoesBackThroughItsHistory() {
        openPage("/h5/help.do", "使用帮助");
        // The given address is loaded as it stands, with no added parameters.
        assertEquals(server.getBaseUrl() + "/h5/help.do", page().getLastLoadedUrl());
        assertTrue(shows(web.getWindow().getDecorView(), "使用帮助"));

        // Progress 40 shows the bar at 40; progress 100 hides it. The page title "Help" that
        // arrives in between does not replace the title given as an extra.
        page().getWebChromeClient().onProgressChanged(systemView(), 40);
        assertEquals(40, web.mPageLoadingProgressBar.getProgress());
        assertEquals(View.VISIBLE, web.mPageLoadingProgressBar.getVisibility());
        page().getWebChromeClient().onReceivedTitle(systemView(), "Help");
        page().getWebChromeClient().onProgressChanged(systemView(), 100);
        assertEquals(View.GONE, web.mPageLoadingProgressBar.getVisibility());
        assertTrue(shows(web.getWindow().getDecorView(), "使用帮助"));

        // With two history entries, the first back press calls goBack once and keeps the screen.
        // The second closes it with RESULT_OK.
        page().pushEntryToHistory(server.getBaseUrl() + "/h5/help.do");
        page().pushEntryToHistory(server.getBaseUrl() + "/h5/help/2.do");
        web.onBackPressed();
        assertEquals(1, page().getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
    }

    @Test
    public void appLinksOfThePageRouteByTheirTarget() {
        // the advert page of the home pop-up
        Intent advert = WebAdShowActivity_.intent(context()).url(server.getBaseUrl() + "/h5/inviteStrategy.do?memberId=1001")
                .title("拉新攻略").get();
        // The advert intent is built for WebAdShowActivity_ but started as WebDisplayActivity_, so
        // only its url and title extras are used.
        web = Robolectric.buildActivity(WebDisplayActivity_.class, advert).setup().get();
        // A link is routed by its target parameter, and its id is passed on as a long extra:
        // target=wine with id 7 opens the wine detail with id 7.
        tapLink("http://h5/wine?target=wine&id=7");
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(WineDetailNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, next.getLongExtra("id", 0));

        tapLink("http://h5/food?target=shopStore&id=12");
        next = shadowOf(web).getNextStartedActivity();
        assertEquals(ProductDetailNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getLongExtra("id", 0));

        // For an order, the id goes into "orderId", orderType=wine becomes the int 1, and the
        // title extra is set to "美酒订单详情".
        tapLink("http://h5/order?target=orderDetail&id=31&orderType=wine");
        next = shadowOf(web).getNextStartedActivity();
        assertEquals(OrderDetailActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(31, next.getLongExtra("orderId", 0));
        assertEquals(1, next.getIntExtra("orderType", -1));
        assertEquals("美酒订单详情", next.getStringExtra("title"));

        // A course link passes its id as "courseId".
        tapLink("http://h5/course?target=course&id=1");
        next = shadowOf(web).getNextStartedActivity();
        assertEquals(CourseDatailsActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getLongExtra("courseId", 0));

        // voucherList needs no id; the page stays open after all five links.
        tapLink("http://h5/coupons?target=voucherList");
        assertEquals(CouponUpgradeActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertFalse(web.isFinishing());
    }

    @Test
    public void orderLinkWithoutItsTypeOpensNothing() {
        openPage("/h5/recruit.do", "品酒师招募");
        // A link without orderType, or without id, starts nothing, though tapLink still requires
        // that the activity took it.
        tapLink("http://h5/order?target=orderDetail&id=31");
        tapLink("http://h5/order?target=orderDetail&orderType=wine");
        assertNull(shadowOf(web).getNextStartedActivity());
        assertFalse(web.isFinishing());
    }

    @Test
    public void pageBridgeOpensTheServiceChatAndDials() {
        signIn("13800000001");
        openPage("/h5/links.do", "联系客服");
        // The bridge object is looked up under the name "app", as the page's script would call it.
        WebViewActivity.JsInterface bridge = (WebViewActivity.JsInterface) page().getJavascriptInterface("app");

        bridge.getOnlineHelp();
        Intent chat = shadowOf(web).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(web.getString(R.string.ease_service), chat.getStringExtra("userId"));
        // the visitor is the signed-in user, as from the message list's service row
        assertEquals(1001L, chat.getLongExtra("KEY_ID", 0));
        // The chat entity carries the signed-in user's mobile as its phone.
        assertEquals("13800000001", ((LogoEntity) chat.getParcelableExtra("KEY_ENTITY")).phone);

        // the dialer needs no permission
        bridge.getTelHelp("4008208820");
        // The number is put into a tel: Uri on an ACTION_DIAL intent, which only opens the dialer.
        Intent dial = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:4008208820"), dial.getData());
    }

    @Test
    public void fileChooserHandsThePickedFileToThePageOrNothingWhenCancelled() {
        openPage("/h5/licence.do", "上传证书");
        AtomicReference<Uri[]> picked = new AtomicReference<>();
        Uri file = Uri.parse("content://media/external/images/1");

        // picked::set receives what the activity passes back: an array holding the chosen Uri on
        // RESULT_OK.
        choose(picked::set);
        // The started intent has CATEGORY_OPENABLE, which createIntent below does not add.
        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        assertTrue(chooser.hasCategory(Intent.CATEGORY_OPENABLE));
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked.get());

        // The same reference is reused, so the cancelled round must overwrite the earlier array
        // with null for the assertNull to pass.
        choose(picked::set);
        chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        shadowOf(web).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(picked.get());
    }

    /** The page's file input asks for a file, as the system web view asks its client. */
    private void choose(ValueCallback<Uri[]> callback) {
        // A true return means the activity kept the callback and will answer it from the chooser's
        // result.
        assertTrue(page().getWebChromeClient().onShowFileChooser(systemView(), callback, new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                // Single-file open mode with image types, matching one picked Uri in the result.
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                // Not called by the test itself; the chooser checks above read the intent the
                // activity actually started.
                return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            }
        }));
    }

    @Test
    public void addressesAsIntentDataAreRoutedBeforeThePageLoads() {
        // a link with a target opens its screen and the web screen closes
        Intent link = new Intent(context(), WebViewActivity_.class).setData(Uri.parse("http://h5/wine?target=wine&id=9"));
        // Routing happens during setup: the wine link with id 9 starts the wine detail right away,
        // and the web screen finishes.
        web = Robolectric.buildActivity(WebViewActivity_.class, link).setup().get();
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(WineDetailNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getLongExtra("id", 0));
        assertTrue(web.isFinishing());

        // a chat link opens the message list with the chat's id, and closes
        link = new Intent(context(), WebViewActivity_.class).setData(Uri.parse("http://h5/chat?_DN_CHAT&id=service"));
        // A link with _DN_CHAT opens the message list with its id, here "service", as userId, and
        // the web screen finishes.
        web = Robolectric.buildActivity(WebViewActivity_.class, link).setup().get();
        next = shadowOf(web).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("service", next.getStringExtra("userId"));
        assertTrue(web.isFinishing());

        // an outside link goes to the browser and the page is loaded too; with no title the page's own shows
        String outside = server.getBaseUrl() + "/h5/news.do?_DN_outBrowser";
        // With _DN_outBrowser, the full address is sent to ACTION_VIEW and also loaded in the
        // page, and the screen stays open.
        link = new Intent(context(), WebViewActivity_.class).setData(Uri.parse(outside));
        web = Robolectric.buildActivity(WebViewActivity_.class, link).setup().get();
        next = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(outside, next.getDataString());
        assertEquals(outside, page().getLastLoadedUrl());
        assertFalse(web.isFinishing());
        // No title extra was given, so the title the page reports, "News", is shown.
        page().getWebChromeClient().onReceivedTitle(systemView(), "News");
        assertTrue(shows(web.getWindow().getDecorView(), "News"));

        // a page of the app that asks for the global parameters is loaded signed
        link = new Intent(context(), WebViewActivity_.class)
                .setData(Uri.parse(server.getBaseUrl() + "/h5/rank.do?_DN_window&_DN_globalParams"));
        // With _DN_globalParams, the loaded url gets a "sign=" parameter added, and nothing else
        // is started.
        web = Robolectric.buildActivity(WebViewActivity_.class, link).setup().get();
        assertTrue(page().getLastLoadedUrl(), page().getLastLoadedUrl().contains("sign="));
        assertNull(shadowOf(web).getNextStartedActivity());
    }
}
