/*
 * Opens the new and old wine and meal detail screens by intent id. It checks their fields, comment
 * and voucher sections, favourite toggles, cart additions and outgoing intents against the fake
 * server's data and the local cart database. detail builds an activity with an id extra and pumps
 * before any check, and text reads a TextView by id. Favourites are checked through
 * ProductTestCase.favorite in the server's favourites table, so each toggle is followed by a pump.
 * Cart checks compare against a count read beforehand, so they do not depend on the cart starting
 * empty.
 */
package com.caltanix.sommelier.ui.product;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.biz.app.widget.Toolbar;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.db.shoppingcart.Coupon;
import com.caltanix.sommelier.db.shoppingcart.ShoppingCartDbService;
import com.caltanix.sommelier.db.shoppingcart.WineShoppingCart;
import com.caltanix.sommelier.ui.order.pay.PayMentActivity_;
import com.biz.app.im.ChatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailTest extends ProductTestCase {

    private static <A extends Activity> A detail(Class<A> screen, long id) throws InterruptedException {
        A detail = Robolectric.buildActivity(screen, new Intent(context(), screen).putExtra("id", id)).setup().get();
        pump(2000);
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the number held by the first cart row whose id matches, or 0 when that wine is not
     * in the cart.
     */
    private static int wineInCart(long id) {
        for (WineShoppingCart wine : ShoppingCartDbService.getInstance().getWineShoppingCart()) {
            if (wine.getId() == id) {
                return wine.getNumber();
            }
        }
        return 0;
    }

    @Test
    public void wineDetailShowsTheWineAndItsCommentsAndIsFavouritedAndPutInTheCart() throws Exception {
        WineDetailNewActivity wine = detail(WineDetailNewActivity.class, 1);
        View screen = wine.getWindow().getDecorView();
        assertEquals("波尔多干红葡萄酒 2012", text(wine, R.id.tv_name));
        assertEquals("¥298.00", text(wine, R.id.txt_price));
        assertEquals("¥398.00", text(wine, R.id.txt_old_price));
        assertEquals("已售320", text(wine, R.id.txt_sales_num));
        assertEquals("提成金额 ¥30.00", text(wine, R.id.txt_tichen_money));
        // The second tab's label carries the comment count, 12 for wine 1, the same count the
        // comment list test expects in its rows.
        assertEquals("评价(12)", ((TabLayout) wine.findViewById(R.id.tablayout)).getTabAt(1).getText());
        ViewGroup comments = (ViewGroup) wine.findViewById(R.id.linear_comment);
        assertTrue(shows(comments, "杨帆"));
        assertTrue(shows(comments, "用户没有评论"));
        // The last commenter of the full list of 12 is absent here, so this section holds only
        // part of the comments.
        assertFalse(shows(comments, "张伟"));

        // Each click on txt_collect toggles the favourite of type 10001 for wine 1, so the
        // favourite is present after the first click and gone after the second.
        wine.findViewById(R.id.txt_collect).performClick();
        pump(1500);
        assertTrue(favorite("10001", 1));
        wine.findViewById(R.id.txt_collect).performClick();
        pump(1500);
        assertFalse(favorite("10001", 1));

        // One img_add tap followed by add-to-cart is expected to put 2 more of wine 1 into the
        // cart than before.
        int before = wineInCart(1);
        wine.findViewById(R.id.numberview).findViewById(R.id.img_add).performClick();
        wine.findViewById(R.id.txt_add_cart).performClick();
        pump(0);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 2, wineInCart(1));
        // The badge must equal the total over all wine rows in the cart, not only this wine's
        // count.
        assertEquals(String.valueOf(ShoppingCartDbService.getInstance().getAllWineShoppingCartNumber()),
                text(wine, R.id.txt_cart_num));
        wine.findViewById(R.id.txt_cart).performClick();
        assertEquals(ShoppingCartActivity.class.getName(), screenOf(nextScreen(wine)));
    }

    @Test
    public void mealDetailShowsTheShopAndItsVouchersAndIsUnfavouritedAndPutInTheCart() throws Exception {
        ProductDetailNewActivity shop = detail(ProductDetailNewActivity.class, 2);
        assertEquals("鮨·海风日本料理", text(shop, R.id.txt_name));
        assertEquals("人均¥520.00", text(shop, R.id.txt_price));
        assertEquals("4.6分", text(shop, R.id.txt_score));
        assertEquals("上海市静安区南京西路1266号", text(shop, R.id.txt_address));
        assertEquals("评价(1)", ((TabLayout) shop.findViewById(R.id.tablayout)).getTabAt(1).getText());
        assertEquals("营业时间 11:00-22:00，需提前一天预约。", text(shop, R.id.txt_remarks).trim());
        ViewGroup vouchers = (ViewGroup) shop.findViewById(R.id.coupon_wrapper);
        assertEquals(2, vouchers.getChildCount());
        assertEquals("¥920.00", ((TextView) vouchers.getChildAt(0).findViewById(R.id.txt_coupon_money)).getText().toString());

        // Shop 2 starts out favourited, so the label shows the cancel text. One click removes the
        // 101 favourite and turns the label back to the plain favourite text.
        assertEquals("取消收藏", text(shop, R.id.txt_collect));
        shop.findViewById(R.id.txt_collect).performClick();
        pump(1500);
        assertFalse(favorite("101", 2));
        assertEquals("收藏", text(shop, R.id.txt_collect));

        // Buying with no voucher chosen only shows a toast. After one img_add tap on the first
        // voucher, adding to the cart succeeds.
        shop.findViewById(R.id.txt_buy).performClick();
        pump(0);
        assertEquals("请选择现金券", ShadowToast.getTextOfLatestToast());
        vouchers.getChildAt(0).findViewById(R.id.img_add).performClick();
        shop.findViewById(R.id.txt_add_cart).performClick();
        pump(0);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Sums the numbers of shop 2's cart coupons whose coupon id is 3. The check is only a
        // lower bound, so coupon 3 rows already in the cart do not break it.
        int voucherThree = 0;
        for (Coupon coupon : ShoppingCartDbService.getInstance().getCouponsByShopId(2)) {
            voucherThree += "3".equals(coupon.getCouponId()) ? coupon.getNumber() : 0;
        }
        assertTrue(voucherThree >= 2);

        // The service button must start ChatActivity with the service user id from resources, and
        // the phone button must start a dial intent with the shop's tel URI.
        shop.findViewById(R.id.im_service_wrapper).performClick();
        pump(0);
        Intent chat = shadowOf(shop).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), screenOf(chat));
        assertEquals(shop.getString(R.string.ease_service), chat.getStringExtra("userId"));
        shop.findViewById(R.id.phone_wrapper).performClick();
        pump(0);
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-62881234", dial.getDataString());
    }

    @Test
    public void oldDetailsShowTheWineAndTheShopAndFavouriteThem() throws Exception {
        WineDetailActivity_ wine = Robolectric.buildActivity(WineDetailActivity_.class,
                WineDetailActivity_.intentBuilder(context()).extra("id", 3L).get()).setup().get();
        pump(2000);
        assertEquals("夏布利干白葡萄酒 2015", text(wine, R.id.tv_name));
        assertEquals("¥268.00", text(wine, R.id.tv_old_price));
        // The menu item is fetched before the action so that, after the favourite is saved, its
        // title can be checked for the cancel text.
        MenuItem save = ((Toolbar) wine.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_save);
        ((Toolbar) wine.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_save, 0);
        pump(1500);
        assertTrue(favorite("10001", 3));
        assertEquals(wine.getString(R.string.cancel_favorite), save.getTitle().toString());

        ProductDetailActivity_ shop = Robolectric.buildActivity(ProductDetailActivity_.class,
                ProductDetailActivity_.intent(context()).extra("id", 3L).extra("distance", 1520).get()).setup().get();
        pump(2000);
        assertEquals("江南小院", text(shop, R.id.tv_name));
        assertEquals("上海市黄浦区思南路55号", text(shop, R.id.tv_address));
        assertEquals("1520m", text(shop, R.id.tv_distance));
        ((Toolbar) shop.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_save, 0);
        pump(1500);
        assertTrue(favorite("101", 3));

        // Clicks every ImageButton that is a direct child of the toolbar; afterwards the activity
        // must be finishing.
        Toolbar toolbar = (Toolbar) shop.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(shop.isFinishing());
    }

    @Test
    public void aSommelierWhoMustTakeTheCourseIsOfferedItInsteadOfTheCartOrTheBuy() throws Exception {
        // Signs in a different account from the one in the @Before method. For this account,
        // add-to-cart shows a popup offering the course and leaves the cart unchanged, and cancel
        // hides the popup. The buy button then shows the same popup, and its signup button opens
        // the payment screen.
        signIn("13800000002");
        WineDetailNewActivity wine = detail(WineDetailNewActivity.class, 1);
        int before = wineInCart(1);
        wine.findViewById(R.id.txt_add_cart).performClick();
        pump(0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(shows(popup.getContentView(), "品酒师入门课程"));
        popup.getContentView().findViewById(R.id.btn_cancel).performClick();
        assertFalse(popup.isShowing());
        assertEquals(before, wineInCart(1));

        wine.findViewById(R.id.txt_buy).performClick();
        pump(0);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_baoming).performClick();
        assertEquals(PayMentActivity_.class.getName(), screenOf(nextScreen(wine)));
    }

    @Test
    public void anUnknownProductShowsTheServersMessage() throws Exception {
        // Id 99 exists on neither server table, so each screen is expected to show the server's
        // error message as a toast.
        detail(WineDetailNewActivity.class, 99);
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
        detail(ProductDetailNewActivity.class, 99);
        assertEquals("商家不存在", ShadowToast.getTextOfLatestToast());
    }
}
