/*
 * Checks the order detail screen for each order type that the helper detail passes: 0 meal
 * vouchers, 1 wine, 2 sommelier service, 3 banquet, and 4 and 5 pushed orders. Each test builds
 * the detail from an intent that carries an order id and a type, and pumps so the order can load.
 * It then reads texts from the decor view, taps buttons and confirms dialogs. Finally it compares
 * the server's stored state for the order, and the intent the screen starts next. One sommelier
 * order is opened from its list row instead, so the title extra set by the row is also covered.
 */
package com.caltanix.sommelier.ui.order.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.biz.app.im.ChatActivity;
import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.order.OrderHomeActivity_;
import com.caltanix.sommelier.ui.order.OrderTestCase;
import com.caltanix.sommelier.ui.order.pay.PayMentActivity_;
import com.caltanix.sommelier.ui.order.rated.OrderRatedActivity_;
import com.caltanix.sommelier.ui.order.refund.RefundDetailActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order details by type, opened as the order rows open them. */
public class OrderDetailActivityTest extends OrderTestCase {

    /**
     * Signs in before building, so the screen starts with a session. setup() runs create, start
     * and resume, and pump(1000) gives the order's load time to finish before any view is read.
     */
    private OrderDetailActivity_ detail(long orderId, int orderType) throws Exception {
        signIn("13800000001");
        Intent intent = OrderDetailActivity_.intentBuilder(context()).orderId(orderId).orderType(orderType)
                .title("订单详情").get();
        OrderDetailActivity_ detail = Robolectric.buildActivity(OrderDetailActivity_.class, intent).setup().get();
        pump(1000);
        return detail;
    }

