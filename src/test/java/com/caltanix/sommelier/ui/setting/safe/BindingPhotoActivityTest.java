/*
 * Checks the bound phone screen and the login password step before a new phone can be given. The
 * first test shows the masked number and the confirm dialog; the second shows the server refusing
 * a wrong login password and moving on with the right one.
 */
package com.caltanix.sommelier.ui.setting.safe;

import android.view.View;
import android.widget.TextView;

import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BindingPhotoActivityTest extends AppTestCase {

    @Test
    public void showsTheBoundPhoneMaskedAndAsksBeforeChangingIt() throws Exception {
        signIn("13800000001");
        BindingPhotoActivity_ phone = Robolectric.buildActivity(BindingPhotoActivity_.class,
                BindingPhotoActivity_.intent(context()).get()).setup().get();
        screenshot(phone, "binding-phone");
        // The middle four digits are masked: 13800000001 shows as 138****0001.
        assertTrue(shows(phone.getWindow().getDecorView(), "138****0001"));

        phone.findViewById(R.id.btn_change_phone).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(dialog, phone.getString(R.string.text_change_mobile_state)));
        // On this dialog the positive button only closes it; nothing starts.
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        assertNull(nextScreen(phone));

        phone.findViewById(R.id.btn_change_phone).performClick();
        // The negative button leads on to confirming the login password.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_negative).performClick();
        assertEquals(ConfirmPasswordActivity_.class.getName(), screenOf(nextScreen(phone)));
    }

    /** The step before changing the phone: the login password, checked by the server. */
    @Test
    public void theLoginPasswordLeadsOnToTheNewPhone() throws Exception {
        signIn("13800000001");
        ConfirmPasswordActivity_ confirm = Robolectric.buildActivity(ConfirmPasswordActivity_.class,
                ConfirmPasswordActivity_.intentFor(context()).get()).setup().get();
        screenshot(confirm, "confirm-password");
        TextView password = (TextView) confirm.findViewById(R.id.edtTxt_input_passwd);
        // The commit button starts disabled while the password is empty.
        assertFalse(confirm.findViewById(R.id.btn_forget_passwd_commit).isEnabled());

        password.setText("123455");
        confirm.findViewById(R.id.btn_forget_passwd_commit).performClick();
        // Pumps so the server's refusal shows as a toast before the test reads it.
        pump(1000);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(confirm));

        password.setText("123456");
        confirm.findViewById(R.id.btn_forget_passwd_commit).performClick();
        assertEquals(ChangePhoneActivity_.class.getName(), screenOf(nextScreen(confirm)));
        // The right password opens the change phone screen and finishes this step, so going back
        // skips it.
        assertTrue(confirm.isFinishing());
    }
}
