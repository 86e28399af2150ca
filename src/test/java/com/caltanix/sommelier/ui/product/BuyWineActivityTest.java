/*
 * Builds the wine buy screen from a JSON list of wines and checks, step by step, the order it
 * creates on the test server. The steps are the address picked from the address list, a coupon
 * from the popup, the buyer's note, and each way of paying, with the screen started afterwards.
 * buy, textOf, pickCoupon and payBy are shared with BuyFoodActivityTest. Amounts are kept in cents
 * and shown in yuan, so 79400 is shown as 794.00. The tests also call the cash-on-delivery model
 * directly to read the server's refusals, and send the order to a recent contact's chat.
 */
package com.caltanix.sommelier.ui.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.biz.app.im.entity.LogoEntity;
import com.biz.app.im.entity.OrderBean;
import com.biz.app.util.SharedPreferencesUtils;
import com.biz.app.widget.SuperRecyclerView;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.BuyInfoModel;
import com.caltanix.sommelier.model.entity.OrderPayRequest;
import com.caltanix.sommelier.ui.account.address.ConsigneeAddressActivity_;
import com.caltanix.sommelier.ui.chat.ChatActivity;
import com.caltanix.sommelier.ui.order.pay.OrderPayFailedActivity_;
import com.caltanix.sommelier.ui.order.pay.OrderPaySuccessActivity_;
import com.caltanix.sommelier.ui.order.pay.PayMentActivity_;
import com.caltanix.sommelier.ui.order.pay.PayTestCase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The buy screens as the cart and the details build them (the "json" of what is bought); nothing in
 * the app starts them: the cart and the details open the pay screen with the order instead.
 */
public class BuyWineActivityTest extends PayTestCase {

    /**
     * Sign-in runs before each test, ahead of any screen being built.
     */
    @Before
    public void signedIn() {
        signIn("13800000001");
    }

    /**
     * Wine 1 twice and wine 3 once; the order they build totals 79400 cents.
     */
    static final String TWO_WINES = "{\"wineList\":[{\"id\":1,\"productSize\":2},{\"id\":3,\"productSize\":1}]}";

    static <A extends Activity> A buy(Class<A> screen, String json) throws Exception {
        // The screen reads what is bought from the json extra, and the pump of 1500 lets the tests
        // read the screen and its new order after setup.
        A activity = Robolectric.buildActivity(screen, new Intent(context(), screen).putExtra("json", json)).setup().get();
        pump(1500);
        return activity;
    }

