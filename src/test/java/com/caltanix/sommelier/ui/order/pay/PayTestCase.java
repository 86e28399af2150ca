package com.caltanix.sommelier.ui.order.pay;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.order.OrderTestCase;
import com.caltanix.sommelier.wxapi.WXPayEntryActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The checkout (PayMentActivity) with 13800000001 signed in (payment password 888888), as the order
 * rows, the order details and the course page open it; what it pays and what the server then holds.
 */
public abstract class PayTestCase extends OrderTestCase {

    protected static final int FOOD = 0, WINE = 1, COURSE = 6;

    /** The checkout of an order (FOOD, WINE) or of a course (COURSE, then id is the course's). */
    protected PayMentActivity_ checkout(int orderType, long id) throws Exception {
        signIn("13800000001");
        PayMentActivity_.IntentBuilder_ builder = PayMentActivity_.intentBuilder(context()).setOrderType(orderType);
        Intent intent = (orderType == COURSE ? builder.setCourseId(id) : builder.setOrderId(id)).get();
        PayMentActivity_ pay = Robolectric.buildActivity(PayMentActivity_.class, intent).setup().get();
        pump(1000);
        return pay;
    }

    /** Taps what shows this text: the view itself or the row around it that takes the tap. */
    protected static void tap(View root, String text) throws InterruptedException {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        pump(0);
    }

    /** What the popup window now showing (a coupon list) shows. */
    protected static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        return popup.getContentView();
    }

    /** Types the six digits into the payment password dialog, which pays on the sixth. */
    protected static void typePassword(FragmentActivity activity, String tag, String password) throws InterruptedException {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull("no password dialog", dialog);
        ((EditText) dialog.getView().findViewById(R.id.edit_password)).setText(password);
        pump(1000);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected JsonObject user() {
        return server.data.find("users", "id", 1001);
    }

    protected long balance() {
        return user().get("balance").getAsLong();
    }

    protected JsonObject coupon(long id) {
        return server.data.find("coupons", "id", id);
    }

    /** The newest payment by Alipay or WeChat that the server keeps. */
    protected JsonObject lastPayment() {
        JsonElement last = null;
        for (JsonElement payment : server.data.table("payments")) {
            last = payment;
        }
        return last.getAsJsonObject();
    }

    /**
     * WeChat pays a prepay, as a test's own call: WeChat's servers tell the app's server, then the
     * WeChat app answers the app's pay screen (errCode 0) with the request's extData, the order id.
     */
    protected void weChatPays(JsonObject payment, long orderId) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(server.getBaseUrl() + "/pay/wechat_notify").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        try (OutputStream out = post.getOutputStream()) {
            out.write(("{\"prepayid\":\"" + payment.get("tradeNo").getAsString() + "\",\"result_code\":\"SUCCESS\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, post.getResponseCode());
        PayResp resp = new PayResp();
        resp.errCode = 0;
        resp.prepayId = payment.get("tradeNo").getAsString();
        resp.extData = String.valueOf(orderId);
        android.os.Bundle answer = new android.os.Bundle();
        resp.toBundle(answer);
        Robolectric.buildActivity(WXPayEntryActivity.class, new Intent(context(), WXPayEntryActivity.class).putExtras(answer)).create();
        pump(500);
    }
}
