/*
 * Checks the screen that sets a first payment password or changes an existing one. open() signs in
 * as the given number and pumps until the server has said whether one is set, which decides if the
 * old password field shows. commit() clicks, pumps, then advances the main looper so delayed
 * finishing runs. The test instance listens on EventBus for the event posted when a first password
 * is set.
 */
package com.caltanix.sommelier.ui.setting.safe;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.biz.http.util.MD5;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.event.PaymentPasswordEvent;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingPayPasswordActivityTest extends AppTestCase {

    private SettingPayPasswordActivity_ screen;
    private PaymentPasswordEvent posted;

    /**
     * Receives events once the test registers itself; posted holds the last one.
     */
    public void onEvent(PaymentPasswordEvent event) {
        posted = event;
    }

    /**
     * Unregisters after each test so this instance keeps no registration across tests.
     */
    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /** As the payment password screen opens it; the form shows once the server says whether one is set. */
    private View open(String mobile) throws Exception {
        signIn(mobile);
        screen = Robolectric.buildActivity(SettingPayPasswordActivity_.class,
                SettingPayPasswordActivity_.createIntentBuilder(context()).get()).setup().get();
        // Pumps until the server's answer about an existing password has shaped the form.
        pump(1000);
        return screen.getWindow().getDecorView();
    }

    private void type(int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private void commit() throws Exception {
        screen.findViewById(R.id.btn_commit_modify).performClick();
        pump(1000);
        // Advances the main looper one second so finishing after a success toast takes place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private String payPassword(String mobile) {
        // Reads the stored payment password hash for the given number.
        return server.data.find("users", "mobile", mobile).get("payPassword").getAsString();
    }

    private CharSequence confirmError() {
        return ((TextView) screen.findViewById(R.id.tv_input_new_password_again)).getError();
    }

    @Test
    public void setsAFirstPaymentPassword() throws Exception {
        // Registers before the screen opens, so the event from setting the password is caught.
        EventBus.getDefault().register(this);
        open("13800000002");
        screenshot(screen, "set-pay-password");
        // 13800000002 has no payment password yet, so the old password field is hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_input_old_password).getVisibility());
        type(R.id.tv_input_new_password, "135790");
        type(R.id.tv_input_new_password_again, "135790");
        commit();
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // Setting a first password posts an event whose isTrue flag is set.
        assertTrue(posted.isTrue);
        assertEquals(MD5.toMD5("135790"), payPassword("13800000002"));
    }

    @Test
    public void changesThePaymentPassword() throws Exception {
        open("13800000001");
        screenshot(screen, "change-pay-password");
        // 13800000001 starts with payment password "888888".
        type(R.id.tv_input_old_password, "888888");
        type(R.id.tv_input_new_password, "246802");
        type(R.id.tv_input_new_password_again, "246802");
        commit();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(MD5.toMD5("246802"), payPassword("13800000001"));
    }

    @Test
    public void theOldPasswordAsTheNewOneIsRefused() throws Exception {
        open("13800000001");
        type(R.id.tv_input_old_password, "888888");
        type(R.id.tv_input_new_password, "888888");
        type(R.id.tv_input_new_password_again, "888888");
        commit();
        // Reusing the old password as the new one is refused on the repeat field and the screen
        // stays open.
        assertEquals("旧密码和新密码一样", String.valueOf(confirmError()));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theServerChecksTheOldPaymentPasswordAndTheFormItsLengthAndRepeat() throws Exception {
        open("13800000001");
        type(R.id.tv_input_old_password, "888889");
        type(R.id.tv_input_new_password, "246802");
        type(R.id.tv_input_new_password_again, "246802");
        commit();
        // A wrong old password is refused by the server with a toast.
        assertEquals("原支付密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        type(R.id.tv_input_new_password, "24680");
        type(R.id.tv_input_new_password_again, "24680");
        commit();
        assertEquals("密码长度小于6位", String.valueOf(confirmError()));
        type(R.id.tv_input_new_password, "2468024");
        // The field keeps only six characters, so typing seven leaves "246802".
        assertEquals("246802", ((TextView) screen.findViewById(R.id.tv_input_new_password)).getText().toString());
        type(R.id.tv_input_new_password_again, "246801");
        commit();
        assertEquals("两次密码不一致", String.valueOf(confirmError()));
        // After all three refusals the stored hash is still that of "888888".
        assertEquals(MD5.toMD5("888888"), payPassword("13800000001"));

        type(R.id.tv_input_old_password, "");
        // Clearing the old password disables the commit button.
        assertFalse(screen.findViewById(R.id.btn_commit_modify).isEnabled());
    }
}
