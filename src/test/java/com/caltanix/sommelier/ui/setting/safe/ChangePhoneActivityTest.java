/*
 * Checks changing the bound phone with a code sent to the new number, and the cases that are
 * refused. open() builds the bound phone screen first and then the change screen over it, so a
 * test can see the lower screen refresh after a change. click() clears toasts, clicks and pumps,
 * so the text it returns belongs to that click only.
 */
package com.caltanix.sommelier.ui.setting.safe;

import android.widget.TextView;

import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.UserModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChangePhoneActivityTest extends AppTestCase {

    private ChangePhoneActivity_ change;

    /** As the password step opens it, under the bound phone screen. */
    private BindingPhotoActivity_ open() throws Exception {
        signIn("13800000001");
        BindingPhotoActivity_ bound = Robolectric.buildActivity(BindingPhotoActivity_.class,
                BindingPhotoActivity_.intent(context()).get()).setup().get();
        // The change screen is kept in a field for click() and type(); the bound screen is
        // returned so the success test can check its masked number.
        change = Robolectric.buildActivity(ChangePhoneActivity_.class,
                ChangePhoneActivity_.intentFor(context()).get()).setup().get();
        return bound;
    }

    private String click(int button) throws Exception {
        // Clears earlier toasts, so a click that shows none returns null instead of an old
        // message.
        ShadowToast.reset();
        change.findViewById(button).performClick();
        pump(1000);
        return ShadowToast.getTextOfLatestToast();
    }

    private void type(int field, String text) {
        ((TextView) change.findViewById(field)).setText(text);
    }

    private String mobile() {
        // Reads the mobile stored on the server for user 1001, the account signIn("13800000001")
        // uses.
        return server.data.find("users", "id", 1001).get("mobile").getAsString();
    }

    @Test
    public void changesTheBoundPhoneWithACodeSentToTheNewOne() throws Exception {
        BindingPhotoActivity_ bound = open();
        screenshot(change, "change-phone");
        type(R.id.edtTxt_changge_tel_input_tel, "13900000009");
        click(R.id.btn_code);
        // The code is read for the new number, so it must be requested before this line.
        type(R.id.edtTxt_register_code, smsCode("13900000009"));
        click(R.id.btn_change);
        // The extra pump lets the success toast and finishing follow the change request.
        pump(1000);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        assertEquals("13900000009", mobile());
        // The change reaches the server, the in-memory user and the bound phone screen under it,
        // which now shows 139****0009.
        assertEquals("13900000009", UserModel.getInstance().getUserInfo().getMobile());
        assertTrue(shows(bound.getWindow().getDecorView(), "139****0009"));
    }

    @Test
    public void theOwnPhoneIsNoNewOne() throws Exception {
        open();
        type(R.id.edtTxt_changge_tel_input_tel, "13800000001");
        assertEquals("你输入的号码是本机号码，请重新输入", click(R.id.btn_code));
        assertFalse(change.isFinishing());
    }

    @Test
    public void aBadPhoneAPhoneOfAnotherAccountOrAWrongCodeIsRefused() throws Exception {
        open();
        // Ten digits are refused as a bad number before any code is sent.
        type(R.id.edtTxt_changge_tel_input_tel, "1390000000");
        assertEquals("手机号码错误,请重新输入", click(R.id.btn_code));
        type(R.id.edtTxt_changge_tel_input_tel, "13800000002");
        // 13800000002 is another account's number, so it is refused too.
        assertEquals("该手机号已被其他账号使用", click(R.id.btn_code));

        type(R.id.edtTxt_changge_tel_input_tel, "13900000009");
        click(R.id.btn_code);
        String code = smsCode("13900000009");
        // Picks a code that always differs from the one sent, as in the code screen test.
        type(R.id.edtTxt_register_code, code.equals("000000") ? "000001" : "000000");
        click(R.id.btn_change);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        // A wrong code leaves the server's mobile at the old number.
        assertEquals("13800000001", mobile());
    }
}
