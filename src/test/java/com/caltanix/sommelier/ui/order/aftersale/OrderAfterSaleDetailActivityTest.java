/*
 * Opens the order home with five tab titles, takes row 19 of the fifth tab, and follows its refund
 * link to the after-sale detail. The test checks that the detail shows the refund steps, the
 * amount, the voucher code and the item count. It then checks that the detail's voucher-code
 * button opens the code list, which shows the same code.
 */
package com.caltanix.sommelier.ui.order.aftersale;

import android.view.View;

import com.caltanix.sommelier.ui.order.OrderHomeActivity_;
import com.caltanix.sommelier.ui.order.OrderTestCase;
import com.caltanix.sommelier.ui.order.detail.CouponQrcodeListActivity_;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The after-sale of a meal voucher order, opened from its row in the after-sale tab. */
public class OrderAfterSaleDetailActivityTest extends OrderTestCase {

    @Test
    public void aRefundShowsItsStepsAmountAndVoucherCodes() throws Exception {
        OrderHomeActivity_ home = home(0, "待付款", "待使用", "待评价", "已完成", "售后");
        // Tab index 4 is the fifth title passed to home, the after-sale tab.
        click(row(tab(home, 4), 19), "查看退款");
        OrderAfterSaleDetailActivity_ detail = open(nextScreen(home));
        // The detail is given 1000 to load before its views are read; the code list later gets
        // 200.
        pump(1000);
        View screen = detail.getWindow().getDecorView();
        assertTrue(shows(screen, "餐厅售后"));
        for (String text : new String[]{"申请退款", "审核中", "退款完成", "退款中", "¥738.00", "静安意大利餐厅",
                "000019000001", "共计3件商品"}) {
            assertTrue(text, shows(screen, text));
        }
        click(screen, "查看券码");
        CouponQrcodeListActivity_ codes = open(nextScreen(detail));
        pump(200);
        assertTrue(shows(codes.getWindow().getDecorView(), "000019000001"));
    }
}
