/*
 * Checks the login screen's input rules, the server's refusals and where a successful login leads
 * for each account status. type builds a fresh login screen for every attempt, fills both fields,
 * clicks login and keeps the screen in the login field. The field errors that errorOf reads and
 * the finishing state therefore belong to that attempt alone.
 */
package com.caltanix.sommelier.ui.login;

import android.content.Intent;
import android.widget.TextView;

import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.home.MainActivity_;
import com.caltanix.sommelier.ui.register.BindingWithdrawActivity_;
import com.caltanix.sommelier.ui.register.RegisterInfoActivity_;
import com.caltanix.sommelier.ui.register.TrainingActivity_;
import com.caltanix.sommelier.ui.register.UploadPhotoActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTestCase {

    private LoginActivity_ login;

    /**
     * Because every call builds a new screen, errors and started screens from an earlier attempt
     * cannot carry over.
     */
    private void type(String phone, String password) throws Exception {
        resetPermissionRequests();
        login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        ((TextView) login.findViewById(R.id.edtTxt_tel)).setText(phone);
        ((TextView) login.findViewById(R.id.edtTxt_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        pump(0);
    }

    private CharSequence errorOf(int id) {
        return ((TextView) login.findViewById(id)).getError();
    }

    @Test
    public void inputErrorsShowWithoutARequest() throws Exception {
        // Empty input flags both fields at once: the phone as required and the password as
        // incorrect.
        type("", "");
        assertEquals(login.getString(R.string.error_field_required), String.valueOf(errorOf(R.id.edtTxt_tel)));
        assertEquals(login.getString(R.string.error_incorrect_password), String.valueOf(errorOf(R.id.edtTxt_password)));

        // A five-digit phone is flagged while the six-character password passes, so the password
        // field has no error.
        type("12345", "123456");
        assertEquals(login.getString(R.string.error_invalid_account), String.valueOf(errorOf(R.id.edtTxt_tel)));
        assertNull(errorOf(R.id.edtTxt_password));

        type("13800000001", "123");
        assertEquals(login.getString(R.string.error_invalid_password), String.valueOf(errorOf(R.id.edtTxt_password)));
        // A three-character password is rejected before any request, so even after waiting no next
        // screen was started.
        pump(300);
        assertNull(nextScreen(login));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        type("13800000001", "654321");
        pump(1000);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void knownUserLogsInAndIsRoutedByStatus() throws Exception {
        // Each seeded phone has a status that routes to its own screen, and all of them use the
        // password 123456.
        String[][] routes = {
                {"13800000001", MainActivity_.class.getName()},
                {"13800000019", RegisterInfoActivity_.class.getName()},
                {"13800000018", UploadPhotoActivity_.class.getName()},
                {"13800000017", TrainingActivity_.class.getName()},
                {"13800000010", BindingWithdrawActivity_.class.getName()},
        };
        for (String[] route : routes) {
            type(route[0], "123456");
            Intent next = nextScreen(login);
            // The phone is the assertion message, so a failure names the account.
            assertEquals(route[0], route[1], screenOf(next));
            assertTrue(login.isFinishing());
        }
    }

    @Test
    public void frozenAccountStaysWithItsMessage() throws Exception {
        // The password is right, but the account is frozen: the server's refusal shows as a toast,
        // and the screen neither moves on nor finishes.
        type("13800000099", "123456");
        pump(1000);
        assertEquals(login.getString(R.string.text_account_forbiden), ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen(login));
        assertFalse(login.isFinishing());
    }
}
