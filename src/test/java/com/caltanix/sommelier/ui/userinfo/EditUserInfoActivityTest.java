package com.caltanix.sommelier.ui.userinfo;

import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditUserInfoActivityTest extends AppTestCase {

    private EditUserInfoActivity_ edit;

    /** As the profile's edit entry opens it, with the profile that it shows. */
    private View open() throws Exception {
        signIn("13800000001");
        UserInfo info = UserModel.getMyUserInfo().toBlocking().first().data;
        edit = Robolectric.buildActivity(EditUserInfoActivity_.class,
                EditUserInfoActivity_.intent(context()).userInfo(info).get()).setup().get();
        pump(1000);
        return edit.getWindow().getDecorView();
    }

    private void type(int id, String text) {
        ((TextView) edit.findViewById(id)).setText(text);
    }

    private String save() throws Exception {
        ShadowToast.reset();
        edit.findViewById(R.id.btn_right).performClick();
        pump(500);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void leavingWithoutSavingDiscardsTheEdits() throws Exception {
        View root = open();
        screenshot(edit, "edit-profile");
        assertTrue(shows(root, "李想") && shows(root, "O型") && shows(root, "品酒 侍酒服务 ") && shows(root, "笑容 "));
        type(R.id.et_nickname, "李想想");

        edit.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        MaterialDialog leave = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(edit.getString(R.string.text_cancel_edit), leave.getContentView().getText().toString());
        leave.getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
        assertEquals("李想", server.data.find("users", "id", 1001).get("username").getAsString());
    }

    @Test
    public void anEmptyNicknameIsNotSaved() throws Exception {
        open();
        type(R.id.et_nickname, "");
        assertEquals(edit.getString(R.string.text_error_register_username_not_valid), save());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void theBloodTypeIsPickedFromItsListAndEachRequiredFieldIsChecked() throws Exception {
        open();
        edit.findViewById(R.id.ll_blood_type).performClick();
        MaterialDialog bloods = (MaterialDialog) ShadowDialog.getLatestDialog();
        android.widget.ListView list = bloods.getListView();
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("B型", ((TextView) edit.findViewById(R.id.tv_blood)).getText().toString());

        int[] fields = {R.id.edtTxt_personaized_signature_info, R.id.et_height, R.id.et_age, R.id.et_weight};
        int[] errors = {R.string.text_error_register_remark_not_valid, R.string.text_error_height_not_valid,
                R.string.text_error_age_not_valid, R.string.text_error_weight_not_valid};
        for (int i = 0; i < fields.length; i++) {
            String kept = ((TextView) edit.findViewById(fields[i])).getText().toString();
            type(fields[i], "");
            assertEquals(edit.getString(errors[i]), save());
            type(fields[i], kept);
        }
        type(R.id.tv_blood, "");
        assertEquals(edit.getString(R.string.text_error_blood_not_valid), save());
        assertFalse(edit.isFinishing());
    }
}
