/*
 * Exercises the home screen under different seeded users. It covers the card and banner, the
 * server's popups, going on and off duty, the level prompt, the menu grid, sending an order to a
 * customer's phone, choosing a city, location uploads, deep links, the back-to-leave window and
 * the reload events. home signs in, builds and sets up the screen, and keeps its controller so a
 * later step can deliver a new intent to the same screen. Many checks pair what the screen shows
 * with what server.data holds for user 1001, the id of 13800000001. locate feeds a fix into the
 * screen's private listener by reflection, and sendOrder fills and sends the order window.
 */
package com.caltanix.sommelier.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.biz.app.im.entity.LogoEntity;
import com.biz.app.widget.viewpagerindicator.ConvenientBanner;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.db.shoppingcart.ShoppingCartDbService;
import com.caltanix.sommelier.event.ShoppingCartRefreshEvent;
import com.caltanix.sommelier.event.UserInfoEvent;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.City;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.ui.account.AccountActivity_;
import com.caltanix.sommelier.ui.balance.AccountBalanceActivity;
import com.caltanix.sommelier.ui.chat.MessageListActivity;
import com.caltanix.sommelier.ui.order.OrderMenuActivity_;
import com.caltanix.sommelier.ui.order.detail.OrderDetailActivity_;
import com.caltanix.sommelier.ui.order.pay.PayMentActivity_;
import com.caltanix.sommelier.ui.product.ProductNewActivity;
import com.caltanix.sommelier.ui.product.ShoppingCartActivity;
import com.caltanix.sommelier.ui.promotion.collect.WatchCourseActivity_;
import com.caltanix.sommelier.ui.promotion.promote.MySelfPromoteActivity_;
import com.caltanix.sommelier.ui.webview.WebDisplayActivity_;
import com.caltanix.sommelier.ui.webview.WebViewActivity_;
import com.caltanix.sommelier.view.AdverPopupwindow;
import com.caltanix.sommelier.view.OrderPushWindow;
import com.caltanix.sommelier.view.UpdateLevelPopupwindow;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestCase {

    /**
     * Kept from the last home call so newIntent reaches the running screen. A second home call in
     * one test replaces it.
     */
    private ActivityController<MainActivity_> controller;

    /** The home as the login opens it, signed in as a seeded user, with its card loaded. */
    private MainActivity_ home(String mobile, Intent intent) throws Exception {
        signIn(mobile);
        controller = Robolectric.buildActivity(MainActivity_.class, intent).setup();
        // The pump is longer than the 1000 ms the other helpers use. Tests read the card straight
        // after this returns.
        pump(1500);
        return controller.get();
    }

    private MainActivity_ home(String mobile) throws Exception {
        // Uses the screen's own intent builder. The deep-link test passes its own intent to the
        // two-argument form instead.
        return home(mobile, MainActivity_.intentFor(context()).get());
    }

    private JsonObject user(long id) {
        return server.data.find("users", "id", id);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock, so delayed work such as the level prompt runs and the
        // back-press window can run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static PopupWindow latestPopup() {
        // The popup shown last anywhere in the application. After several steps it may be a popup
        // left by an earlier one.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** A location fix (bd09ll) as the location SDK hands it to the home screen's listener. */
    private static void locate(MainActivity main, double latitude, double longitude, String city) throws Exception {
        // The constructor is reached with getDeclaredConstructor and setAccessible. Its arguments
        // are latitude, longitude, city name, a second string passed empty, and an int passed as
        // is.
        Constructor<BDLocation> fix = BDLocation.class.getDeclaredConstructor(
                double.class, double.class, String.class, String.class, int.class);
        fix.setAccessible(true);
        // Calling the listener the screen holds runs the same code a real fix would, without the
        // location SDK delivering anything.
        Field listener = MainActivity.class.getDeclaredField("locationListener");
        listener.setAccessible(true);
        ((BDLocationListener) listener.get(main)).onReceiveLocation(fix.newInstance(latitude, longitude, city, "", 161));
        pump(500);
    }

    private void assertServerLocation(long id, double latitude, double longitude) {
        // A tolerance of 1e-6 degrees is about a tenth of a metre, enough to absorb rounding
        // through JSON.
        assertEquals(latitude, user(id).get("latitude").getAsDouble(), 1e-6);
        assertEquals(longitude, user(id).get("longitude").getAsDouble(), 1e-6);
    }

    @Test
    public void homeCardShowsTheUserAndTheBannerOpensItsLink() throws Exception {
        MainActivity_ main = home("13800000001");
        assertEquals("李想", text(main, R.id.tv_person));
        assertEquals("32", text(main, R.id.tv_gender));
        assertEquals("中级品酒师", text(main, R.id.tv_level));
        assertEquals("¥500.00/2小时", text(main, R.id.tv_price));
        ViewPager pages = ((ConvenientBanner) main.findViewById(R.id.viewpager)).getViewPager();
        for (int i = 0; i < pages.getChildCount(); i++) {
            // The banner keeps several pages as children. Only the child whose left edge equals
            // the pager's scroll offset is the page on screen, so only it is clicked.
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                pages.getChildAt(i).performClick();
            }
        }
        Intent web = nextScreen(main);
        assertEquals(WebViewActivity_.class.getName(), screenOf(web));
        assertEquals(server.getBaseUrl() + "/h5/recruit.do", web.getDataString());
        assertEquals("品酒师招募", web.getStringExtra("title"));
    }

    @Test
    public void theServersPopupAdvertOpensItsPage() throws Exception {
        MainActivity_ main = home("13800000001");
        PopupWindow advert = latestPopup();
        assertTrue(advert instanceof AdverPopupwindow);
        assertTrue(advert.isShowing());

        advert.getContentView().findViewById(R.id.btn_view).performClick();
        Intent page = nextScreen(main);
        assertEquals(WebDisplayActivity_.class.getName(), screenOf(page));
        assertTrue(page.getDataString(), page.getDataString().endsWith("/h5/inviteStrategy.do?memberId=1001"));
        assertEquals("拉新攻略", page.getStringExtra("title"));
        advert.getContentView().findViewById(R.id.btn_cancel).performClick();
        assertFalse(advert.isShowing());
    }

    @Test
    public void goingOnDutyUploadsTheKeptFixAndGoingOffDutyAsksFirst() throws Exception {
        MainActivity_ main = home("13800000001");
        TextView button = (TextView) main.findViewById(R.id.btn_action_do);
        assertEquals("上岗", button.getText().toString());
        locate(main, 31.2384, 121.4787, "上海市");

        button.performClick();
        pump(1000);
        assertEquals(5, user(1001).get("businessStatus").getAsInt());
        assertEquals("下岗", button.getText().toString());
        assertServerLocation(1001, 31.2384, 121.4787);

        button.performClick();
        // Going off duty asks first. The positive button backs out, so the status stays 5 and the
        // button is unchanged.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        pump(500);
        assertEquals(5, user(1001).get("businessStatus").getAsInt());
        assertEquals("下岗", button.getText().toString());

        button.performClick();
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定暂停接单吗？"));
        // The negative button confirms the pause, as in the other confirm dialogs here.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_negative).performClick();
        pump(1000);
        assertEquals(-5, user(1001).get("businessStatus").getAsInt());
        assertEquals("上岗", button.getText().toString());
    }

    @Test
    public void aRefusedSwitchShowsTheServersMessageAndKeepsTheButton() throws Exception {
        MainActivity_ main = home("13800000001");
        // With status -99 on the server record the switch is refused. The screen shows the
        // server's message, and businessStatus keeps the seeded -5.
        user(1001).addProperty("status", -99);
        main.findViewById(R.id.btn_action_do).performClick();
        pump(1000);
        assertEquals("账号状态异常，不能上岗", ShadowToast.getTextOfLatestToast());
        assertEquals(-5, user(1001).get("businessStatus").getAsInt());
        assertEquals("上岗", text(main, R.id.btn_action_do));
    }

    @Test
    public void theLevelPromptBuysTheCourseOrWatchesItOnceBought() throws Exception {
        MainActivity_ main = home("13800000002");
        // The prompt appears after a delay, so the clock moves 600 ms before the popup is looked
        // up.
        idle(600);
        PopupWindow prompt = latestPopup();
        assertTrue(prompt instanceof UpdateLevelPopupwindow);
        assertTrue(prompt.isShowing());
        assertTrue(shows(prompt.getContentView(), "品酒师入门课程"));
        // User 13800000002 has not bought the course, so the action button offers the upgrade, and
        // btn_baoming leads to payment for course 1 with order type 6.
        assertEquals("升级侍酒师", text(main, R.id.btn_action_do));
        prompt.getContentView().findViewById(R.id.btn_baoming).performClick();
        Intent pay = nextScreen(main);
        assertEquals(PayMentActivity_.class.getName(), screenOf(pay));
        assertEquals(1L, pay.getLongExtra("couseId", 0));
        assertEquals(6, pay.getIntExtra("orderType", 0));

        // User 13800000003 has bought it, so the same button opens the course for watching, with
        // the user's mobile and the course id in the URL.
        MainActivity_ bought = home("13800000003");
        bought.findViewById(R.id.btn_action_do).performClick();
        Intent watch = nextScreen(bought);
        assertEquals(WatchCourseActivity_.class.getName(), screenOf(watch));
        assertEquals("品酒师入门课程", watch.getStringExtra("title"));
        assertEquals(server.getBaseUrl() + "/h5/course/1.do?mobile=13800000003&courseID=1", watch.getStringExtra("url"));
    }

    @Test
    public void theMenuGridOpensEachEntryAndBadgesTheCart() throws Exception {
        MainActivity_ main = home("13800000001");
        GridView grid = (GridView) main.findViewById(R.id.expandGridView);
        ShoppingCartDbService cart = ShoppingCartDbService.getInstance();
        // The cart is a local database reached through a singleton. The finally block removes item
        // 9001 so it does not outlive this test.
        cart.addWineShoppingCart(9001, 2);
        try {
            // The refresh event makes the home recount the cart and show the count on the first
            // cell's badge.
            EventBus.getDefault().post(new ShoppingCartRefreshEvent());
            pump(100);
            TextView badge = (TextView) grid.getChildAt(0).findViewById(R.id.tv_point);
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals(String.valueOf(cart.getShoppingCartNumber()), badge.getText().toString());
        } finally {
            cart.delWineShoppingCart(9001);
        }

        // The expected screens, in grid order: cell i must show the text of entry i in the
        // server's menus table and open screens[i].
        String[] screens = {ShoppingCartActivity.class.getName(), OrderMenuActivity_.class.getName(),
                AccountActivity_.class.getName(), MySelfPromoteActivity_.class.getName(),
                ProductNewActivity.class.getName(), AccountBalanceActivity.class.getName(),
                MessageListActivity.class.getName()};
        Intent next = null;
        for (int i = 0; i < screens.length; i++) {
            assertTrue(shows(grid.getChildAt(i), server.data.table("menus").get(i).getAsJsonObject().get("text").getAsString()));
            grid.performItemClick(grid.getChildAt(i), i, i);
            // Each started screen is read straight after its click, so next ends up holding the
            // last cell's intent, the message list.
            next = nextScreen(main);
            assertEquals(screens[i], screenOf(next));
        }
        // getBooleanExtra's default here is true, so reading false proves the extra was set. The
        // id and the LogoEntity's username are checked the same way.
        assertEquals(1001L, next.getLongExtra("KEY_ID", 0));
        assertEquals("李想", ((LogoEntity) next.getParcelableExtra("KEY_ENTITY")).username);
        assertFalse(next.getBooleanExtra("is_professional", true));
    }

    @Test
    public void cartOrdersAndBalanceWaitForTheLevel() throws Exception {
        MainActivity_ main = home("13800000002");
        GridView grid = (GridView) main.findViewById(R.id.expandGridView);
        // Cells 0, 1 and 5 are the cart, orders and balance, by the order checked in the previous
        // test. For the beginner 13800000002, none of them starts a screen, while cell 2, the
        // account, still does.
        for (int i : new int[]{0, 1, 5}) {
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        pump(300);
        // The null confirms that none of the three clicks started a screen, and the level message
        // is on screen instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(shows(main.getWindow().getDecorView(), "您的等级不足，请先升级"));
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals(AccountActivity_.class.getName(), screenOf(nextScreen(main)));
    }

    @Test
    public void sendOrderRefusesAnEmptyOrInvalidPhoneAndANewSommelier() throws Exception {
        MainActivity_ beginner = home("13800000002");
        // The beginner is refused before any window opens, so the latest popup is not an
        // OrderPushWindow.
        shadowOf(beginner).clickMenuItem(R.id.action_send_order);
        assertEquals("新侍酒师暂不能推送订单", ShadowToast.getTextOfLatestToast());
        assertFalse(latestPopup() instanceof OrderPushWindow);

        MainActivity_ main = home("13800000001");
        shadowOf(main).clickMenuItem(R.id.action_send_order);
        PopupWindow window = latestPopup();
        assertTrue(window instanceof OrderPushWindow);
        TextView phone = (TextView) window.getContentView().findViewById(R.id.edtTxt_phone);
        View push = window.getContentView().findViewById(R.id.btn_push_order);
        push.performClick();
        pump(100);
        // The error sits on the phone field itself. String.valueOf turns a missing error into
        // "null", which fails the comparison.
        assertEquals("此项不能为空", String.valueOf(phone.getError()));
        // Seven digits fail the phone-format check.
        phone.setText("1380000");
        push.performClick();
        pump(100);
        assertEquals("手机号格式不正确", String.valueOf(phone.getError()));
        // After a further pump the window is still open and no screen has started.
        pump(300);
        assertTrue(window.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The send-order window of the home, filled in and sent. */
    private static PopupWindow sendOrder(MainActivity_ main, String phone, String remark) throws Exception {
        shadowOf(main).clickMenuItem(R.id.action_send_order);
        PopupWindow window = latestPopup();
        ((TextView) window.getContentView().findViewById(R.id.edtTxt_phone)).setText(phone);
        ((TextView) window.getContentView().findViewById(R.id.edtTxt_remarks)).setText(remark);
        window.getContentView().findViewById(R.id.btn_push_order).performClick();
        // Returns the window, which the caller checks to see whether the send went through.
        pump(1000);
        return window;
    }

    @Test
    public void anOrderSentToACustomersPhoneIsMadeOnTheServerAndOpensItsDetail() throws Exception {
        MainActivity_ main = home("13800000001");
        JsonArray orders = server.data.table("orders");
        int before = orders.size();
        // 13900000002 belongs to a seeded customer with id 2002. The server stores that id on the
        // new order.
        PopupWindow window = sendOrder(main, "13900000002", "周六家宴侍酒");

        // The new order is appended, so it sits at the old size as its index.
        assertEquals(before + 1, orders.size());
        JsonObject order = orders.get(before).getAsJsonObject();
        assertEquals(1001, order.get("userId").getAsInt());
        assertEquals(2, order.get("type").getAsInt());
        assertEquals("ordering", order.get("state").getAsString());
        assertEquals(2002, order.get("customerId").getAsInt());
        // 50000 in hundredths is the ¥500.00 of the user's two-hour price, the figure the detail
        // shows.
        assertEquals(50000, order.get("amount").getAsInt());
        assertEquals("周六家宴侍酒", order.get("remark").getAsString());
        // On success the window closes, and a dialog repeats the customer's name, the phone and
        // the remark.
        assertFalse(window.isShowing());
        View done = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(done, "推送成功"));
        assertTrue(shows(done, "陈女士"));
        assertTrue(shows(done, "13900000002"));
        assertTrue(shows(done, "周六家宴侍酒"));

        done.findViewById(R.id.btn_ok).performClick();
        // btn_ok dismisses the dialog and opens the new order's detail by its id.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Intent intent = nextScreen(main);
        assertEquals(OrderDetailActivity_.class.getName(), screenOf(intent));
        assertEquals(order.get("id").getAsLong(), intent.getLongExtra("orderId", 0));
        OrderDetailActivity_ detail = open(intent);
        pump(1000);
        View shown = detail.getWindow().getDecorView();
        assertTrue(shows(shown, "陈女士"));
        assertTrue(shows(shown, "¥500.00/2小时"));
        // The detail shows the stored state ordering as 待接单, along with the order code the server
        // generated.
        assertTrue(shows(shown, "待接单"));
        assertTrue(shows(shown, order.get("orderCode").getAsString()));
    }

    @Test
    public void aPhoneThatIsNoCustomersIsRefusedWithTheServersMessage() throws Exception {
        MainActivity_ main = home("13800000001");
        int before = server.data.table("orders").size();
        // Neither phone belongs to a customer in the seeded data, so both get the server's
        // refusal. The window stays open each time, and no order is added.
        for (String phone : new String[]{"13900000009", "13800000004"}) {
            PopupWindow window = sendOrder(main, phone, "");
            assertEquals("客户不存在", ShadowToast.getTextOfLatestToast());
            assertTrue(window.isShowing());
        }
        assertEquals(before, server.data.table("orders").size());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aChosenOrLocatedCityComesBackToTheHome() throws Exception {
        MainActivity_ main = home("13800000001");
        main.findViewById(R.id.btn_select_position).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CitySelectedActivitiy_.class.getName(), screenOf(request.intent));
        // The picker is started for result with request code 1, and receiveResult hands that same
        // request back.
        assertEquals(1, request.requestCode);

        CitySelectedActivitiy_ picker = open(request.intent);
        pump(1000);
        View window = picker.getWindow().getDecorView();
        for (String city : new String[]{"上海市", "北京市", "广州市", "深圳市", "杭州市"}) {
            assertTrue(city, shows(window, city));
        }
        // The picker shows the located city, 上海市, above its list of five cities.
        assertEquals("上海市", text(picker, R.id.tv_location_city));
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) picker.findViewById(R.id.recyclerview);
        // Row 1 is 北京市. A tap returns it straight away and finishes the picker.
        list.getChildAt(1).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        pump(500);
        assertEquals("北京市", text(main, R.id.btn_select_position));
        // The chosen city's own coordinates are uploaded, not a device fix.
        assertServerLocation(1001, 39.9150, 116.4040);

        main.findViewById(R.id.btn_select_position).performClick();
        request = shadowOf(main).getNextStartedActivityForResult();
        picker = open(request.intent);
        pump(500);
        // Tapping the located city returns it as well, and its coordinates 31.2363,121.4803 are
        // uploaded.
        picker.findViewById(R.id.tv_location_city).performClick();
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        pump(500);
        assertEquals("上海市", text(main, R.id.btn_select_position));
        assertServerLocation(1001, 31.2363, 121.4803);
    }

    @Test
    public void eachFixIsKeptAndUploadedOnlyPastFiveHundredMetresInAnotherCity() throws Exception {
        // The system property sets the fix the location client reports at start, so the home
        // starts in 北京市 and uploads that fix. The finally block clears the property so it cannot
        // reach other tests.
        System.setProperty(LocationClient.LOCATION_PROPERTY, "39.9150,116.4040");
        try {
            MainActivity_ main = home("13800000001");
            assertEquals("北京市", text(main, R.id.btn_select_position));
            assertServerLocation(1001, 39.9150, 116.4040);

            // This fix is about 1.2 km from the start: 0.0024° north is some 270 m, and 0.0137°
            // east some 1170 m at this latitude. It is uploaded.
            locate(main, 39.9174, 116.4177, "北京市");
            assertServerLocation(1001, 39.9174, 116.4177);

            // This fix is only about 70 m from the uploaded one. It is kept in the local user
            // info, while the server keeps 39.9174,116.4177.
            locate(main, 39.9180, 116.4180, "北京市");
            UserInfo kept = UserModel.getInstance().getUserInfo();
            assertEquals(39.9180, kept.getLatitude(), 1e-6);
            assertEquals(116.4180, kept.getLongitude(), 1e-6);
            assertServerLocation(1001, 39.9174, 116.4177);

            // A city handed back directly, as the picker does, uploads that city's coordinates,
            // 39.9150,116.4040.
            City city = new City();
            city.name = "北京市";
            city.latitude = "39.9150";
            city.longitude = "116.4040";
            main.findViewById(R.id.btn_select_position).performClick();
            shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("city", city));
            pump(500);
            // This fix is about 4 km from the kept one (0.022° north is some 2.4 km, 0.037° east
            // some 3.2 km) and in the same city. It is not uploaded, and the server keeps the
            // chosen city's coordinates.
            locate(main, 39.9400, 116.4551, "北京市");
            assertServerLocation(1001, 39.9150, 116.4040);
        } finally {
            System.clearProperty(LocationClient.LOCATION_PROPERTY);
        }
    }

    @Test
    public void aDeepLinkOpensTheWebViewAndBackTwiceWithinTheWindowLeaves() throws Exception {
        // The deep link is the intent's data, and home sets the screen up with this intent instead
        // of the plain one.
        Intent link = MainActivity_.intentFor(context()).get().setData(android.net.Uri.parse(server.getBaseUrl() + "/h5/wines.do"));
        MainActivity_ main = home("13800000001", link);
        Intent web = nextScreen(main);
        assertEquals(WebViewActivity_.class.getName(), screenOf(web));
        assertEquals(server.getBaseUrl() + "/h5/wines.do", web.getDataString());
        // The web view gets the link together with the user's id as KEY_ID.
        assertEquals(1001L, web.getLongExtra("KEY_ID", 0));

        main.onBackPressed();
        // The first back press only warns.
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // 3.6 s outlasts the exit window, so the next press counts as a first press again and only
        // warns. The third press comes within the window, finishes the screen and starts the home
        // launcher.
        idle(3600);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void startUpSignsIntoImAndTheEventsReloadTheHome() throws Exception {
        MainActivity_ main = home("13800000001");
        // Start-up signs into the IM client with the user's id as its user name.
        assertEquals("1001", EMClient.getInstance().getCurrentUser());

        user(1001).addProperty("username", "李想想");
        // UserInfoEvent(false) leaves the card as it was, even though the server's name has
        // changed. UserInfoEvent(true) reloads it.
        EventBus.getDefault().post(new UserInfoEvent(false));
        pump(1000);
        assertEquals("李想", text(main, R.id.tv_person));
        EventBus.getDefault().post(new UserInfoEvent(true));
        pump(1000);
        assertEquals("李想想", text(main, R.id.tv_person));

        user(1001).addProperty("username", "李响");
        // A new intent carrying refresh=true, delivered to the running screen through the
        // controller, also reloads the card.
        controller.newIntent(MainActivity_.intentFor(context()).get().putExtra("refresh", true));
        pump(1000);
        assertEquals("李响", text(main, R.id.tv_person));
    }
}
