/*
 * Builds the meal buy screen from a JSON list of voucher types for a shop, as BuyWineActivityTest
 * does for wine, and pays it in each way offered. Building the screen already creates an order on
 * the test server, and newestOrder reads it back as the last row of the orders table. The tests
 * check the screen's figures, pay through payBy and typePassword, and follow the screen started
 * next. A voucher type the shop does not sell is refused before any order is created.
 */
package com.caltanix.sommelier.ui.product;

import android.app.Dialog;
import android.view.ViewGroup;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.order.pay.OrderPayFailedActivity_;
import com.caltanix.sommelier.ui.order.pay.OrderPaySuccessActivity_;
import com.caltanix.sommelier.ui.order.pay.PayMentActivity_;
import com.caltanix.sommelier.ui.order.pay.PayTestCase;
import android.content.Intent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.caltanix.sommelier.ui.product.BuyWineActivityTest.buy;
import static com.caltanix.sommelier.ui.product.BuyWineActivityTest.payBy;
import static com.caltanix.sommelier.ui.product.BuyWineActivityTest.pickCoupon;
import static com.caltanix.sommelier.ui.product.BuyWineActivityTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The meal buy screen as the cart and the shop's detail build it (see BuyWineActivityTest). */
public class BuyFoodActivityTest extends PayTestCase {

    /**
     * Sign-in runs before each test, ahead of any screen being built.
     */
    @Before
    public void signedIn() {
        signIn("13800000001");
    }

    /**
     * Voucher type 3 once and voucher type 4 twice at shop 2, three vouchers in all.
     */
    static final String TWO_VOUCHERS = "{\"shopStoreId\":2,\"shopVoucherTypeList\":"
            + "[{\"id\":\"3\",\"productSize\":1},{\"id\":\"4\",\"productSize\":2}]}";

    JsonObject newestOrder() {
        // The last row is the order the latest build created. The tests read this same object
        // again after paying, so they expect the server to update it in place.
        return server.data.table("orders").get(server.data.table("orders").size() - 1).getAsJsonObject();
    }

    @Test
    public void aMealOrderShowsItsVouchersAndIsPaidFromTheBalanceLessTheChosenCoupon() throws Exception {
        BuyFoodActivity buy = buy(BuyFoodActivity.class, TWO_VOUCHERS);
        JsonObject order = newestOrder();
        assertEquals(0, order.get("type").getAsInt());
        assertEquals(2, order.get("shopStoreId").getAsLong());
        // Amounts are in cents: 148000 is shown as 1480.00.
        assertEquals(148000, order.get("amount").getAsLong());
        assertEquals("鮨·海风日本料理", buy.mTxtTitle.getText().toString());
        ViewGroup vouchers = (ViewGroup) buy.findViewById(R.id.food_coupon_wrapper);
        // There is one row per voucher type, not per unit; the second row holds type 4 with its
        // count of two.
        assertEquals(2, vouchers.getChildCount());
        assertTrue(shows(vouchers.getChildAt(1), "× 2"));
        assertTrue(shows(vouchers.getChildAt(1), "¥280.00"));
        assertEquals("可用4张", buy.txtCouponNumber.getText().toString());
        assertEquals("合计: 1480.00", textOf(buy, R.id.txt_total_price));
        assertEquals("提成金额: ¥78.00", textOf(buy, R.id.txt_tichen_money));

        buy.findViewById(R.id.coupon_wrapper).performClick();
        pickCoupon(0);
        // Coupon row 0 takes ¥50 off: 1480 − 50 = 1430, which is why the balance later drops by
        // 143000 cents.
        assertEquals("- ¥50.00", buy.txtCouponMoney.getText().toString());
        assertEquals("合计: ¥1430.00", textOf(buy, R.id.txt_total_price));

        long before = balance();
        payBy(buy, "余额支付");
        typePassword(buy, "password", "888888");
        assertEquals("executing", order.get("state").getAsString());
        assertEquals(before - 143000, balance());
        assertEquals(14, coupon(1).get("status").getAsInt());
        // Counts the vouchers issued across all order items: 1 of type 3 plus 2 of type 4 makes 3.
        int issued = 0;
        for (JsonElement item : order.getAsJsonArray("orderItems")) {
            issued += item.getAsJsonObject().getAsJsonArray("shopVouchers").size();
        }
        assertEquals(3, issued); // one a unit, to use at the restaurant
        assertEquals("支付成功", toast());
        Intent done = shadowOf(buy).getNextStartedActivity();
        assertEquals(OrderPaySuccessActivity_.class.getName(), screenOf(done));
        assertEquals(order.get("id").getAsLong(), done.getLongExtra("orderId", 0));
        assertTrue(buy.isFinishing());
    }

    @Test
    public void aWrongPasswordAndAlipayLeaveTheMealOrderUnpaidAndWeChatPaysItOnItsAnswer() throws Exception {
        BuyFoodActivity buy = buy(BuyFoodActivity.class, TWO_VOUCHERS);
        JsonObject order = newestOrder();
        long before = balance();
        payBy(buy, "余额支付");
        typePassword(buy, "password", "123456");
        // A wrong password opens the failure screen for the order and leaves the balance as it
        // was.
        Intent failed = shadowOf(buy).getNextStartedActivity();
        assertEquals(OrderPayFailedActivity_.class.getName(), screenOf(failed));
        assertEquals(order.get("id").getAsLong(), failed.getLongExtra("orderId", 0));
        assertEquals(before, balance());

        // Each way of paying gets a fresh screen and so a fresh order, which newestOrder then
        // picks up.
        buy = buy(BuyFoodActivity.class, TWO_VOUCHERS);
        order = newestOrder();
        payBy(buy, "支付宝支付");
        pump(1500);
        assertEquals("alipay", lastPayment().get("method").getAsString());
        Intent again = shadowOf(buy).getNextStartedActivity();
        assertEquals(PayMentActivity_.class.getName(), screenOf(again));
        assertEquals(order.get("id").getAsLong(), again.getLongExtra("orderId", 0));
        // Alipay leaves the order unpaid and reopens the pay screen with orderType 0, the meal
        // type.
        assertEquals(0, again.getIntExtra("orderType", -1));
        assertEquals("ordering", order.get("state").getAsString());

        buy = buy(BuyFoodActivity.class, TWO_VOUCHERS);
        order = newestOrder();
        payBy(buy, "微信支付");
        pump(1000);
        assertEquals("ordering", order.get("state").getAsString());
        // The order becomes executing only after weChatPays runs for this payment and order.
        weChatPays(lastPayment(), order.get("id").getAsLong());
        assertEquals("executing", order.get("state").getAsString());
        assertEquals(OrderPaySuccessActivity_.class.getName(), screenOf(shadowOf(buy).getNextStartedActivity()));
        assertTrue(buy.isFinishing());
    }

    @Test
    public void aVoucherThatTheShopDoesNotSellIsRefusedWithARetry() throws Exception {
        int orders = server.data.table("orders").size();
        BuyFoodActivity buy = buy(BuyFoodActivity.class,
                "{\"shopStoreId\":2,\"shopVoucherTypeList\":[{\"id\":\"1\",\"productSize\":1}]}");
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertTrue(shows(retry.getWindow().getDecorView(), "现金券不存在"));
        // The table keeps its size, so no order was made for the refused voucher.
        assertEquals(orders, server.data.table("orders").size());
    }
}
