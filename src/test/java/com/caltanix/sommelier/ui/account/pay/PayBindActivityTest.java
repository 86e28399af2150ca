/*
 * Drives the payout-account screen against the server through Robolectric. Each test signs in a
 * seeded user, opens the screen, and binds or unbinds Alipay and WeChat accounts through its
 * links, its dialogs and the Alipay form. Each test checks two things: which cancel-bind links the
 * screen shows, and the payBinds array stored for that user in the server's data. The helpers all
 * read the payBind field, so open must run before any of them. giveRealName works on whichever
 * dialog is latest, so it is called after signInWithWeChat has brought the answer back.
 */
package com.caltanix.sommelier.ui.account.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.biz.http.util.SharedPreferencesUtil;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.wxapi.WXEntryActivity;
import com.google.gson.JsonArray;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The payout accounts, as the account screen's 支付绑定 opens them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayBindActivityTest extends AppTestCase {

    /**
     * Set by open and read by every helper, so each test works on the screen it opened last.
     */
    private PayBindActivity_ payBind;

    private void open(String mobile) throws Exception {
        signIn(mobile);
        // Built from the screen's own intent builder and set up fully. The pump lets the bindings
        // loaded at start reach the links before any check reads their visibility.
        payBind = Robolectric.buildActivity(PayBindActivity_.class, PayBindActivity_.intent(context()).get()).setup().get();
        pump(1000);
    }

    private JsonArray binds(String mobile) {
        JsonArray binds = server.data.find("users", "mobile", mobile).getAsJsonArray("payBinds");
        // Gson's getAsJsonArray gives null when the user record has no payBinds member. Returning
        // an empty array lets a test compare size() with 0 for a user who has never bound
        // anything.
        return binds == null ? new JsonArray() : binds;
    }

    private int unbindLink(int id) {
        return payBind.findViewById(id).getVisibility();
    }

    /** WeChat's sign-in, agreed in the WeChat app, which then opens the app's entry screen with its answer. */
    private void signInWithWeChat(String code) throws Exception {
        // The test server's base URL is stored under wx_api_url before the click, so anything the
        // app builds from that key goes to the same server.
        SharedPreferencesUtil.setString(context(), SharedPreferencesUtil.FILE_NAME, "wx_api_url", server.getBaseUrl());
        payBind.findViewById(R.id.bind_weichat).performClick();
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is the WeChat SDK's success code. The code string is what the server turns
        // into the bound WeChat account, and it differs per test user.
        resp.errCode = 0;
        resp.code = code;
        resp.state = "login_auth";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The answer is packed into intent extras, which is how WeChat hands it to the entry
        // screen. The entry screen is only set up and then dropped, because its effect is checked
        // on payBind after the pump.
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(context(), WXEntryActivity.class).putExtras(extras)).setup();
        pump(1000);
    }

    private void giveRealName(String name) throws Exception {
        // After a refused name the same dialog stays open, so a second call fills and submits it
        // again.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_name)).setText(name);
        dialog.findViewById(R.id.btn_confirm).performClick();
        pump(1000);
    }

    /** The confirmation's 解除绑定 (its negative button) or 取消. */
    private void unbind(int link, boolean confirm) throws Exception {
        payBind.findViewById(link).performClick();
        // pump(0) lets the dialog raised by the click come up before it is fetched.
        pump(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // In this dialog the negative button confirms and the positive one cancels, so
        // confirm=true clicks btn_dialog_negative.
        dialog.findViewById(confirm ? R.id.btn_dialog_negative : R.id.btn_dialog_positive).performClick();
        pump(1000);
    }

    /**
     * User 13800000001 starts with one seeded Alipay binding. Its bind tile opens nothing,
     * cancelling the dialog keeps the binding, and confirming removes it.
     */
    @Test
    public void showsTheBoundAlipayAccountAndUnbindsItAfterConfirming() throws Exception {
        open("13800000001");
        screenshot(payBind, "pay-bind");
        assertEquals(View.VISIBLE, unbindLink(R.id.tv_cancel_bind_zhifubao));
        assertEquals(View.GONE, unbindLink(R.id.tv_cancel_bind_weixin));
        // bound: a tap opens nothing
        payBind.findViewById(R.id.bind_zhifubao).performClick();
        // nextScreen gives null when the click started no screen.
        assertNull(nextScreen(payBind));

        payBind.findViewById(R.id.tv_cancel_bind_zhifubao).performClick();
        pump(0);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                payBind.getString(R.string.confirm_prompt_unbind_alipay)));
        // The positive button is the cancel choice here, so the link stays visible and the stored
        // count stays at 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        pump(500);
        assertEquals(View.VISIBLE, unbindLink(R.id.tv_cancel_bind_zhifubao));
        assertEquals(1, binds("13800000001").size());

        unbind(R.id.tv_cancel_bind_zhifubao, true);
        assertEquals(payBind.getString(R.string.do_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, unbindLink(R.id.tv_cancel_bind_zhifubao));
        assertEquals(0, binds("13800000001").size());
    }

    @Test
    public void bindsAnAlipayAccountWithItsHoldersName() throws Exception {
        // User 13800000002 starts with no binding, so the bind tile opens the Alipay form.
        open("13800000002");
        assertEquals(View.GONE, unbindLink(R.id.tv_cancel_bind_zhifubao));
        payBind.findViewById(R.id.bind_zhifubao).performClick();
        Intent next = nextScreen(payBind);
        assertEquals(AlipayBindActivity_.class.getName(), screenOf(next));
        AlipayBindActivity_ alipay = open(next);
        ((TextView) alipay.findViewById(R.id.edit_zhifubao)).setText("wangjing@example.com");
        ((TextView) alipay.findViewById(R.id.edit_zhifubao_name)).setText("王静");
        alipay.findViewById(R.id.btn_bind).performClick();
        pump(1000);
        assertEquals(alipay.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
        assertTrue(alipay.isFinishing());
        assertEquals(View.VISIBLE, unbindLink(R.id.tv_cancel_bind_zhifubao));
        // The stored array holds exactly one element, with type ALIPAY and the account and name
        // typed into the form.
        assertEquals("[{\"type\":\"ALIPAY\",\"account\":\"wangjing@example.com\",\"realname\":\"王静\"}]",
                binds("13800000002").toString());
    }

    @Test
    public void bindsWeChatThroughItsSignInAndUnbindsItAfterConfirming() throws Exception {
        // The WeChat entry is appended after the seeded Alipay one, which is why it is read at
        // index 1. Unbinding it leaves only the Alipay entry, now at index 0.
        open("13800000001");
        signInWithWeChat("wxcode-li");
        giveRealName("李想");
        assertEquals(payBind.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, unbindLink(R.id.tv_cancel_bind_weixin));
        assertEquals("{\"type\":\"WECHAT\",\"account\":\"oWx-li-xiang\",\"realname\":\"李想\"}",
                binds("13800000001").get(1).toString());

        unbind(R.id.tv_cancel_bind_weixin, true);
        assertEquals(View.GONE, unbindLink(R.id.tv_cancel_bind_weixin));
        assertEquals(View.VISIBLE, unbindLink(R.id.tv_cancel_bind_zhifubao));
        assertEquals(1, binds("13800000001").size());
        assertEquals("ALIPAY", binds("13800000001").get(0).getAsJsonObject().get("type").getAsString());
    }

    /** The holder must be the user's verified name; the dialog refuses none at all. */
    @Test
    public void weChatInAnotherNameIsRefused() throws Exception {
        // Both refusals store nothing: the count stays at the seeded single Alipay binding, and
        // the WeChat cancel link stays hidden.
        open("13800000001");
        signInWithWeChat("wxcode-li");
        giveRealName("");
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        giveRealName("王五");
        assertEquals("真实姓名与实名信息不符", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, unbindLink(R.id.tv_cancel_bind_weixin));
        assertEquals(1, binds("13800000001").size());
    }
}
