/*
 * Drives the checkout for course 6 through the PayTestCase helpers: a coupon from the popup list,
 * a payment method, then balance with the password dialog, Alipay, or WeChat via weChatPays. Each
 * test then checks the server: the user's boughtCourses, the balance in cents, the coupon status,
 * and the last recorded payment. It also checks the intent for the result screen, whose myFlag
 * extra is true after a success and false after a failed Alipay payment. Refusals are read from
 * toast or dialog text, and the course must still be unbought.
 */
package com.caltanix.sommelier.ui.order.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.account.address.ConsigneeAddressActivity_;
import com.caltanix.sommelier.ui.promotion.collect.WatchCourseActivity_;
import com.caltanix.sommelier.ui.promotion.payment.PaymentSuccessActivity_;
import com.caltanix.sommelier.ui.setting.safe.SettingPayPasswordActivity_;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Buying a course on the checkout, as the course page opens it: 中级品鉴课程 (course 6, ¥299, with
 * tools sent to the default address), coupons that fit a course, balance, Alipay or WeChat; the
 * result screen.
 */
public class CoursePayFragmentTest extends PayTestCase {

    /** Ticks the coupon of this name in the coupon list. */
    private static void tick(String coupon) {
        View row = find(popup(), coupon);
        // Climbs from the coupon's name to the row that is a direct child of the ListView, because
        // the checkbox is looked up inside that row.
        while (!(row.getParent() instanceof android.widget.ListView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.cbCoupon).performClick();
    }

    private boolean bought(long courseId) {
        // Wraps the id in a JsonPrimitive because JsonArray.contains compares JsonElements by
        // equality.
        return user().getAsJsonArray("boughtCourses").contains(new JsonPrimitive(courseId));
    }

    @Test
    public void aCourseIsBoughtFromTheBalanceWithACoupon() throws Exception {
        PayMentActivity_ pay = checkout(COURSE, 6);
        View root = pay.getWindow().getDecorView();
        assertTrue(shows(root, "中级品鉴课程"));
        assertTrue(shows(root, "品酒杯"));
        assertTrue(shows(root, "上海市上海市徐汇区衡山路10号"));
        tap(root, "可用4张");
        tick("课程立减30");
        click(popup(), "确定");
        // The ¥30 coupon cuts ¥299 to ¥269.00.
        assertTrue(shows(root, "¥269.00"));
        tap(root, "账户余额   ¥11188.00");
        click(root, "立即支付");
        // The password dialog here is found by the tag specialty. Setting six digits pays with no
        // further tap.
        typePassword(pay, "specialty", "888888");

        assertEquals("余额支付成功", toast());
        assertTrue(bought(6));
        // The balance falls by 26900 cents, so 1268800 becomes 1241900.
        assertEquals(1268800 - 26900, balance());
        // The coupon ticked is coupon 5 on the server, and paying sets its status to 14.
        assertEquals(14, coupon(5).get("status").getAsInt());
        Intent next = nextScreen(pay);
        assertEquals(PaymentSuccessActivity_.class.getName(), screenOf(next));
        // myFlag true selects the success result, and orderId carries course id 6.
        assertTrue(next.getBooleanExtra("myFlag", false));
        assertEquals(6, next.getLongExtra("orderId", 0));

        // the result screen recommends the courses to take next and opens the course's exam
        PaymentSuccessActivity_ success = open(next);
        pump(1000);
        assertTrue(shows(success.getWindow().getDecorView(), "高级侍酒课程 · 高级品酒师"));
        // The learning menu item opens the course page, whose URL ends with the signed-in account
        // and courseID=6.
        shadowOf(success).clickMenuItem(R.id.action_learning);
        Intent watch = nextScreen(success);
        assertEquals(WatchCourseActivity_.class.getName(), screenOf(watch));
        assertTrue(watch.getStringExtra("url").endsWith("13800000001&courseID=6"));
    }

    @Test
    public void payingWithoutAMethodIsRefused() throws Exception {
        PayMentActivity_ pay = checkout(COURSE, 6);
        // No payment method is tapped, so paying is refused with a toast and the course stays
        // unbought.
        click(pay.getWindow().getDecorView(), "立即支付");
        assertEquals("请选择一种支付方式", toast());
        assertFalse(bought(6));
    }

    @Test
    public void alipayEndsUnpaidOnTheFailedResult() throws Exception {
        PayMentActivity_ pay = checkout(COURSE, 6);
        View root = pay.getWindow().getDecorView();
        tap(root, "支付宝支付");
        click(root, "立即支付");
        // Alipay asks for confirmation here. The recorded payment is for course 6 at the full
        // 29900 cents and stays unpaid.
        click(dialog(), "确定");
        pump(1500);
        JsonObject payment = lastPayment();
        assertEquals(6, payment.get("courseId").getAsLong());
        assertEquals(29900, payment.get("amount").getAsLong());
        assertFalse(payment.get("paid").getAsBoolean());
        assertFalse(bought(6));
        Intent next = nextScreen(pay);
        assertEquals(PaymentSuccessActivity_.class.getName(), screenOf(next));
        // The result screen opens with myFlag false and shows its failure layout.
        assertFalse(next.getBooleanExtra("myFlag", true));
        PaymentSuccessActivity_ failed = open(next);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.rl_pay_failure).getVisibility());
    }

    @Test
    public void anotherAddressDropsTheChosenCouponFromThePageAndFromThePayment() throws Exception {
        PayMentActivity_ pay = checkout(COURSE, 6);
        View root = pay.getWindow().getDecorView();
        tap(root, "可用4张");
        tick("课程立减30");
        click(popup(), "确定");
        assertTrue(shows(root, "¥269.00"));
        // The address is picked through the address screen started for a result. Its result intent
        // is fed back with receiveResult.
        tap(root, "上海市上海市徐汇区衡山路10号");
        Intent pick = shadowOf(pay).getNextStartedActivityForResult().intent;
        ConsigneeAddressActivity_ addresses = Robolectric.buildActivity(ConsigneeAddressActivity_.class, pick).setup().get();
        pump(800);
        ((SuperRecyclerView) addresses.findViewById(R.id.recyclerViewConsigneeAddress)).getRecyclerView().getChildAt(1).performClick();
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        pump(1000);
        // A new address clears the chosen coupon, and the page then shows it as not chosen.
        assertTrue(shows(root, "未选择"));

        tap(root, "支付宝支付");
        click(root, "立即支付");
        click(dialog(), "确定");
        pump(1500);
        // The Alipay payment that follows has no couponId and the full 29900 cents.
        assertFalse(lastPayment().has("couponId"));
        assertEquals(29900, lastPayment().get("amount").getAsLong());
    }

    @Test
    public void weChatBuysTheCourseOnlyWhenWeChatAnswers() throws Exception {
        PayMentActivity_ pay = checkout(COURSE, 6);
        View root = pay.getWindow().getDecorView();
        tap(root, "微信支付");
        click(root, "立即支付");
        click(dialog(), "确定");
        // WeChat records a payment with method wechat, and the course is not yet bought.
        pump(1000);
        JsonObject payment = lastPayment();
        assertEquals("wechat", payment.get("method").getAsString());
        assertFalse(payment.has("couponId"));
        assertFalse(bought(6));

        // The course counts as bought only after weChatPays posts the notify and gives the pay
        // screen errCode 0.
        weChatPays(payment, 6);
        assertTrue(bought(6));
        Intent next = nextScreen(pay);
        assertEquals(PaymentSuccessActivity_.class.getName(), screenOf(next));
        assertTrue(next.getBooleanExtra("myFlag", false));
        // The success intent also carries the course title.
        assertEquals("中级品鉴课程", next.getStringExtra("title"));
    }

    @Test
    public void aWrongOrUnsetPasswordIsRefusedAndABoughtCourseCantBeBoughtAgain() throws Exception {
        PayMentActivity_ pay = checkout(COURSE, 6);
        View root = pay.getWindow().getDecorView();
        tap(root, "账户余额   ¥11188.00");
        click(root, "立即支付");
        // A wrong password shows the lockout warning and leaves the balance at 1268800.
        typePassword(pay, "specialty", "123456");
        assertNotNull(find(dialog(), "密码错误三次将锁定支付功能24小时"));
        assertFalse(bought(6));
        assertEquals(1268800, balance());

        user().remove("payPassword"); // as for a sommelier who never set one
        // A fresh checkout is built after the password is removed, so paying by balance asks for a
        // password to be set and leads to the settings screen.
        PayMentActivity_ unset = checkout(COURSE, 6);
        tap(unset.getWindow().getDecorView(), "账户余额   ¥11188.00");
        click(unset.getWindow().getDecorView(), "立即支付");
        assertNotNull(find(dialog(), "请先设置支付密码"));
        click(dialog(), "去设置");
        assertEquals(SettingPayPasswordActivity_.class.getName(), screenOf(nextScreen(unset)));
        assertFalse(bought(6));

        // Course 1 shows the loading-failure text instead of a checkout, which this test takes as
        // a course that cannot be bought again.
        PayMentActivity_ again = checkout(COURSE, 1);
        assertTrue(shows(again.getWindow().getDecorView(), context().getString(R.string.text_loading_failure)));
    }
}
