/*
 * Drives the refund screen for the meal vouchers of one order and checks what the test server
 * records. refund builds the screen for a signed-in user, and tick presses voucher rows. The
 * refund button sends the ticked vouchers. The first test then opens the after-sale detail for the
 * same order to read the refunded amount back.
 */
package com.caltanix.sommelier.ui.order.refund;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.order.OrderTestCase;
import com.caltanix.sommelier.ui.order.aftersale.OrderAfterSaleDetailActivity_;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Asking for the refund of meal vouchers that are still to use, as the row's 申请退款 opens it:
 * order 13 (静安意大利餐厅) holds two ¥170 vouchers and one ¥398.
 */
public class RefundDetailActivityTest extends OrderTestCase {

    /**
     * The pump after setup lets the tests read the screen after its load.
     */
    private RefundDetailActivity_ refund(long orderId) throws Exception {
        signIn("13800000001");
        RefundDetailActivity_ refund = Robolectric.buildActivity(RefundDetailActivity_.class,
                RefundDetailActivity_.builder(context()).orderId(orderId).get()).setup().get();
        pump(1000);
        return refund;
    }

    /** Ticks the nth voucher of the list (after its shop header). */
    private static void tick(RefundDetailActivity_ refund, int n) {
        ListView vouchers = (ListView) refund.findViewById(R.id.lv_coupons);
        // The list's header views come first among its children, so their count is added to n; the
        // index assumes the rows are laid out from the top of the list.
        vouchers.getChildAt(n + vouchers.getHeaderViewsCount()).performClick();
    }

    @Test
    public void chosenVouchersAreRefundedAndTheRefundShows() throws Exception {
        RefundDetailActivity_ refund = refund(13);
        View root = refund.getWindow().getDecorView();
        assertTrue(shows(root, "静安意大利餐厅"));
        tick(refund, 0);
        tick(refund, 2);
        // Ticking the first ¥170 voucher and the ¥398 one gives 170 + 398 = 568.
        assertEquals("退款金额:¥568.00", ((TextView) refund.findViewById(R.id.tv_money)).getText().toString());
        refund.findViewById(R.id.btn_money).performClick();
        pump(1000);

        assertNotNull(find(dialog(), "退款将在3-5个工作日内退回原支付账户"));
        assertEquals("aftersale", state(13));
        // The server keeps the amount in cents: ¥568.00 is 56800.
        assertEquals(56800, order(13).get("refundAmount").getAsLong());
        JsonObject first = order(13).getAsJsonArray("orderItems").get(0).getAsJsonObject()
                .getAsJsonArray("shopVouchers").get(0).getAsJsonObject();
        // Only the chosen vouchers are marked refunded; the first voucher of the first item was
        // ticked.
        assertTrue(first.get("refunded").getAsBoolean());

        // the refund's detail, as the after-sale row's 查看退款 opens it
        OrderAfterSaleDetailActivity_ detail = Robolectric.buildActivity(OrderAfterSaleDetailActivity_.class,
                OrderAfterSaleDetailActivity_.intentBuilder(context()).orderId(13).title("餐厅售后").get()).setup().get();
        pump(1000);
        assertTrue(shows(detail.getWindow().getDecorView(), "¥568.00"));
    }

    @Test
    public void aRefundWithoutAVoucherIsRefused() throws Exception {
        RefundDetailActivity_ refund = refund(13);
        refund.findViewById(R.id.btn_money).performClick();
        pump(500);
        assertEquals("请选择要退款的券", ShadowToast.getTextOfLatestToast());
        // With nothing ticked, no refund is made and the order keeps its executing state.
        assertEquals("executing", state(13));
    }
}
