/*
 * Covers resetting the payment password with an SMS code sent to the bound phone, then the form
 * that takes the new password. open() signs in and pumps so the code is requested at once;
 * commit() types a code and sends it. The success path chains into the reset screen and checks the
 * stored MD5 of the new password; the other tests show a wrong code or a bad form leaves
 * everything as it was.
 */
package com.caltanix.sommelier.ui.setting.safe;

import android.os.Looper;
import android.widget.TextView;

import com.biz.http.util.MD5;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AcceptAutoCodeActivityTest extends AppTestCase {

    private AcceptAutoCodeActivity_ code;

    /** As the payment password screen's "forgot" row opens it: a code goes to the bound phone at once. */
    private void open() throws Exception {
        signIn("13800000001");
        code = Robolectric.buildActivity(AcceptAutoCodeActivity_.class, AcceptAutoCodeActivity_.intent(context()).get())
                .setup().get();
        // Pumps a full second so the code sent at start reaches the server before smsCode reads
        // it.
        pump(1000);
    }

    private void commit(String sms) throws Exception {
        ((TextView) code.findViewById(R.id.edtTxt_register_code)).setText(sms);
        code.findViewById(R.id.btn_commit_modify).performClick();
        // Pumps so the server's answer about the code is handled before the test checks toasts or
        // screens.
        pump(1000);
    }

    @Test
    public void resetsThePaymentPasswordWithACodeSentToTheBoundPhone() throws Exception {
        open();
        screenshot(code, "accept-code");
        commit(smsCode("13800000001"));
        // The reset screen is built from the intent the code screen started.
        ResetPayPasswordActivity_ reset = open(nextScreen(code));
        screenshot(reset, "reset-pay-password");
        ((TextView) reset.findViewById(R.id.tv_input_new_password)).setText("975310");
        ((TextView) reset.findViewById(R.id.tv_input_new_password_again)).setText("975310");
        reset.findViewById(R.id.btn_commit_modify).performClick();
        pump(1000);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Advances the main looper one second so the delayed finishing after the success toast
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(reset.isFinishing());
        // A successful reset closes both the reset screen and the code screen under it.
        assertTrue(code.isFinishing());
        // The server keeps the MD5 of the payment password, not the digits.
        assertEquals(MD5.toMD5("975310"), server.data.find("users", "id", 1001).get("payPassword").getAsString());
    }

    @Test
    public void aWrongCodeLeadsNowhere() throws Exception {
        open();
        String sent = smsCode("13800000001");
        // Picks "000000", or "000001" when that was the code actually sent, so the typed code
        // always differs from the real one.
        commit(sent.equals("000000") ? "000001" : "000000");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(code));
        assertFalse(code.isFinishing());
    }

    @Test
    public void theNewPaymentPasswordIsTypedTwiceAtFullLength() throws Exception {
        signIn("13800000001");
        ResetPayPasswordActivity_ reset = Robolectric.buildActivity(ResetPayPasswordActivity_.class,
                ResetPayPasswordActivity_.createIntentBuilder(context()).get()).setup().get();
        TextView password = (TextView) reset.findViewById(R.id.tv_input_new_password);
        TextView again = (TextView) reset.findViewById(R.id.tv_input_new_password_again);
        // The commit button starts disabled while both fields are empty.
        assertFalse(reset.findViewById(R.id.btn_commit_modify).isEnabled());
        password.setText("97531");
        again.setText("97531");
        reset.findViewById(R.id.btn_commit_modify).performClick();
        // Five digits are refused with the length error, shown on the second field.
        assertEquals("密码长度小于6位", String.valueOf(again.getError()));
        password.setText("975310");
        again.setText("975311");
        reset.findViewById(R.id.btn_commit_modify).performClick();
        assertEquals("两次密码不一致", String.valueOf(again.getError()));
        pump(500);
        assertFalse(reset.isFinishing());
        // Neither refusal reaches the server: the stored payment password is still the MD5 of
        // "888888".
        assertEquals(MD5.toMD5("888888"), server.data.find("users", "id", 1001).get("payPassword").getAsString());
    }
}
