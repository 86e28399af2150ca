/*
 * Exercises registration as reached from the login screen's register link. The user enters a
 * mobile, requests an SMS code, then submits the code, a password and an optional invite code.
 * submit returns the next started screen, which is null when the form is refused, so tests assert
 * on that and on the latest toast. A successful submit creates a user at status -19 and moves on
 * to the profile screen. Refusals create no user, and a malformed number sends no code. The rules
 * and agreement links open web pages.
 */
package com.caltanix.sommelier.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.biz.http.util.MD5;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.ui.login.LoginActivity_;
import com.caltanix.sommelier.ui.webview.WebDisplayActivity_;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegisterActivityTest extends AppTestCase {

    /**
     * Not in the seeded data; 13800000001 is used where an already registered number is needed.
     */
    private static final String MOBILE = "13912345678";

    private RegisterActivity_ register;

    private void type(int id, String text) {
        ((TextView) register.findViewById(id)).setText(text);
    }

    /**
     * Follows the login screen's register link, so the intent checked and opened is the one login
     * builds.
     */
    private RegisterActivity_ openFromLogin() throws Exception {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent intent = nextScreen(login);
        assertEquals(RegisterActivity_.class.getName(), screenOf(intent));
        return open(intent);
    }

    private void sendCode(String mobile) throws Exception {
        type(R.id.edtTxt_register_username, mobile);
        register.findViewById(R.id.btn_code).performClick();
        // The pump lets the code request finish before callers read the toast or the server's sms
        // table.
        pump(1000);
    }

    private Intent submit(String code, String password, String inviteCode) throws Exception {
        type(R.id.edtTxt_register_code, code);
        type(R.id.edtTxt_register_password, password);
        type(R.id.edtTxt_invite_code, inviteCode);
        register.findViewById(R.id.btn_register).performClick();
        pump(1000);
        return nextScreen(register);
    }

    @Test
    public void registersWithTheSmsCodeAndAnInviteCode() throws Exception {
        register = openFromLogin();
        sendCode(MOBILE);
        Button send = register.findViewById(R.id.btn_code);
        // After a code is sent the button stays disabled while its countdown runs.
        assertFalse("the countdown runs", send.isEnabled());
        type(R.id.edtTxt_invite_code, "LX1001");
        pump(100);
        assertEquals(View.VISIBLE, register.findViewById(R.id.tv_invite_tip).getVisibility());

        // smsCode reads the code the server issued for MOBILE. The stored password is the MD5 of
        // the typed one, invite code LX1001 links the new user to inviter 1001, and the app's
        // current user becomes the new row.
        Intent next = submit(smsCode(MOBILE), "abc12345", "LX1001");
        assertEquals(RegisterInfoActivity_.class.getName(), screenOf(next));
        JsonObject user = server.data.find("users", "mobile", MOBILE);
        assertEquals(-19, user.get("status").getAsInt());
        assertEquals(MD5.toMD5("abc12345"), user.get("password").getAsString());
        assertEquals(1001, user.get("inviterId").getAsLong());
        assertEquals(user.get("id").getAsLong(), UserModel.getInstance().getUserInfo().getId());
    }

    @Test
    public void aBadPhoneSendsNoCode() throws Exception {
        register = openFromLogin();
        // Seven digits fail the phone check: a toast appears, the button stays enabled and the sms
        // table stays empty.
        sendCode("1391234");
        assertEquals(register.getString(R.string.text_error_register_phone_not_valid), ShadowToast.getTextOfLatestToast());
        assertTrue(register.findViewById(R.id.btn_code).isEnabled());
        assertEquals(0, server.data.table("sms").size());
    }

    @Test
    public void takenPhoneWrongCodeUnknownInviteCodeAndShortPasswordAreRefused() throws Exception {
        register = openFromLogin();
        sendCode("13800000001");
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertTrue("no countdown", register.findViewById(R.id.btn_code).isEnabled());

        sendCode(MOBILE);
        String code = smsCode(MOBILE);
        // Picks a code sure to differ from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        assertNull(submit(code.equals("000000") ? "111111" : "000000", "abc12345", ""));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(submit(code, "abc12345", "NOSUCH"));
        assertEquals("邀请码不存在", ShadowToast.getTextOfLatestToast());
        // A three-letter password is refused. After the three refusals no user exists for MOBILE,
        // and the same issued code still registers on the next submit.
        assertNull(submit(code, "abc", ""));
        assertEquals(register.getString(R.string.error_invalid_password), ShadowToast.getTextOfLatestToast());
        assertNull(server.data.find("users", "mobile", MOBILE));

        assertEquals(RegisterInfoActivity_.class.getName(), screenOf(submit(code, "abc12345", "")));
    }

    @Test
    public void theRulesAndTheAgreementOpenTheirPages() throws Exception {
        register = openFromLogin();
        register.findViewById(R.id.tv_third).performClick();
        Intent rules = nextScreen(register);
        register.findViewById(R.id.tv_protocol).performClick();
        Intent agreement = nextScreen(register);
        for (Intent page : new Intent[]{rules, agreement}) {
            assertEquals(WebDisplayActivity_.class.getName(), screenOf(page));
            // Both pages carry the same title string, sommelier_rules; only their URLs differ.
            assertEquals(register.getString(R.string.sommelier_rules), page.getStringExtra(WebDisplayActivity_.TITLE_EXTRA));
        }
        assertTrue(rules.getDataString(), rules.getDataString().endsWith("/h5/protocol.do"));
        assertTrue(agreement.getDataString(), agreement.getDataString().endsWith("/h5/agreement.do"));
        Activity page = open(agreement);
        assertTrue(shows(page.getWindow().getDecorView(), register.getString(R.string.sommelier_rules)));
    }
}
