/*
 * Walks the payout-account step of registration for a user whose server status is -10. The screen
 * offers two ways to bind: an Alipay form in its own activity, or a WeChat sign-in answered
 * through EventBus and followed by a real-name dialog. A successful bind sets status to 0, stores
 * one payBinds entry and moves both screens on to the registration-status screen. A name that
 * differs from the verified one, or an empty name, leaves status and payBinds unchanged. The user
 * record is read back from the test server by MOBILE after each action.
 */
package com.caltanix.sommelier.ui.register;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.biz.app.wxapi.WXUserInfo;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.account.pay.AlipayBindActivity_;
import com.caltanix.sommelier.ui.home.MainActivity_;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class BindingWithdrawActivityTest extends AppTestCase {

    /**
     * The seeded account at status -10; user() looks it up by this number.
     */
    private static final String MOBILE = "13800000010";

    private BindingWithdrawActivity_ binding;

    /** The step that login opens for a user who has everything but a payout account (status -10). */
    private void openAsUserWithoutPayout() throws Exception {
        signIn(MOBILE);
        binding = Robolectric.buildActivity(BindingWithdrawActivity_.class,
                BindingWithdrawActivity_.intent(context()).get()).setup().get();
    }

    /**
     * Taps the Alipay option, checks that the started screen is the Alipay form and opens it, then
     * types both fields without binding. Callers can then check the button's state or press it.
     */
    private AlipayBindActivity_ openAlipay(String account, String realname) throws Exception {
        binding.findViewById(R.id.ll_alipay).performClick();
        Intent intent = nextScreen(binding);
        assertEquals(AlipayBindActivity_.class.getName(), screenOf(intent));
        AlipayBindActivity_ alipay = open(intent);
        ((TextView) alipay.findViewById(R.id.edit_zhifubao)).setText(account);
        ((TextView) alipay.findViewById(R.id.edit_zhifubao_name)).setText(realname);
        return alipay;
    }

    /** WeChat's sign-in answers with the user's openid (what WXEntryActivity posts); the app asks for the real name. */
    private Dialog signInWithWeChat(String openid, String realname) throws Exception {
        // Tapping WeChat starts the sign-in, and posting a WXUserInfo on the default EventBus
        // delivers the openid. pump(100) lets the real-name dialog appear before getLatestDialog
        // reads it. The dialog is returned so a refused name can be checked as still showing.
        binding.findViewById(R.id.ll_wechat_pay).performClick();
        WXUserInfo userInfo = new WXUserInfo();
        userInfo.openid = openid;
        EventBus.getDefault().post(userInfo);
        pump(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_name)).setText(realname);
        dialog.findViewById(R.id.btn_confirm).performClick();
        pump(1000);
        return dialog;
    }

    private JsonObject user() {
        return server.data.find("users", "mobile", MOBILE);
    }

    @Test
    public void bindsAnAlipayAccountAndRegistrationIsDone() throws Exception {
        openAsUserWithoutPayout();
        AlipayBindActivity_ alipay = openAlipay("zhousi@example.com", "周四");
        alipay.findViewById(R.id.btn_bind).performClick();
        pump(1000);
        // Binding finishes the Alipay form, then the binding screen starts the status screen and
        // finishes too. The stored entry keeps type, account and realname in that order.
        assertEquals(alipay.getString(R.string.bind_success), ShadowToast.getTextOfLatestToast());
        assertTrue(alipay.isFinishing());
        assertEquals(RegisterStatusActivity_.class.getName(), screenOf(nextScreen(binding)));
        assertTrue(binding.isFinishing());
        assertEquals(0, user().get("status").getAsInt());
        assertEquals("[{\"type\":\"ALIPAY\",\"account\":\"zhousi@example.com\",\"realname\":\"周四\"}]",
                user().get("payBinds").toString());
    }

    @Test
    public void bindsAWeChatAccountAndRegistrationIsDone() throws Exception {
        openAsUserWithoutPayout();
        signInWithWeChat("oWx0001010", "周四");
        assertEquals(RegisterStatusActivity_.class.getName(), screenOf(nextScreen(binding)));
        assertEquals(0, user().get("status").getAsInt());
        assertEquals("[{\"type\":\"WECHAT\",\"account\":\"oWx0001010\",\"realname\":\"周四\"}]",
                user().get("payBinds").toString());
    }

    @Test
    public void alipayBindsOnlyWithBothFieldsFilledIn() throws Exception {
        openAsUserWithoutPayout();
        // With the real name empty the bind button is disabled; filling the name in enables it
        // without any click.
        AlipayBindActivity_ alipay = openAlipay("zhousi@example.com", "");
        assertFalse(alipay.findViewById(R.id.btn_bind).isEnabled());
        ((TextView) alipay.findViewById(R.id.edit_zhifubao_name)).setText("周四");
        assertTrue(alipay.findViewById(R.id.btn_bind).isEnabled());
    }

    /** The payout account must be in the user's verified name; the WeChat dialog asks for one. */
    @Test
    public void anotherNameOrNoNameIsRefused() throws Exception {
        openAsUserWithoutPayout();
        // 王五 differs from the account's verified name, so the bind is refused and the form stays
        // open.
        AlipayBindActivity_ alipay = openAlipay("someone@example.com", "王五");
        alipay.findViewById(R.id.btn_bind).performClick();
        pump(1000);
        assertEquals("真实姓名与实名信息不符", ShadowToast.getTextOfLatestToast());
        assertFalse(alipay.isFinishing());

        // An empty name is refused with the dialog still showing, and a mismatched name is refused
        // too. Neither starts a screen: status stays -10 and payBinds stays absent.
        Dialog dialog = signInWithWeChat("oWx0001010", "");
        assertEquals("真实姓名不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.edit_name)).setText("王五");
        dialog.findViewById(R.id.btn_confirm).performClick();
        pump(1000);
        assertEquals("真实姓名与实名信息不符", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(binding));
        assertFalse(binding.isFinishing());
        assertEquals(-10, user().get("status").getAsInt());
        assertNull(user().get("payBinds"));
    }

    @Test
    public void theStatusScreenLeadsToTheMainScreen() throws Exception {
        // Its start button opens the main screen and finishes the status screen.
        signIn("13800000001");
        RegisterStatusActivity_ status = Robolectric.buildActivity(RegisterStatusActivity_.class,
                RegisterStatusActivity_.intent(context()).get()).setup().get();
        assertTrue(shows(status.getWindow().getDecorView(), status.getString(R.string.text_register_success)));
        status.findViewById(R.id.btn_start).performClick();
        assertEquals(MainActivity_.class.getName(), screenOf(nextScreen(status)));
        assertTrue(status.isFinishing());
    }
}
