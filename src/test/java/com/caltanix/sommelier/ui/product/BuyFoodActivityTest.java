package com.caltanix.sommelier.ui.product;

import android.app.Dialog;
import android.view.ViewGroup;

import com.caltanix.sommelier.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.caltanix.sommelier.ui.product.BuyWineActivityTest.buy;
import static com.caltanix.sommelier.ui.product.BuyWineActivityTest.pickCoupon;
import static com.caltanix.sommelier.ui.product.BuyWineActivityTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The meal buy screen as the cart and the shop's detail build it (see BuyWineActivityTest). */
public class BuyFoodActivityTest extends ProductTestCase {

    static final String TWO_VOUCHERS = "{\"shopStoreId\":2,\"shopVoucherTypeList\":"
            + "[{\"id\":\"3\",\"productSize\":1},{\"id\":\"4\",\"productSize\":2}]}";

    JsonObject newestOrder() {
        return server.data.table("orders").get(server.data.table("orders").size() - 1).getAsJsonObject();
    }

    @Test
    public void aMealOrderShowsTheShopItsVouchersAndTheTotalLessTheChosenCoupon() throws Exception {
        BuyFoodActivity buy = buy(BuyFoodActivity.class, TWO_VOUCHERS);
        JsonObject order = newestOrder();
        assertEquals(0, order.get("type").getAsInt());
        assertEquals(2, order.get("shopStoreId").getAsLong());
        assertEquals(148000, order.get("amount").getAsLong());
        assertEquals("鮨·海风日本料理", buy.mTxtTitle.getText().toString());
        ViewGroup vouchers = (ViewGroup) buy.findViewById(R.id.food_coupon_wrapper);
        assertEquals(2, vouchers.getChildCount());
        assertTrue(shows(vouchers.getChildAt(1), "× 2"));
        assertTrue(shows(vouchers.getChildAt(1), "¥280.00"));
        assertEquals("可用4张", buy.txtCouponNumber.getText().toString());
        assertEquals("合计: 1480.00", textOf(buy, R.id.txt_total_price));
        assertEquals("提成金额: ¥78.00", textOf(buy, R.id.txt_tichen_money));

        buy.findViewById(R.id.coupon_wrapper).performClick();
        pickCoupon(0);
        assertEquals("- ¥50.00", buy.txtCouponMoney.getText().toString());
        assertEquals("合计: ¥1430.00", textOf(buy, R.id.txt_total_price));
    }

    @Test
    public void aVoucherThatTheShopDoesNotSellIsRefusedWithARetry() throws Exception {
        int orders = server.data.table("orders").size();
        BuyFoodActivity buy = buy(BuyFoodActivity.class,
                "{\"shopStoreId\":2,\"shopVoucherTypeList\":[{\"id\":\"1\",\"productSize\":1}]}");
        Dialog retry = ShadowDialog.getLatestDialog();
        assertTrue(retry.isShowing());
        assertTrue(shows(retry.getWindow().getDecorView(), "现金券不存在"));
        assertEquals(orders, server.data.table("orders").size());
    }
}
