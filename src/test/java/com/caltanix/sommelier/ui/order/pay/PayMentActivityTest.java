/*
 * Drives the order checkout for meal order 1 and wine orders 22 and 23 through the PayTestCase
 * helpers. It then checks what the server stored: the state going from ordering to executing, the
 * payment type text, the balance in cents, the coupon status, the shipping address, and the
 * recorded Alipay or WeChat payments. Balance payments go through the dialog tagged password,
 * which pays on the sixth digit. Refusals are read from toasts and dialogs, with the order left in
 * ordering. Further tests follow the buttons on each result screen, and push an unpaid order into
 * a chat, which changes the order's type on the server.
 */
package com.caltanix.sommelier.ui.order.pay;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.biz.app.im.entity.LogoEntity;
import com.biz.app.im.entity.OrderBean;
import com.biz.app.util.SharedPreferencesUtils;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.event.PaymentPasswordEvent;
import com.caltanix.sommelier.ui.account.address.ConsigneeAddressActivity_;
import com.caltanix.sommelier.ui.chat.ChatActivity;
import com.caltanix.sommelier.ui.home.MainActivity_;
import com.caltanix.sommelier.ui.order.detail.OrderDetailActivity_;
import com.caltanix.sommelier.ui.product.WineDetailNewActivity;
import com.caltanix.sommelier.ui.setting.safe.AcceptAutoCodeActivity_;
import com.biz.app.widget.SuperRecyclerView;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying a meal voucher order (1: ¥738, 静安意大利餐厅) or a wine order (22: ¥456, to 李想's 中山东一路12号)
 * on the checkout: coupon, address, balance with the password, Alipay, WeChat; the result screens;
 * pushing the order to a customer instead.
 */
public class PayMentActivityTest extends PayTestCase {

    @Test
    public void mealVouchersArePaidFromTheBalanceWithACoupon() throws Exception {
        PayMentActivity_ pay = checkout(FOOD, 1);
        View root = pay.getWindow().getDecorView();
        assertTrue(shows(root, "静安意大利餐厅 双人套餐券"));
        assertTrue(shows(root, "合计: ¥738.00"));
        tap(root, "可用4张");
        // tap climbs from the coupon's name to its nearest clickable ancestor, instead of ticking
        // a checkbox as the course test does.
        tap(popup(), "餐饮满100减20");
        click(popup(), "确定");
        // The ¥20 coupon turns ¥738.00 into ¥718.00.
        assertTrue(shows(root, "合计: ¥718.00"));
        tap(root, "余额支付  ¥11188.00");
        click(root, "立即支付");
        typePassword(pay, "password", "888888");

        assertEquals("支付成功", toast());
        assertEquals("executing", state(1));
        assertEquals("余额支付", order(1).get("paymentTypeText").getAsString());
        // The balance falls by 71800 cents, so 1268800 becomes 1197000.
        assertEquals(1268800 - 71800, balance());
        // Coupon 4 is the one ticked, and paying sets its status to 14.
        assertEquals(14, coupon(4).get("status").getAsInt());
        Intent next = nextScreen(pay);
        assertEquals(OrderPaySuccessActivity_.class.getName(), screenOf(next));
        // The checkout finishes itself once it has started the success screen.
        assertTrue(pay.isFinishing());

        // the success screen recommends the best rated wines and leads to them and to the order
        OrderPaySuccessActivity_ success = open(next);
        pump(1000);
        View shown = success.getWindow().getDecorView();
        // The success screen shows recommended wines with ratings. Tapping one opens the wine
        // detail with id 5.
        assertTrue(shows(shown, "4.8分"));
        tap(shown, "香槟天然型起泡酒");
        Intent wine = nextScreen(success);
        assertEquals(WineDetailNewActivity.class.getName(), screenOf(wine));
        assertEquals(5, wine.getLongExtra("id", 0));
        click(shown, "查看订单");
        Intent detail = nextScreen(success);
        assertEquals(OrderDetailActivity_.class.getName(), screenOf(detail));
        assertEquals(1, detail.getLongExtra("orderId", 0));
        // The order detail opens as type 0, the FOOD type used to build this checkout.
        assertEquals(0, detail.getIntExtra("orderType", -1));
        // the buttons below the recommendations: the same detail, and back to the main screen
        success.findViewById(R.id.btnBackToOrder).performClick();
        detail = nextScreen(success);
        assertEquals(OrderDetailActivity_.class.getName(), screenOf(detail));
        assertEquals(1, detail.getLongExtra("orderId", 0));
        // The home button starts the main screen and finishes the success screen.
        success.findViewById(R.id.btnBackToHome).performClick();
        assertEquals(MainActivity_.class.getName(), screenOf(nextScreen(success)));
        assertTrue(success.isFinishing());
    }

    @Test
    public void aWineOrderGoesToAnotherAddressAndIsPaidFromTheBalance() throws Exception {
        PayMentActivity_ pay = checkout(WINE, 22);
        View root = pay.getWindow().getDecorView();
        assertTrue(shows(root, "上海市黄浦区中山东一路12号"));
        // The picker is started for a result. The test builds it from that same intent, clicks the
        // second row, and hands the picker's result intent back to the checkout.
        tap(root, "上海市黄浦区中山东一路12号");
        Intent pick = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(ConsigneeAddressActivity_.class.getName(), screenOf(pick));
        ConsigneeAddressActivity_ addresses = Robolectric.buildActivity(ConsigneeAddressActivity_.class, pick).setup().get();
        pump(800);
        RecyclerView rows = ((SuperRecyclerView) addresses.findViewById(R.id.recyclerViewConsigneeAddress)).getRecyclerView();
        rows.getChildAt(1).performClick(); // 北京市东城区东长安街1号, address 1
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        // pump(0) only runs what is already queued, so the new address is shown without waiting
        // for a load.
        pump(0);
        assertTrue(shows(root, "北京市北京市东城区东长安街1号"));
        // a payment password set meanwhile (SettingPayPasswordActivity posts this) reloads the order
        EventBus.getDefault().post(new PaymentPasswordEvent(true));
        pump(1000);
        // After the reload, the newly chosen address is still shown rather than the order's stored
        // one.
        assertTrue(shows(root, "北京市北京市东城区东长安街1号"));

        tap(root, "余额支付  ¥11188.00");
        click(root, "立即支付");
        typePassword(pay, "password", "888888");
        assertEquals("executing", state(22));
        // Paying stores address id 1 and its text on order 22, and the balance falls by 45600
        // cents.
        assertEquals(1, order(22).get("shippingAddressId").getAsLong());
        assertEquals("北京市北京市东城区东长安街1号", order(22).get("consigneeDetailAddress").getAsString());
        assertEquals(1268800 - 45600, balance());
        Intent next = nextScreen(pay);
        assertEquals(OrderPaySuccessActivity_.class.getName(), screenOf(next));
        // The from extra marks the success screen as opened for a wine order.
        assertEquals("WineOrder", next.getStringExtra("from"));
    }

    @Test
    public void payingWithoutAPaymentTypeIsRefused() throws Exception {
        PayMentActivity_ pay = checkout(FOOD, 1);
        click(pay.getWindow().getDecorView(), "立即支付");
        // No method is chosen, so only a toast appears and order 1 stays ordering.
        assertEquals("请选择支付方式", toast());
        assertEquals("ordering", state(1));
    }

    @Test
    public void tooSmallABalanceIsRefusedAndThreeWrongPasswordsLockPaying() throws Exception {
        PayMentActivity_ pay = checkout(FOOD, 1);
        View root = pay.getWindow().getDecorView();
        tap(root, "余额支付  ¥11188.00");
        // someone spends the balance meanwhile: the server refuses what the screen still allows
        user().addProperty("balance", 150000 + 70000);
        click(root, "立即支付");
        typePassword(pay, "password", "888888");
        assertNotNull(find(dialog(), "您的余额已不足"));
        click(dialog(), "确定");
        assertEquals("ordering", state(1));
        assertEquals(220000, balance());

        // The first wrong password shows a toast and the lockout warning, the second is dismissed,
        // and the third shows the locked message.
        click(root, "立即支付");
        typePassword(pay, "password", "123456");
        assertEquals("密码输入错误", toast());
        assertNotNull(find(dialog(), "密码错误三次将锁定支付功能24小时"));
        click(dialog(), "确定");
        click(root, "立即支付");
        typePassword(pay, "password", "000000");
        click(dialog(), "确定");
        click(root, "立即支付");
        typePassword(pay, "password", "111111");
        assertNotNull(find(dialog(), "您的支付功能已被锁定，建议您重置支付密码"));
        // Once locked, even 888888 is refused. The reset button opens the verification-code
        // screen, and the order and balance stay unchanged.
        click(root, "立即支付");
        typePassword(pay, "password", "888888");
        assertNotNull(find(dialog(), "您的支付功能已被锁定，建议您重置支付密码"));
        click(dialog(), "去重置");
        assertEquals(AcceptAutoCodeActivity_.class.getName(), screenOf(nextScreen(pay)));
        assertEquals("ordering", state(1));
        assertEquals(220000, balance());
    }

    @Test
    public void alipayEndsUnpaidOnTheFailureScreenWhoseRetryPaysAgain() throws Exception {
        PayMentActivity_ pay = checkout(WINE, 22);
        View root = pay.getWindow().getDecorView();
        tap(root, "支付宝支付");
        click(root, "立即支付");
        // No confirm dialog is clicked for this order's Alipay. After 1500 the recorded payment is
        // unpaid and order 22 is still ordering.
        pump(1500);
        JsonObject payment = lastPayment();
        assertEquals("alipay", payment.get("method").getAsString());
        assertEquals(22, payment.get("orderId").getAsLong());
        assertFalse(payment.get("paid").getAsBoolean());
        assertEquals("ordering", state(22));
        Intent failed = nextScreen(pay);
        assertEquals(OrderPayFailedActivity_.class.getName(), screenOf(failed));
        // The failure screen is opened with 2 in its payment extra.
        assertEquals(2, failed.getIntExtra("payment", 0));

        OrderPayFailedActivity_ failure = open(failed);
        failure.findViewById(R.id.btnRetryPay).performClick();
        pump(1500);
        // Retry records a new payment whose id is one above the previous one. It fails too, and
        // the order stays unpaid.
        assertEquals(payment.get("id").getAsLong() + 1, lastPayment().get("id").getAsLong());
        assertEquals("订单支付失败", toast());
        assertEquals("ordering", state(22));
    }

    @Test
    public void weChatPaysOnlyWhenWeChatAnswers() throws Exception {
        PayMentActivity_ pay = checkout(FOOD, 1);
        View root = pay.getWindow().getDecorView();
        tap(root, "微信支付");
        click(root, "立即支付");
        pump(1000);
        // Starting WeChat shows a toast and records a payment with method wechat, while the order
        // stays ordering.
        assertEquals("正在启动微信支付...", toast());
        JsonObject payment = lastPayment();
        assertEquals("wechat", payment.get("method").getAsString());
        assertEquals("ordering", state(1));

        // Only after weChatPays posts the notify and delivers errCode 0 does order 1 become
        // executing, with WeChat as its payment type.
        weChatPays(payment, 1);
        assertEquals("executing", state(1));
        assertEquals("微信支付", order(1).get("paymentTypeText").getAsString());
        assertEquals(OrderPaySuccessActivity_.class.getName(), screenOf(nextScreen(pay)));
    }

    /** Picks a contact in the recent contacts sheet. */
    private static void pick(String name) {
        // Climbs from the contact's name to the ListView's direct child, then fires the list's
        // item click with that view, passing 0 as position and id.
        View contact = find(dialog(), name);
        while (!(contact.getParent() instanceof ListView)) {
            contact = (View) contact.getParent();
        }
        ((ListView) contact.getParent()).performItemClick(contact, 0, 0);
    }

    @Test
    public void anUnpaidOrderIsPushedToARecentContactsChat() throws Exception {
        PayMentActivity_ pay = checkout(FOOD, 1);
        View root = pay.getWindow().getDecorView();
        // With no recent contacts stored, pushing only shows a toast.
        click(root, "推送给客户");
        assertEquals("暂无最近联系人", toast());

        // a customer that the sommelier chatted with
        SharedPreferencesUtils.putStringSet(pay, "recent_contacts", new LogoEntity(2001L, "王先生", "customer/2001.jpg", "13900000001"));
        click(root, "推送给客户");
        pick("王先生");
        pump(1000);
        // Pushing sets order 1 to type 4 with the contact's id 2001 as customerId.
        assertEquals(4, order(1).get("type").getAsInt());
        assertEquals(2001, order(1).get("customerId").getAsLong());
        Intent chat = nextScreen(pay);
        assertEquals(ChatActivity.class.getName(), screenOf(chat));
        // The chat opens with userId 2001 and an order card that carries the restaurant name and
        // ¥738.00.
        assertEquals("2001", chat.getStringExtra("userId"));
        OrderBean card = chat.getParcelableExtra("send_message");
        assertEquals("静安意大利餐厅", card.title);
        assertEquals("¥738.00", card.price);

        // a wine order goes with its address
        PayMentActivity_ wine = checkout(WINE, 23);
        click(wine.getWindow().getDecorView(), "推送给客户");
        pick("王先生");
        pump(1000);
        // A pushed wine order becomes type 5 with the contact's name, and the checkout finishes
        // after opening the chat.
        assertEquals(5, order(23).get("type").getAsInt());
        assertEquals("王先生", order(23).get("customerName").getAsString());
        assertEquals(ChatActivity.class.getName(), screenOf(nextScreen(wine)));
        assertTrue(wine.isFinishing());
    }
}
