/*
 * Checks the lists of goods orders. Wine orders are opened from the menu; meal vouchers and pushed
 * vouchers, which have no menu entry, are opened by order type. Rows are found by order number,
 * their buttons are clicked by text, and actions are confirmed in the latest dialog. After each
 * confirmed action the test reads the order's state from the server's data. assertOpens checks the
 * screen and extras that a row button started.
 */
package com.caltanix.sommelier.ui.order;

import android.content.Intent;
import android.view.View;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.order.aftersale.OrderAfterSaleDetailActivity_;
import com.caltanix.sommelier.ui.order.detail.OrderDetailActivity_;
import com.caltanix.sommelier.ui.order.pay.PayMentActivity_;
import com.caltanix.sommelier.ui.order.rated.OrderRatedActivity_;
import com.caltanix.sommelier.ui.order.refund.RefundDetailActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rows of goods orders: wine (from the menu), meal vouchers (a kind the menu has no entry for) and
 * the orders pushed to customers, with their buttons.
 */
public class OrderGoodsListTest extends OrderTestCase {

    /**
     * Checks the started screen and its orderId, and checks orderType only when it is 0 or more;
     * the refund screens pass -1 to skip it.
     */
    private static void assertOpens(Intent intent, Class<?> screen, long orderId, int orderType) {
        assertEquals(screen.getName(), screenOf(intent));
        assertEquals(orderId, intent.getLongExtra("orderId", 0));
        // getIntExtra defaults to -1, so a missing extra fails any expected type of 0 or more.
        if (orderType >= 0) {
            assertEquals(orderType, intent.getIntExtra("orderType", -1));
        }
    }

    @Test
    public void wineRowsPayCancelConfirmReceiptRateAndDelete() throws Exception {
        OrderHomeActivity_ home = homeFromMenu(0);
        SuperRecyclerView unpaid = tab(home, 0);
        assertTrue(shows(row(unpaid, 22), "合计: ¥456.00"));
        click(row(unpaid, 22), "去支付");
        // Wine orders pass orderType 1 to payment, while the meal vouchers below pass 0.
        assertOpens(nextScreen(home), PayMentActivity_.class, 22, 1);
        click(row(unpaid, 22), "取消订单");
        assertNotNull(find(dialog(), "确定取消该订单吗？"));
        click(dialog(), "确定");
        pump(1000);
        assertEquals("cancelled", state(22));
        // Once cancelled, the row stays in the unpaid tab and now offers deletion.
        assertTrue(shows(row(unpaid, 22), "删除订单"));

        click(row(tab(home, 1), 34), "确认收货");
        assertNotNull(find(dialog(), "确认已收到货物吗？"));
        click(dialog(), "确定");
        pump(1000);
        // Confirming receipt moves order 34 to waitingcomment, which is why it appears next in tab
        // 2.
        assertEquals("waitingcomment", state(34));
        SuperRecyclerView toRate = tab(home, 2);
        click(row(toRate, 34), "去评价");
        assertOpens(nextScreen(home), OrderRatedActivity_.class, 34, 1);
        click(row(toRate, 34), "申请售后");
        assertNotNull(find(dialog(), "在线咨询"));

        click(row(tab(home, 3), 38), "删除订单");
        click(dialog(), "确定");
        pump(1000);
        assertEquals("deleted", state(38));
    }

    @Test
    public void mealVoucherRowsPayCancelRefundRateAndShowTheRefund() throws Exception {
        // Meal vouchers open the home directly with order type 0 and their five tab titles.
        OrderHomeActivity_ home = home(0, "待付款", "待使用", "待评价", "已完成", "售后");
        SuperRecyclerView unpaid = tab(home, 0);
        assertEquals(12, unpaid.getAdapter().getItemCount());
        click(row(unpaid, 1), "去支付");
        assertOpens(nextScreen(home), PayMentActivity_.class, 1, 0);
        click(row(unpaid, 1), "取消订单");
        click(dialog(), "确定");
        pump(1000);
        assertEquals("cancelled", state(1));
        assertTrue(shows(row(unpaid, 1), "已取消"));

        click(row(tab(home, 1), 13), "申请退款");
        assertOpens(nextScreen(home), RefundDetailActivity_.class, 13, -1);
        click(row(tab(home, 2), 15), "去评价");
        assertOpens(nextScreen(home), OrderRatedActivity_.class, 15, 0);
        click(row(tab(home, 3), 17), "申请售后");
        assertNotNull(find(dialog(), "在线咨询"));
        click(row(tab(home, 4), 19), "查看退款");
        Intent refund = nextScreen(home);
        assertOpens(refund, OrderAfterSaleDetailActivity_.class, 19, -1);
        // The after-sale screen also gets a title extra along with the order id.
        assertEquals("餐厅售后", refund.getStringExtra("title"));

        // Clicking the row itself, not a button, opens the order detail with type 0.
        row(tab(home, 1), 13).performClick();
        assertOpens(nextScreen(home), OrderDetailActivity_.class, 13, 0);
    }

    @Test
    public void pushedOrdersAreListedByWhatTheCustomerDidWithoutButtons() throws Exception {
        OrderHomeActivity_ wine = homeFromMenu(3);
        // Each inner array lists two orders expected in the tab at that index; every row found
        // must hide both buttons.
        long[][] tabs = {{100, 101}, {112, 113}, {114, 115}, {116, 117}};
        for (int t = 0; t < tabs.length; t++) {
            SuperRecyclerView list = tab(wine, t);
            for (long id : tabs[t]) {
                View row = row(list, id);
                assertNotNull(t + ": " + id, row);
                assertEquals(View.GONE, row.findViewById(R.id.btn_right).getVisibility());
                assertEquals(View.GONE, row.findViewById(R.id.btn_left).getVisibility());
            }
        }
        assertEquals(12, tab(wine, 0).getAdapter().getItemCount());
        assertTrue(shows(row(tab(wine, 3), 116), "已提成"));

        // Pushed vouchers use order type 4 with four tabs; order 96 belongs to the third tab and
        // not the second.
        OrderHomeActivity_ vouchers = home(4, "待付款", "待使用", "已完成", "已提成");
        View row = row(tab(vouchers, 1), 94);
        assertTrue(shows(row, "待使用"));
        assertEquals(View.GONE, row.findViewById(R.id.btn_right).getVisibility());
        assertNull(row(tab(vouchers, 1), 96));
        assertNotNull(row(tab(vouchers, 2), 96));
    }
}
