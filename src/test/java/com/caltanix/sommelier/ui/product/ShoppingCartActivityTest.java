/*
 * Robolectric tests of the shopping cart screen. They work through the device-local cart store
 * that ShoppingCartDbService.getInstance() returns and through the test server's data tables,
 * which the tests both read and edit. Each test starts from an emptied cart, seeds wines or shops
 * with vouchers, and opens the screen. It then taps checkboxes, counters and buttons and checks
 * the shown totals, the store's counts and the orders written on the server. The helpers scroll a
 * row into view before reading its holder and wait after each switch or tap. confirm clicks the
 * positive button of whichever dialog came last, so it must follow the tap that opens the prompt.
 */
package com.caltanix.sommelier.ui.product;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.db.shoppingcart.Coupon;
import com.caltanix.sommelier.db.shoppingcart.ShoppingCartDbService;
import com.caltanix.sommelier.db.shoppingcart.ShopShoppingCart;
import com.caltanix.sommelier.db.shoppingcart.WineShoppingCart;
import com.caltanix.sommelier.ui.home.MainActivity_;
import com.caltanix.sommelier.ui.order.pay.PayMentActivity_;
import com.caltanix.sommelier.ui.product.adapter.PagerAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShoppingCartActivityTest extends ProductTestCase {

    /**
     * Tests seed and check the cart through this getInstance() store, the same one the screen is
     * expected to load from.
     */
    static ShoppingCartDbService cart() {
        return ShoppingCartDbService.getInstance();
    }

    /** The local cart is the device's: other tests leave goods in it. */
    @Before
    public void emptyCart() {
        // Deletes every wine row by id and then every shop row, so no test sees goods that another
        // test left behind.
        for (WineShoppingCart wine : cart().getWineShoppingCart()) {
            cart().delWineShoppingCart(wine.getId());
        }
        for (ShopShoppingCart shop : cart().getAllShopShoppingCart()) {
            cart().delShopShoppingCart(shop.getId());
        }
    }

    /**
     * Returns the count stored for that wine id, or 0 when it is absent, so a removed wine and a
     * never-added one read the same.
     */
    static int wineInCart(long id) {
        for (WineShoppingCart wine : cart().getWineShoppingCart()) {
            if (wine.getId() == id) {
                return wine.getNumber();
            }
        }
        return 0;
    }

    /**
     * Matches the voucher by its string id among that shop's vouchers only; 0 means it is not
     * there, for example after its shop was deleted.
     */
    static int voucherInCart(long shopId, String voucherId) {
        for (Coupon coupon : cart().getCouponsByShopId(shopId)) {
            if (coupon.getCouponId().equals(voucherId)) {
                return coupon.getNumber();
            }
        }
        return 0;
    }

    static ShoppingCartActivity openCart() throws Exception {
        // Builds the screen from a plain intent and takes it through setup(), then waits 1.5 s so
        // both cart lists can load before the caller reads them.
        ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class,
                new Intent(context(), ShoppingCartActivity.class)).setup().get();
        pump(1500);
        return activity;
    }

    /** The page of the tab (0 wine, 1 meals), shown. */
    static View tab(ShoppingCartActivity activity, int position) throws Exception {
        // Switches the pager first, then waits 1.5 s before reading the view of the adapter's item
        // at that position, so the page is laid out and filled.
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        pump(1500);
        return ((PagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    static View rowView(SuperRecyclerView list, int position) throws InterruptedException {
        // Scrolls first because findViewHolderForAdapterPosition gives null for a row that is not
        // laid out, and reading itemView would then throw; pump(0) lets that layout pass run.
        list.getRecyclerView().scrollToPosition(position);
        pump(0);
        return list.getRecyclerView().findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static void confirm() {
        // Uses the last dialog shown, so call it right after the tap that opens the delete prompt;
        // with no dialog shown this throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_positive).performClick();
    }

    /** The newest order on the server. */
    JsonObject newestOrder() {
        // Takes the last row of the orders table as the newest; on an empty table the index -1
        // would throw.
        JsonArray orders = server.data.table("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    static void idle(long ms) {
        // Moves the main looper's clock forward by ms so that messages due within that span run;
        // the buy tests use it before checking the cart clean-up that follows an order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void theWineTabCountsTicksTotalsAndRemovesAndTheHomeBadgeFollows() throws Exception {
        // Wine 1 is seeded with 2 and wine 3 with 1, so the home badge reads 2 + 1 = 3.
        cart().addWineShoppingCart(1, 2);
        cart().addWineShoppingCart(3, 1);
        MainActivity_ home = Robolectric.buildActivity(MainActivity_.class, MainActivity_.intentFor(context()).get())
                .setup().get();
        pump(1500);
        GridView grid = (GridView) home.findViewById(R.id.expandGridView);
        assertEquals("3", text(grid.getChildAt(0), R.id.tv_point));
        // Tapping the first home grid item opens the cart screen; the home stays alive behind it,
        // so its badge can still be read.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShoppingCartActivity activity = open(nextScreen(home));
        pump(1500);

        View page = tab(activity, 0);
        SuperRecyclerView list = (SuperRecyclerView) page.findViewById(R.id.recyclerview);
        assertEquals(2, rows(list));
        assertTrue(shows(rowView(list, 0), "波尔多干红葡萄酒 2012"));
        assertTrue(shows(rowView(list, 0), "¥298.00"));
        assertEquals("2", text(rowView(list, 0), R.id.txt_number));
        // Nothing is ticked yet, so the total starts at zero.
        assertEquals("合计: ¥0", text(page, R.id.txt_total_price));

        rowView(list, 0).findViewById(R.id.img_check).performClick();
        // Ticking wine 1 totals 2 × ¥298.00 = ¥596.00.
        assertEquals("合计: ¥596.00", text(page, R.id.txt_total_price));
        rowView(list, 0).findViewById(R.id.img_add).performClick();
        // The plus button writes the new count 3 to the store, the total becomes 3 × 298 = 894,
        // and the home badge follows to 4.
        pump(100);
        assertEquals(3, wineInCart(1));
        assertEquals("合计: ¥894.00", text(page, R.id.txt_total_price));
        assertEquals("4", text(grid.getChildAt(0), R.id.tv_point));
        page.findViewById(R.id.txt_select_all).performClick();
        pump(0);
        // Select all adds wine 3: 1092 − 894 puts its single bottle at ¥198. Tapping select all
        // again unticks every row.
        assertEquals("合计: ¥1092.00", text(page, R.id.txt_total_price));
        page.findViewById(R.id.txt_select_all).performClick();
        pump(0);
        assertEquals("合计: ¥0.00", text(page, R.id.txt_total_price));

        rowView(list, 1).findViewById(R.id.img_del).performClick();
        // Removal goes through the confirm dialog. Afterwards the row, wine 3 in the store and one
        // unit of the badge are gone, while wine 1 keeps its 3.
        confirm();
        pump(100);
        assertEquals(1, rows(list));
        assertEquals(0, wineInCart(3));
        assertEquals(3, wineInCart(1));
        assertEquals("3", text(grid.getChildAt(0), R.id.tv_point));
    }

    @Test
    public void theMealTabShowsEachShopsVouchersAndTicksOneShopAtATime() throws Exception {
        // Shop 1 gets voucher 1 once and voucher 2 twice; shop 2 gets voucher 3 once.
        cart().addShopShoppingCart(1, "梧桐法式餐厅");
        cart().addCoupon("1", 1, "500元现金券", 1);
        cart().addCoupon("2", 1, "200元现金券", 2);
        cart().addShopShoppingCart(2, "鮨·海风日本料理");
        cart().addCoupon("3", 2, "1000元现金券", 1);
        View page = tab(openCart(), 1);
        SuperRecyclerView list = (SuperRecyclerView) page.findViewById(R.id.recyclerview);
        assertEquals(2, rows(list));
        View shop = rowView(list, 0);
        assertTrue(shows(shop, "梧桐法式餐厅"));
        assertTrue(shows(shop, "380.00元/人"));
        ViewGroup vouchers = (ViewGroup) shop.findViewById(R.id.coupon_wrapper);
        assertEquals(2, vouchers.getChildCount());
        // Shop 1's second voucher row is voucher 2, at ¥185.00 each with count 2.
        assertEquals("¥185.00", text(vouchers.getChildAt(1), R.id.txt_coupon_money));
        assertEquals("2", text(vouchers.getChildAt(1), R.id.txt_number));

        shop.findViewById(R.id.img_check_wrapper).performClick();
        pump(0);
        // Ticking the whole shop ticks both its vouchers: 820 = voucher 1 + 2 × 185, which puts
        // voucher 1 at ¥450.
        assertEquals("合计: ¥820.00", text(page, R.id.txt_total_price));
        vouchers = (ViewGroup) rowView(list, 0).findViewById(R.id.coupon_wrapper);
        vouchers.getChildAt(1).findViewById(R.id.img_add).performClick();
        assertEquals(3, voucherInCart(1, "2"));
        // One more of voucher 2 gives 450 + 3 × 185 = 1005 and a stored count of 3.
        assertEquals("合计: ¥1005.00", text(page, R.id.txt_total_price));

        // a voucher of another shop clears the first shop's
        ((ViewGroup) rowView(list, 1).findViewById(R.id.coupon_wrapper)).getChildAt(0)
                .findViewById(R.id.img_coupon_check).performClick();
        pump(0);
        // Only shop 2's single voucher 3 is ticked now, at ¥920.
        assertEquals("合计: ¥920.00", text(page, R.id.txt_total_price));

        rowView(list, 0).findViewById(R.id.img_del).performClick();
        confirm();
        pump(100);
        assertEquals(1, rows(list));
        // Deleting shop 1 leaves none of its vouchers in the store, while shop 2's voucher 3 keeps
        // its count.
        assertEquals(0, voucherInCart(1, "1"));
        assertEquals(1, voucherInCart(2, "3"));
    }

    @Test
    public void theTickedWinesAreBoughtAsAnOrderThatOpensThePayScreenAndLeaveTheCart() throws Exception {
        cart().addWineShoppingCart(1, 2);
        cart().addWineShoppingCart(3, 1);
        ShoppingCartActivity activity = openCart();
        View page = tab(activity, 0);
        SuperRecyclerView list = (SuperRecyclerView) page.findViewById(R.id.recyclerview);
        // Only wine 1, with 2 bottles, is ticked before buying, so wine 3 must stay out of the
        // order.
        rowView(list, 0).findViewById(R.id.img_check).performClick();
        page.findViewById(R.id.txt_buy).performClick();

        // The buy tap opens the pay screen at once, with the new order's id and orderType 1, which
        // matches the order's own type for wines.
        Intent pay = nextScreen(activity);
        assertEquals(PayMentActivity_.class.getName(), screenOf(pay));
        JsonObject order = newestOrder();
        assertEquals(order.get("id").getAsLong(), pay.getLongExtra("orderId", 0));
        assertEquals(1, pay.getIntExtra("orderType", -1));
        assertEquals(1001, order.get("userId").getAsLong());
        assertEquals(1, order.get("type").getAsInt());
        assertEquals("ordering", order.get("state").getAsString());
        // The amount is kept in cents: 59600 is the ticked row's 2 × ¥298.00.
        assertEquals(59600, order.get("amount").getAsLong());
        JsonObject item = order.getAsJsonArray("orderItems").get(0).getAsJsonObject();
        assertEquals(1, order.getAsJsonArray("orderItems").size());
        assertEquals(1, item.get("wineId").getAsLong());
        assertEquals(2, item.get("productSize").getAsInt());
        assertEquals(2, order.get("consigneeId").getAsLong());

        // The bought row leaves the store and the list only after the 1 s delay has run, while the
        // unticked wine 3 stays.
        idle(1000);
        pump(0);
        assertEquals(0, wineInCart(1));
        assertEquals(1, wineInCart(3));
        assertEquals(1, rows(list));
    }

    @Test
    public void aFailedOrderOfTheTickedWinesLeavesThemInTheCart() throws Exception {
        cart().addWineShoppingCart(1, 2);
        cart().addWineShoppingCart(3, 1);
        View page = tab(openCart(), 0);
        SuperRecyclerView list = (SuperRecyclerView) page.findViewById(R.id.recyclerview);
        rowView(list, 0).findViewById(R.id.img_check).performClick();
        server.data.find("wines", "id", 1).addProperty("status", 1); // taken off sale meanwhile
        // Counts the orders first, so the refusal can be shown to add none.
        int orders = server.data.table("orders").size();
        page.findViewById(R.id.txt_buy).performClick();
        // Waits for the answer and then runs the delayed work as well, so the check also covers
        // the clean-up delay that follows a success.
        pump(1000);
        idle(1000);
        pump(0);
        assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.data.table("orders").size());
        assertEquals(2, wineInCart(1));
        assertEquals(2, rows(list));
    }

    @Test
    public void theTickedVouchersOfAShopAreBoughtAsAnOrderThatOpensThePayScreen() throws Exception {
        cart().addShopShoppingCart(2, "鮨·海风日本料理");
        cart().addCoupon("3", 2, "1000元现金券", 1);
        cart().addCoupon("4", 2, "300元现金券", 2);
        ShoppingCartActivity activity = openCart();
        View page = tab(activity, 1);
        SuperRecyclerView list = (SuperRecyclerView) page.findViewById(R.id.recyclerview);
        // Ticking the shop ticks both its vouchers, the same shop being the only one seeded.
        rowView(list, 0).findViewById(R.id.img_check_wrapper).performClick();
        page.findViewById(R.id.txt_buy).performClick();

        Intent pay = nextScreen(activity);
        assertEquals(PayMentActivity_.class.getName(), screenOf(pay));
        JsonObject order = newestOrder();
        assertEquals(order.get("id").getAsLong(), pay.getLongExtra("orderId", 0));
        // Voucher orders carry type 0 on both the intent and the order, and they name the shop
        // they belong to.
        assertEquals(0, pay.getIntExtra("orderType", -1));
        assertEquals(0, order.get("type").getAsInt());
        assertEquals(2, order.get("shopStoreId").getAsLong());
        // In cents: one ¥920.00 voucher plus two ¥280.00 ones, 148000 in all, stored as two order
        // items, one per voucher.
        assertEquals(92000 + 2 * 28000, order.get("amount").getAsLong());
        assertEquals(2, order.getAsJsonArray("orderItems").size());

        idle(1000);
        pump(0);
        // After the delay no voucher is left in the store.
        assertEquals(0, cart().getAllCouponNumber());
    }

    @Test
    public void anEmptyCartShowsAsEmptyAndBuyingOrRemovingNothingIsRefused() throws Exception {
        // With nothing seeded, both tabs show the empty text and the wine tab hides its bottom
        // bar.
        ShoppingCartActivity activity = openCart();
        View wine = tab(activity, 0);
        SuperRecyclerView list = (SuperRecyclerView) wine.findViewById(R.id.recyclerview);
        assertEquals(0, rows(list));
        assertTrue(shows(wine, activity.getString(R.string.shopping_cart_empty)));
        assertEquals(View.GONE, wine.findViewById(R.id.bottom_view).getVisibility());
        assertTrue(shows(tab(activity, 1), activity.getString(R.string.shopping_cart_empty)));

        // A new screen is opened because the first one loaded an empty cart. With one unticked
        // wine, buying or deleting only toasts, and the orders and the store stay as they were.
        cart().addWineShoppingCart(1, 1);
        activity = openCart();
        wine = tab(activity, 0);
        int orders = server.data.table("orders").size();
        wine.findViewById(R.id.txt_buy).performClick();
        pump(500);
        assertEquals("请选择一个商品", ShadowToast.getTextOfLatestToast());
        wine.findViewById(R.id.txt_del).performClick();
        pump(0);
        assertEquals("请选择一个要删除的商品", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.data.table("orders").size());
        assertEquals(1, wineInCart(1));
    }
}
