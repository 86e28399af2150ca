/*
 * Checks changing the login password with the old one and the new one typed twice. change() signs
 * in, builds a fresh screen, fills all three fields and commits, so each call starts from the same
 * state and the last screen stays in a field for the checks. The server holds the MD5 of the
 * password, starting as that of "123456".
 */
package com.caltanix.sommelier.ui.setting.safe;

import android.widget.TextView;

import com.biz.http.util.MD5;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ModifyPasswordActivityTest extends AppTestCase {

    private ModifyPasswordActivity_ screen;

    /** As the account and security screen opens it, the three fields typed and committed. */
    private void change(String old, String password, String again) throws Exception {
        signIn("13800000001");
        screen = Robolectric.buildActivity(ModifyPasswordActivity_.class,
                ModifyPasswordActivity_.intentFor(context()).get()).setup().get();
        ((TextView) screen.findViewById(R.id.tv_input_old_password)).setText(old);
        ((TextView) screen.findViewById(R.id.tv_input_new_password)).setText(password);
        ((TextView) screen.findViewById(R.id.tv_input_new_password_again)).setText(again);
        screen.findViewById(R.id.btn_commit_modify).performClick();
        // Pumps so the server's answer, or its absence, is settled before the asserts.
        pump(1000);
    }

    private String password() {
        // Reads the stored login password hash for the signed-in account.
        return server.data.find("users", "mobile", "13800000001").get("password").getAsString();
    }

    private CharSequence confirmError() {
        // Every form error in these tests is set on the repeat field, so all checks read it there.
        return ((TextView) screen.findViewById(R.id.tv_input_new_password_again)).getError();
    }

    @Test
    public void changesTheLoginPassword() throws Exception {
        change("123456", "654321", "654321");
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        // The stored value becomes the MD5 of the new password.
        assertEquals(MD5.toMD5("654321"), password());
    }

    @Test
    public void aNewPasswordTypedDifferentlyTwiceIsRefused() throws Exception {
        change("123456", "654321", "654320");
        screenshot(screen, "modify-password");
        assertEquals("两次密码不一致", String.valueOf(confirmError()));
        assertFalse(screen.isFinishing());
        // A mismatch leaves the stored password unchanged.
        assertEquals(MD5.toMD5("123456"), password());
    }

    @Test
    public void theServerChecksTheOldPasswordAndTheFormChecksTheNewOnesLength() throws Exception {
        change("111111", "654321", "654321");
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong old password is reported by the server and shown both as a toast and as the
        // repeat field's error.
        assertEquals("原密码错误", String.valueOf(confirmError()));
        assertFalse(screen.isFinishing());

        // Clears the earlier toast so the next assert can prove the length error shows no toast.
        ShadowToast.reset();
        change("123456", "65432", "65432");
        assertEquals("密码长度小于6位", String.valueOf(confirmError()));
        // No toast means the five-digit password was stopped by the form before any server answer.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(MD5.toMD5("123456"), password());

        change("123456", "", "");
        // With empty new fields the commit button is disabled.
        assertFalse(screen.findViewById(R.id.btn_commit_modify).isEnabled());
    }
}
