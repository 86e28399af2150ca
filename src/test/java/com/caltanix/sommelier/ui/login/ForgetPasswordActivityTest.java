/*
 * Walks the forgotten-password flow from the login screen: asking for an SMS code, checking it,
 * setting a new password and logging in with it. openForget reaches the screen by clicking the
 * link on a fresh login screen. verify types a code and opens whatever screen the next button
 * starts. password reads the seeded user's stored hash from the server's users table, so each test
 * can check whether the server changed it or kept it.
 */
package com.caltanix.sommelier.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.biz.http.util.MD5;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.home.MainActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ForgetPasswordActivityTest extends AppTestCase {

    /**
     * The seeded account whose password is reset here; it has 11 digits, against the 7 that the
     * bad-phone test types.
     */
    private static final String MOBILE = "13800000002";

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Asserts on the way that the link leads to this screen, so a wrong route fails here and not
     * in a later cast.
     */
    private ForgetPasswordActivity_ openForget() throws Exception {
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        login.findViewById(R.id.tv_forget_password).performClick();
        Intent intent = nextScreen(login);
        assertEquals(ForgetPasswordActivity_.class.getName(), screenOf(intent));
        return open(intent);
    }

    /**
     * Returns null when the next button started no screen, which is how a refused code reaches the
     * caller.
     */
    private SetPasswordActivity_ verify(ForgetPasswordActivity_ forget, String code) throws Exception {
        type(forget, R.id.edtTxt_forget_password_code, code);
        forget.findViewById(R.id.btn_forget_password_next).performClick();
        Intent next = nextScreen(forget);
        return next == null ? null : open(next);
    }

    private String password() {
        // The server keeps MD5 hashes, so callers compare this value with MD5.toMD5 of a typed
        // password.
        return server.data.find("users", "mobile", MOBILE).get("password").getAsString();
    }

    @Test
    public void resetsThePasswordWithTheSmsCodeAndLogsInWithIt() throws Exception {
        ForgetPasswordActivity_ forget = openForget();
        type(forget, R.id.edtTxt_forget_password_tel, MOBILE);
        Button send = forget.findViewById(R.id.btn_code);
        send.performClick();
        pump(1000);
        // A successful send disables the button while its countdown text is shown.
        assertFalse("the countdown runs", send.isEnabled());
        assertTrue(send.getText().toString(), send.getText().toString().endsWith("秒后重发"));

        // smsCode supplies the code issued for this number, so the test depends on no fixed code.
        SetPasswordActivity_ set = verify(forget, smsCode(MOBILE));
        // The forget screen finishes once it hands over to the set-password screen.
        assertTrue(forget.isFinishing());
        type(set, R.id.edtTxt_input_passwd, "abc12345");
        type(set, R.id.edtTxt_input_passwd_again, "abc12345");
        set.findViewById(R.id.btn_forget_passwd_commit).performClick();
        pump(1000);
        assertEquals(set.getString(R.string.text_pwd_change_success), ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());
        // Checks the stored hash against the new password, proving the server saved it and not
        // only that a toast appeared.
        assertEquals(MD5.toMD5("abc12345"), password());

        resetPermissionRequests();
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        type(login, R.id.edtTxt_tel, MOBILE);
        type(login, R.id.edtTxt_password, "abc12345");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity_.class.getName(), screenOf(nextScreen(login)));
    }

    @Test
    public void aBadPhoneSendsNoCode() throws Exception {
        ForgetPasswordActivity_ forget = openForget();
        // Seven digits fail the phone check before any request: the button stays enabled and the
        // sms table stays empty.
        type(forget, R.id.edtTxt_forget_password_tel, "1380000");
        forget.findViewById(R.id.btn_code).performClick();
        pump(300);
        assertEquals(forget.getString(R.string.text_error_register_phone_not_valid), ShadowToast.getTextOfLatestToast());
        assertTrue(forget.findViewById(R.id.btn_code).isEnabled());
        assertEquals(0, server.data.table("sms").size());
    }

    @Test
    public void unknownPhoneWrongCodeAndBadPasswordsAreRefused() throws Exception {
        ForgetPasswordActivity_ forget = openForget();
        type(forget, R.id.edtTxt_forget_password_tel, "13911112222");
        forget.findViewById(R.id.btn_code).performClick();
        pump(1000);
        // An unregistered number gets the server's own message as a toast, and the countdown does
        // not start.
        assertEquals("该手机号尚未注册", ShadowToast.getTextOfLatestToast());
        assertTrue("no countdown", forget.findViewById(R.id.btn_code).isEnabled());

        type(forget, R.id.edtTxt_forget_password_tel, MOBILE);
        forget.findViewById(R.id.btn_code).performClick();
        pump(1000);
        String code = smsCode(MOBILE);
        // Picks a code that must differ from the issued one: if 000000 was issued, 111111 is typed
        // instead.
        assertNull(verify(forget, code.equals("000000") ? "111111" : "000000"));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        SetPasswordActivity_ set = verify(forget, code);
        type(set, R.id.edtTxt_input_passwd, "abc12345");
        type(set, R.id.edtTxt_input_passwd_again, "abc12346");
        set.findViewById(R.id.btn_forget_passwd_commit).performClick();
        pump(300);
        // A mismatch is reported first; the next try uses matching three-character passwords to
        // reach the length rule.
        assertEquals(set.getString(R.string.text_error_forgot_two_pwd_not_exists), ShadowToast.getTextOfLatestToast());
        type(set, R.id.edtTxt_input_passwd, "abc");
        type(set, R.id.edtTxt_input_passwd_again, "abc");
        set.findViewById(R.id.btn_forget_passwd_commit).performClick();
        pump(300);
        assertEquals(set.getString(R.string.error_invalid_password), ShadowToast.getTextOfLatestToast());
        assertFalse(set.isFinishing());
        // Neither refused attempt touched the stored hash, which still matches the seeded password
        // 123456.
        assertEquals(MD5.toMD5("123456"), password());
    }
}