    /**
     * The decor view is the root that every text lookup in these tests searches, so dialogs drawn
     * inside the window are found too.
     */
    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void aSommelierOrderFromItsRowShowsTheCustomerWhomItCallsAndChatsWith() throws Exception {
        OrderHomeActivity_ home = homeFromMenu(1);
        // Row 52 of the second tab is opened the way the order list opens it. The title extra is
        // checked on the intent before the screen is built from it.
        row(tab(home, 1), 52).performClick();
        Intent intent = nextScreen(home);
        assertEquals("侍酒师订单详情", intent.getStringExtra("title"));
        OrderDetailActivity_ detail = open(intent);
        pump(1000);
        assertTrue(shows(screen(detail), order(52).get("customerName").getAsString()));
        assertTrue(shows(screen(detail), "¥500.00/2小时"));
        assertTrue(shows(screen(detail), "生日晚宴侍酒"));
        assertTrue(shows(screen(detail), "服务中"));
        assertTrue(shows(screen(detail), code(52)));

        // The phone button must start an ACTION_CALL to the customer's mobile number. The chat
        // button must pass the customer id to the chat screen as userId.
        detail.findViewById(R.id.btn_phone_call).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + order(52).get("customerMobile").getAsString(), call.getDataString());
        detail.findViewById(R.id.btn_online_call).performClick();
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), screenOf(chat));
        assertEquals(order(52).get("customerId").getAsString(), chat.getStringExtra("userId"));

        // Sommelier order 54 offers a rate button, and the rating intent carries that order id.
        OrderDetailActivity_ toRate = detail(54, 2);
        click(screen(toRate), "去评价");
        Intent rate = nextScreen(toRate);
        assertEquals(OrderRatedActivity_.class.getName(), screenOf(rate));
        assertEquals(54, rate.getLongExtra("orderId", 0));
    }

    @Test
    public void theCustomersCancelIsAgreedToOrRefusedFromTheDetail() throws Exception {
        // Order 58 shows the customer's cancel reason. Accepting and confirming the dialog sets
        // the server state to refunded, shows the cancelled status and hides the bottom bar.
        OrderDetailActivity_ sommelier = detail(58, 2);
        assertTrue(shows(screen(sommelier), "行程有变，无法按时参加"));
        click(screen(sommelier), "接受");
        assertNotNull(find(dialog(), "确定接受该宴会订单吗？"));
        click(dialog(), "确定");
        pump(1000);
        assertEquals("refunded", state(58));
        assertTrue(shows(screen(sommelier), "已取消"));
        assertEquals(View.GONE, sommelier.findViewById(R.id.ll_bottom).getVisibility());

        // Refusing the cancel of banquet order 80 leaves it executing on the server, shown as in
        // progress.
        OrderDetailActivity_ banquet = detail(80, 3);
        assertTrue(shows(screen(banquet), order(80).get("orderName").getAsString()));
        click(screen(banquet), "拒绝");
        assertNotNull(find(dialog(), "确定拒绝该宴会订单吗？"));
        click(dialog(), "确定");
        pump(1000);
        assertEquals("executing", state(80));
        assertTrue(shows(screen(banquet), "进行中"));
    }

    @Test
    public void aWineOrderShowsItsGoodsAndAddressAndConfirmsReceiptOrIsCancelled() throws Exception {
        // Wine order 34 lists its consignee, address, goods, a total of ¥456.00 and 2 items.
        // Confirming receipt moves it to waitingcomment, and the screen then offers to view the
        // rating.
        OrderDetailActivity_ detail = detail(34, 1);
        assertTrue(shows(screen(detail), "李想"));
        assertTrue(shows(screen(detail), order(34).get("consigneeDetailAddress").getAsString()));
        assertTrue(shows(screen(detail), "云雾之湾长相思白葡萄酒"));
        assertTrue(shows(screen(detail), "合计:¥456.00"));
        assertTrue(shows(screen(detail), "共 2 件商品"));
        click(screen(detail), "确认收货");
        assertNotNull(find(dialog(), "确认已收到货物吗？"));
        click(dialog(), "确定");
        pump(1000);
        assertEquals("waitingcomment", state(34));
        assertTrue(shows(screen(detail), "待评价"));
        assertTrue(shows(screen(detail), "查看评价"));

        // Unpaid wine order 23 opens the checkout with its id. Cancelling it afterwards moves it
        // to cancelled, and the pay button is no longer shown.
        OrderDetailActivity_ unpaid = detail(23, 1);
        click(screen(unpaid), "去支付");
        Intent pay = nextScreen(unpaid);
        assertEquals(PayMentActivity_.class.getName(), screenOf(pay));
        assertEquals(23, pay.getLongExtra("orderId", 0));
        click(screen(unpaid), "取消订单");
        click(dialog(), "确定");
        pump(1000);
        assertEquals("cancelled", state(23));
        assertTrue(shows(screen(unpaid), "已取消"));
        assertFalse(shows(screen(unpaid), "去支付"));
    }

    @Test
    public void aMealOrderShowsItsVoucherCodesAndLeadsToTheRefundRequest() throws Exception {
        // Meal order 13 is waiting to be used and shows its first voucher code.
        OrderDetailActivity_ detail = detail(13, 0);
        assertTrue(shows(screen(detail), "待使用"));
        assertTrue(shows(screen(detail), "000013000001"));
        click(screen(detail), "查看券码");
        CouponQrcodeListActivity_ codes = open(nextScreen(detail));
        pump(200);
        // Counts the adapter's items rather than the shown rows, so codes outside the visible area
        // still count toward the three.
        assertEquals(3, ((SuperRecyclerView) codes.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertTrue(shows(screen(codes), "000013000001"));
        assertTrue(shows(screen(codes), "静安意大利餐厅"));
        // The refund request is started from the detail screen, and its intent carries order 13.
        click(screen(detail), "申请退款");
        Intent refund = nextScreen(detail);
        assertEquals(RefundDetailActivity_.class.getName(), screenOf(refund));
        assertEquals(13, refund.getLongExtra("orderId", 0));

        // Unpaid meal order 2 shows no code-list button, and cancelling it ends in cancelled, the
        // same as for wine.
        OrderDetailActivity_ unpaid = detail(2, 0);
        assertFalse(shows(screen(unpaid), "查看券码"));
        click(screen(unpaid), "取消订单");
        click(dialog(), "确定");
        pump(1000);
        assertEquals("cancelled", state(2));
        assertTrue(shows(screen(unpaid), "已取消"));
    }

    @Test
    public void pushedOrdersShowTheirGoodsWithoutActions() throws Exception {
        // Types 4 and 5 show their goods: the first item's name for vouchers, and the consignee
        // and waiting-for-delivery status for wine.
        OrderDetailActivity_ vouchers = detail(94, 4);
        assertTrue(shows(screen(vouchers), order(94).getAsJsonArray("orderItems").get(0).getAsJsonObject()
                .get("name").getAsString()));
        assertTrue(shows(screen(vouchers), "000094000001"));
        OrderDetailActivity_ wine = detail(112, 5);
        assertTrue(shows(screen(wine), order(112).get("consigneeName").getAsString()));
        assertTrue(shows(screen(wine), "待收货"));
        // Both pushed orders must hide every action area: both bottom bars and the do button.
        for (Activity detail : new Activity[]{vouchers, wine}) {
            assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom).getVisibility());
            assertEquals(View.GONE, detail.findViewById(R.id.ll_bottom2).getVisibility());
            assertEquals(View.GONE, detail.findViewById(R.id.btn_do).getVisibility());
        }
    }
}