    static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    JsonObject newestOrder() {
        // The last row is the order the latest build made. Tests hold this object and read its
        // state after paying, so they expect the server to update it in place.
        JsonArray orders = server.data.table("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    /** Ticks the coupon of this row in the coupon popup (none for -1) and confirms it. */
    static void pickCoupon(int row) throws Exception {
        pump(0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // The popup's content is measured and laid out at a fixed 720 × 1280 so its ListView
        // creates child rows for getChildAt. Row numbers count from the first visible row.
        content.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 720, 1280);
        ListView list = (ListView) content.findViewById(R.id.listview);
        // A row of -1 skips the tick, so confirming shows what happens when nothing new is chosen.
        if (row >= 0) {
            list.getChildAt(row).findViewById(R.id.radioButton_coupon).performClick();
        }
        content.findViewById(R.id.tv_confirm).performClick();
        // Confirming must close the popup.
        assertFalse(popup.isShowing());
    }

    /** Taps the way of paying in the sheet that the buy button opens. */
    static void payBy(Activity activity, String name) throws Exception {
        // The buy button opens the sheet of payment ways as a dialog, and the latest dialog is
        // taken to be that sheet.
        activity.findViewById(R.id.txt_buy).performClick();
        pump(0);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup types = (ViewGroup) sheet.findViewById(R.id.payment_wrapper);
        // Tries the children of the payment row in turn and taps the first that shows the name. If
        // none does, the test fails with the name as its message.
        for (int i = 0; i < types.getChildCount(); i++) {
            if (shows(types.getChildAt(i), name)) {
                types.getChildAt(i).performClick();
                pump(0);
                return;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void aWineOrderGoesToAnAddressFromTheListWithACouponAndIsPaidOnDelivery() throws Exception {
        BuyWineActivity buy = buy(BuyWineActivity.class, TWO_WINES);
        JsonObject order = newestOrder();
        assertEquals(1, order.get("type").getAsInt());
        assertEquals("ordering", order.get("state").getAsString());
        // 79400 cents is shown below as 794.00, with no coupon applied yet.
        assertEquals(79400, order.get("amount").getAsLong());
        assertEquals("李想", textOf(buy, R.id.txt_username));
        // The address shown first is the default one, address 2, which a later test clears.
        assertEquals("上海市上海市徐汇区衡山路10号", textOf(buy, R.id.txt_address));
        assertEquals(2, ((ViewGroup) buy.findViewById(R.id.linear_buy_list)).getChildCount());
        assertTrue(shows(buy.findViewById(R.id.linear_buy_list), "夏布利干白葡萄酒 2015"));
        assertEquals("可用6张", textOf(buy, R.id.txt_coupon_number));
        assertEquals("合计: 794.00", textOf(buy, R.id.txt_total_price));
        assertEquals("提成金额 ¥80.00", textOf(buy, R.id.txt_tichen_money));

        buy.findViewById(R.id.address_wrapper).performClick();
        pump(0);
        // Tapping the address opens the address list for a result. The test builds that screen
        // from the same intent and hands its result back to the buy screen.
        Intent pick = shadowOf(buy).getNextStartedActivity();
        assertEquals(ConsigneeAddressActivity_.class.getName(), screenOf(pick));
        ConsigneeAddressActivity_ addresses = Robolectric.buildActivity(ConsigneeAddressActivity_.class, pick).setup().get();
        pump(1000);
        RecyclerView rows = ((SuperRecyclerView) addresses.findViewById(R.id.recyclerViewConsigneeAddress)).getRecyclerView();
        // Row 2 holds the address with id 3, which the order's consigneeId shows after paying.
        rows.getChildAt(2).performClick();
        shadowOf(buy).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals("张华", textOf(buy, R.id.txt_username));
        assertEquals("13912345678", textOf(buy, R.id.txt_phone));

        buy.findViewById(R.id.coupon_wrapper).performClick();
        pickCoupon(2);
        // Coupon row 2 takes ¥100 off: 794 − 100 = 694, stored on the order as a privilegeAmount
        // of 10000.
        assertEquals("- ¥100.00", textOf(buy, R.id.txt_coupon_money));
        assertEquals("合计: ¥694.00", textOf(buy, R.id.txt_total_price));
        ((TextView) buy.findViewById(R.id.edit_remarks)).setText("周末送达");

        // Paying on delivery asks for no password; the order goes straight to executing with the
        // chosen address, coupon and note.
        payBy(buy, "货到付款");
        pump(1000);
        assertEquals("executing", order.get("state").getAsString());
        assertEquals("货到付款", order.get("paymentTypeText").getAsString());
        assertEquals(3, order.get("consigneeId").getAsLong());
        assertEquals(10000, order.get("privilegeAmount").getAsLong());
        assertEquals("周末送达", order.get("buyerNote").getAsString());
        // The chosen coupon, id 3, takes status 14 once the order is placed.
        assertEquals(14, server.data.find("coupons", "id", 3).get("status").getAsInt());
        Intent done = shadowOf(buy).getNextStartedActivity();
        assertEquals(OrderPaySuccessActivity_.class.getName(), screenOf(done));
        assertEquals(order.get("id").getAsLong(), done.getLongExtra("orderId", 0));
        assertTrue(buy.isFinishing());
    }

    @Test
    public void confirmingTheCouponsWithoutATickKeepsTheCouponShownChecked() throws Exception {
        BuyWineActivity buy = buy(BuyWineActivity.class, TWO_WINES);
        buy.findViewById(R.id.coupon_wrapper).performClick();
        pickCoupon(-1); // none chosen yet: nothing applied
        assertEquals("合计: 794.00", textOf(buy, R.id.txt_total_price));
        buy.findViewById(R.id.coupon_wrapper).performClick();
        // Row 2 is chosen and confirmed, which applies the ¥100 discount.
        pickCoupon(2);
        buy.findViewById(R.id.coupon_wrapper).performClick();
        // Reopening and confirming without a new tick keeps row 2: it stays checked, and the
        // discount and total stay.
        pickCoupon(-1);
        ListView coupons = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.listview);
        assertTrue(((RadioButton) coupons.getChildAt(2).findViewById(R.id.radioButton_coupon)).isChecked());
        assertEquals("- ¥100.00", textOf(buy, R.id.txt_coupon_money));
        assertEquals("合计: ¥694.00", textOf(buy, R.id.txt_total_price));
    }

    @Test
    public void withoutAnAddressTheOrderAsksForOneBeforeItIsPaid() throws Exception {
        // Clearing the default flag on address 2 leaves no default, so the screen shows the
        // no-address box instead.
        server.data.find("addresses", "id", 2).addProperty("defaultAddress", false);
        BuyWineActivity buy = buy(BuyWineActivity.class, TWO_WINES);
        assertEquals(View.GONE, buy.findViewById(R.id.address_wrapper).getVisibility());
        assertEquals(View.VISIBLE, buy.findViewById(R.id.no_address_wrapper).getVisibility());
        buy.findViewById(R.id.txt_buy).performClick();
        pump(0);
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // The order was already created at build and stays ordering, since the buy tap stops at
        // the toast.
        assertEquals("ordering", newestOrder().get("state").getAsString());
    }

    @Test
    public void payingOnDeliveryIsRefusedForACouponGoneMeanwhileAndWhatTheServerChecks() throws Exception {
        BuyWineActivity buy = buy(BuyWineActivity.class, TWO_WINES);
        JsonObject order = newestOrder();
        long orderId = order.get("id").getAsLong();
        buy.findViewById(R.id.coupon_wrapper).performClick();
        pickCoupon(2);
        server.data.find("coupons", "id", 3).addProperty("status", 14); // used by another order meanwhile
        // The screen still sends coupon 3, so the payment is refused and the failure screen opens
        // carrying that coupon id.
        payBy(buy, "货到付款");
        pump(1000);
        assertEquals("该优惠券不可用", ShadowToast.getTextOfLatestToast());
        Intent failed = shadowOf(buy).getNextStartedActivity();
        assertEquals(OrderPayFailedActivity_.class.getName(), screenOf(failed));
        assertEquals(3, ((OrderPayRequest) failed.getParcelableExtra("orderPayRequest")).getCouponId());
        assertEquals("ordering", order.get("state").getAsString());
        // The refused coupon leaves the amount unchanged.
        assertEquals(79400, order.get("amount").getAsLong());

        // These calls go straight to the model, each refused for one reason, then one that
        // succeeds. Their sequence matters: after the success the order no longer waits for
        // payment, so the same call is refused.
        assertEquals("该优惠券不可用", deliver(orderId, 4, 0)); // a meal coupon
        assertEquals("收货地址不存在", deliver(orderId, 0, 4)); // 13800000002's address
        assertEquals("订单不存在", deliver(99999, 0, 0));
        assertEquals("该订单不支持货到付款", deliver(1, 0, 0)); // a meal order
        // With 0 for both coupon and address the call passes, and the order moves to executing.
        assertEquals(null, deliver(orderId, 0, 0));
        assertEquals("executing", order.get("state").getAsString());
        assertEquals("该订单不是待付款订单", deliver(orderId, 0, 0));
    }

    /** Pays the order on delivery through the app's model; the server's refusal, or null. */
    private static String deliver(long orderId, long couponId, long addressId) {
        // toBlocking().first() waits for the observable's first response, so the test reads the
        // server's answer inline. An ok answer gives null; any other gives the server's message.
        ResponseJson json = BuyInfoModel.deliveryPayWine(orderId, couponId, addressId, "").toBlocking().first();
        return json.isOk() ? null : json.msg;
    }

    @Test
    public void aWineOrderIsPaidFromTheBalanceWithThePaymentPassword() throws Exception {
        BuyWineActivity buy = buy(BuyWineActivity.class, TWO_WINES);
        JsonObject order = newestOrder();
        long before = balance();
        payBy(buy, "余额支付");
        typePassword(buy, "password", "888888");
        assertEquals("executing", order.get("state").getAsString());
        assertEquals("余额支付", order.get("paymentTypeText").getAsString());
        // The balance drops by the full 79400 cents, since no coupon was chosen.
        assertEquals(before - 79400, balance());
        assertEquals("支付成功", toast());
        Intent done = shadowOf(buy).getNextStartedActivity();
        assertEquals(OrderPaySuccessActivity_.class.getName(), screenOf(done));
        assertEquals(order.get("id").getAsLong(), done.getLongExtra("orderId", 0));
        assertTrue(buy.isFinishing());
        // the result screen shows its layout
        assertTrue(shows(open(done).getWindow().getDecorView(), "返回首页"));
    }

    @Test
    public void aWrongPaymentPasswordIsRefusedAndTheFailureScreenOffersTheOrderAgain() throws Exception {
        BuyWineActivity buy = buy(BuyWineActivity.class, TWO_WINES);
        JsonObject order = newestOrder();
        long before = balance();
        payBy(buy, "余额支付");
        typePassword(buy, "password", "123456");
        assertEquals("支付密码错误", toast());
        assertEquals("ordering", order.get("state").getAsString());
        assertEquals(before, balance());
        // The failure screen gets the pay request, with the order id and the default address 2, so
        // it can offer the order again.
        Intent failed = shadowOf(buy).getNextStartedActivity();
        assertEquals(OrderPayFailedActivity_.class.getName(), screenOf(failed));
        OrderPayRequest request = failed.getParcelableExtra("orderPayRequest");
        assertEquals(order.get("id").getAsLong(), request.getOrderId());
        assertEquals(2, request.getShippingAddressId());
        assertTrue(buy.isFinishing());
    }

    @Test
    public void alipayLeavesTheWineOrderUnpaid() throws Exception {
        BuyWineActivity buy = buy(BuyWineActivity.class, TWO_WINES);
        JsonObject order = newestOrder();
        payBy(buy, "支付宝支付");
        pump(1500);
        JsonObject payment = lastPayment();
        assertEquals("alipay", payment.get("method").getAsString());
        assertEquals(order.get("id").getAsLong(), payment.get("orderId").getAsLong());
        // The payment is recorded against this order but not marked paid, and the order stays
        // ordering.
        assertFalse(payment.get("paid").getAsBoolean());
        assertEquals("ordering", order.get("state").getAsString());
        // the SDK's answer is not paid: the order's pay screen opens again
        Intent again = shadowOf(buy).getNextStartedActivity();
        assertEquals(PayMentActivity_.class.getName(), screenOf(again));
        assertEquals(order.get("id").getAsLong(), again.getLongExtra("orderId", 0));
        assertEquals(1, again.getIntExtra("orderType", -1));
        assertTrue(buy.isFinishing());
    }

    @Test
    public void weChatPaysTheWineOrderOnlyWhenWeChatAnswers() throws Exception {
        BuyWineActivity buy = buy(BuyWineActivity.class, TWO_WINES);
        JsonObject order = newestOrder();
        payBy(buy, "微信支付");
        pump(1000);
        assertEquals("正在启动微信支付...", toast());
        JsonObject payment = lastPayment();
        assertEquals("wechat", payment.get("method").getAsString());
        assertEquals("ordering", order.get("state").getAsString());
        // Until WeChat answers, the screen stays open and the order stays unpaid.
        assertFalse(buy.isFinishing());

        // After weChatPays for this payment and order, the order is executing and marked as paid
        // by WeChat, and the success screen opens.
        weChatPays(payment, order.get("id").getAsLong());
        assertEquals("executing", order.get("state").getAsString());
        assertEquals("微信支付", order.get("paymentTypeText").getAsString());
        assertEquals(OrderPaySuccessActivity_.class.getName(), screenOf(shadowOf(buy).getNextStartedActivity()));
        assertTrue(buy.isFinishing());
    }

    @Test
    public void theWineOrderGoesToARecentCustomersChatAsAnOrderCard() throws Exception {
        BuyWineActivity buy = buy(BuyWineActivity.class, TWO_WINES);
        long orderId = newestOrder().get("id").getAsLong();
        // With no recent contacts stored, the push button only shows a toast.
        buy.findViewById(R.id.btn_push).performClick();
        pump(0);
        assertEquals("您最近没有客户", toast());

        // Stores one recent contact under recent_contacts, so the next push opens a dialog that
        // lists it.
        SharedPreferencesUtils.putStringSet(buy, "recent_contacts",
                new LogoEntity(2001L, "王先生", "customer/2001.jpg", "13900000001"));
        buy.findViewById(R.id.btn_push).performClick();
        pump(0);
        ListView contacts = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // performItemClick needs a row view, so one is made from the adapter for position 0;
        // picking that contact opens the chat with them.
        contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);
        Intent chat = shadowOf(buy).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), screenOf(chat));
        assertEquals("2001", chat.getStringExtra("userId"));
        // The card carries a wine's name as its title and the order total, 79400 cents, as
        // ¥794.00. Its link carries the order's id and the wine order type.
        OrderBean card = chat.getParcelableExtra("send_message");
        assertEquals("波尔多干红葡萄酒 2012", card.title);
        assertEquals("¥794.00", card.price);
        assertEquals("http://domain/redirect?target=orderDetail&id=" + orderId + "&orderType=wine", card.url);
        assertTrue(buy.isFinishing());
    }

    /**
     * Searches depth-first in child order and returns the first ListView found, or null when the
     * tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
