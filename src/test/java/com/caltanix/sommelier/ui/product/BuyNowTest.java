/*
 * Buys straight from the wine and restaurant detail screens. Pressing buy there creates an order
 * on the test server and starts the pay screen with its id and type. detail builds a detail screen
 * with its id extra and pumps, newestOrder reads the last row of the orders table, and nextScreen
 * gives the screen started next. A wine taken off sale is refused with a toast and no order.
 */
package com.caltanix.sommelier.ui.product;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.order.pay.PayMentActivity_;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Buying straight from a wine's or a restaurant's detail: the order is made and the pay screen opens. */
public class BuyNowTest extends ProductTestCase {

    private static <A extends Activity> A detail(Class<A> screen, long id) throws InterruptedException {
        // The detail screen takes its product id from the extra named id, and the pump of 2000
        // lets the tests read it after its load.
        A detail = Robolectric.buildActivity(screen, new Intent(context(), screen).putExtra("id", id)).setup().get();
        pump(2000);
        return detail;
    }

    JsonObject newestOrder() {
        return server.data.table("orders").get(server.data.table("orders").size() - 1).getAsJsonObject();
    }

    @Test
    public void aWineBoughtFromItsDetailBecomesAnOrderThatOpensThePayScreen() throws Exception {
        WineDetailNewActivity wine = detail(WineDetailNewActivity.class, 2);
        // One press of the add button makes the quantity 2, which is why the amounts below are
        // doubled.
        wine.findViewById(R.id.numberview).findViewById(R.id.img_add).performClick();
        wine.findViewById(R.id.txt_buy).performClick();
        Intent pay = nextScreen(wine);
        assertEquals(PayMentActivity_.class.getName(), screenOf(pay));
        JsonObject order = newestOrder();
        assertEquals(order.get("id").getAsLong(), pay.getLongExtra("orderId", 0));
        assertEquals(1, pay.getIntExtra("orderType", -1));
        assertEquals(1, order.get("type").getAsInt());
        // 41800 cents a bottle and 4500 of commission a bottle, each times 2.
        assertEquals(2 * 41800, order.get("amount").getAsLong());
        assertEquals(2 * 4500, order.get("percentagePriceSum").getAsLong());
        assertEquals("李想", order.get("consigneeName").getAsString());
    }

    @Test
    public void vouchersBoughtFromTheRestaurantsDetailBecomeAnOrderThatOpensThePayScreen() throws Exception {
        ProductDetailNewActivity shop = detail(ProductDetailNewActivity.class, 1);
        ViewGroup vouchers = (ViewGroup) shop.findViewById(R.id.coupon_wrapper);
        // Child 1 is the second voucher type; one press makes its shown count 2, and the order
        // keeps that as productSize.
        vouchers.getChildAt(1).findViewById(R.id.img_add).performClick();
        assertEquals("2", ((TextView) vouchers.getChildAt(1).findViewById(R.id.txt_number)).getText().toString());
        shop.findViewById(R.id.txt_buy).performClick();
        Intent pay = nextScreen(shop);
        assertEquals(PayMentActivity_.class.getName(), screenOf(pay));
        JsonObject order = newestOrder();
        assertEquals(order.get("id").getAsLong(), pay.getLongExtra("orderId", 0));
        // Meal orders are type 0, as on the meal buy screen; wine orders are 1.
        assertEquals(0, pay.getIntExtra("orderType", -1));
        assertEquals(0, order.get("type").getAsInt());
        assertEquals("梧桐法式餐厅", order.get("shopStoreName").getAsString());
        assertEquals(2 * 18500, order.get("amount").getAsLong());
        assertEquals(2, order.getAsJsonArray("orderItems").get(0).getAsJsonObject().get("productSize").getAsInt());
    }

    @Test
    public void aWineNoLongerOnSaleIsNotSold() throws Exception {
        int orders = server.data.table("orders").size();
        WineDetailNewActivity wine = detail(WineDetailNewActivity.class, 7);
        wine.findViewById(R.id.txt_buy).performClick();
        pump(1000);
        assertEquals("纳帕谷赤霞珠干红 2013 已下架", ShadowToast.getTextOfLatestToast());
        // No screen is started and the orders table keeps its size.
        assertNull(nextScreen(wine));
        assertEquals(orders, server.data.table("orders").size());
    }
}
