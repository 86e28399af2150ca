/*
 * Drives the consignee address list and its edit form against the in-process test server, checking
 * both the screens and the server's stored rows. The list is opened first, and taps on it start
 * the form or a confirmation dialog. The form's result is then fed back to the list by hand,
 * because Robolectric does not return results between activities. settle and pump wait for the
 * server round trips and the posted UI updates, and assertions are only made after them. Every
 * test runs signed in as 13800000001, whom the seed stores as user 1001.
 */
package com.caltanix.sommelier.ui.account.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ConsigneeAddressInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.ExtraKeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Seed: user 1001 has 1 北京 东长安街1号, 2 上海 衡山路10号 (default) and 3 深圳 科技园路8号 (张华).
 */
public class ConsigneeAddressActivityTest extends AppTestCase {

    /**
     * Set by openList; tests that use only the form leave it null.
     */
    private ConsigneeAddressActivity_ list;

    @Before
    public void signInFirst() {
        signIn("13800000001");
    }

    private static void settle() throws InterruptedException {
        // Waits for the server round trip first, then runs the UI work it posted during the next
        // 300 ms of looper time.
        pump(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private void openList(Intent intent) throws InterruptedException {
        list = Robolectric.buildActivity(ConsigneeAddressActivity_.class, intent).setup().get();
        settle();
    }

    private RecyclerView rows() {
        // Rows are read as RecyclerView children, so an index is an on-screen position and shifts
        // when the default address moves to the top.
        return ((SuperRecyclerView) list.findViewById(R.id.recyclerViewConsigneeAddress)).getRecyclerView();
    }

    private String addressOf(int row) {
        return ((TextView) rows().getChildAt(row).findViewById(R.id.tvAddress)).getText().toString();
    }

    private JsonObject stored(long id) {
        // Returns null once the row is deleted, which the delete tests rely on.
        return server.data.find("addresses", "id", id);
    }

    private long defaultsOf1001() {
        // Counts only user 1001's rows that are marked default; the default switch must leave this
        // at exactly 1.
        long count = 0;
        for (JsonElement row : server.data.table("addresses")) {
            JsonObject address = row.getAsJsonObject();
            count += address.get("userId").getAsLong() == 1001 && address.get("defaultAddress").getAsBoolean() ? 1 : 0;
        }
        return count;
    }

    private static EditConsigneeAddressActivity_ openForm(Intent intent) throws Exception {
        // Resets the recorded permission requests so that each form opens without requests left
        // over from an earlier one.
        resetPermissionRequests();
        return Robolectric.buildActivity(EditConsigneeAddressActivity_.class, intent).setup().get();
    }

    private static void type(Activity form, int id, String text) {
        ((TextView) form.findViewById(id)).setText(text);
    }

    /** Opens the division dialog, turns the province picker to the given row, then finishes. */
    private static void chooseDivision(Activity form, int provinceRow) {
        form.findViewById(R.id.rlConsigneeAdministrativeDivision).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker province = (NumberPicker) dialog.findViewById(R.id.npProvince);
        // Skipping the change when the row is already selected mimics a user who does not move the
        // picker, so finishing keeps whatever the dialog opened on.
        if (provinceRow != province.getValue()) {
            int old = province.getValue();
            province.setValue(provinceRow);
            ((NumberPicker.OnValueChangeListener) dialog).onValueChange(province, old, provinceRow);
        }
        dialog.findViewById(R.id.btnFinished).performClick();
    }

    private static ConsigneeAddressInfo returned(Activity activity) {
        // A picked or saved address only counts as returned when the result is OK and the activity
        // is finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getResultIntent().getParcelableExtra(ExtraKeys.ADDRESS_INFO);
    }

    @Test
    public void listShowsTheDefaultAddressFirst() throws Exception {
        openList(ConsigneeAddressActivity_.intent(context()).get());
        assertEquals(3, rows().getChildCount());
        // The default address (id 2, Shanghai) comes first, and each line is province, city,
        // district and street joined with no separators.
        assertEquals("上海市上海市徐汇区衡山路10号", addressOf(0));
        assertEquals("北京市北京市东城区东长安街1号", addressOf(1));
        assertTrue(shows(rows().getChildAt(2), "张华"));
    }

    @Test
    public void anAddedAddressIsSavedAndListed() throws Exception {
        openList(ConsigneeAddressActivity_.intent(context()).get());
        shadowOf(list).clickMenuItem(R.id.menu_add);
        // The add action must start the form for a result, and that same intent is reused later to
        // deliver the result.
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        EditConsigneeAddressActivity_ form = openForm(add);
        type(form, R.id.etConsigneeName, "陈晨");
        type(form, R.id.etConsigneePhone, "13700001111");
        type(form, R.id.etConsigneeAddress, "天河路100号");
        // Row 2 of the province picker is chosen; the dialog then defaults to the first city and
        // district, giving 440103 as the stored district below.
        chooseDivision(form, 2);    // 广东省 广州市 荔湾区
        assertEquals("广东省 广州市 荔湾区", ((TextView) form.findViewById(R.id.tvSelectAddress)).getText().toString());
        form.findViewById(R.id.btnSave).performClick();
        pump(800);

        ConsigneeAddressInfo saved = returned(form);
        JsonObject row = stored(saved.getId());
        assertEquals("陈晨", row.get("consignee").getAsString());
        assertEquals(440103, row.get("district").getAsInt());
        assertEquals("广州市", row.get("cityText").getAsString());
        // Robolectric does not pass the form's result back, so it is delivered to the list by hand
        // with the original request intent.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        settle();
        // The item count is read from the adapter rather than from children, because the fourth
        // row may not be laid out on screen.
        assertEquals(4, rows().getAdapter().getItemCount());
        ConsigneeAddressInfo last = (ConsigneeAddressInfo) ((ConsigneeAddressAdapter) rows().getAdapter()).getItem(3);
        assertEquals("天河路100号", last.getAddress());
    }

    @Test
    public void anEditedAddressKeepsItsDivisionAndIsSaved() throws Exception {
        openList(ConsigneeAddressActivity_.intent(context()).get());
        rows().getChildAt(2).findViewById(R.id.ivConsigneeAddressEdit).performClick();
        EditConsigneeAddressActivity_ form = openForm(shadowOf(list).getNextStartedActivityForResult().intent);
        assertEquals("科技园路8号", ((TextView) form.findViewById(R.id.etConsigneeAddress)).getText().toString());
        assertEquals("广东省 深圳市 南山区", ((TextView) form.findViewById(R.id.tvSelectAddress)).getText().toString());
        type(form, R.id.etConsigneeAddress, "科技园路9号");
        // Row 2 is already selected because the form opened on the saved division, so nothing is
        // changed and the Shenzhen city and district codes are kept.
        chooseDivision(form, 2);    // the dialog opens on the saved division: finishing keeps it
        form.findViewById(R.id.btnSave).performClick();
        pump(800);

        // The saved result keeps id 3, so editing updates the row in place instead of adding one.
        assertEquals(3, returned(form).getId());
        assertEquals("科技园路9号", stored(3).get("address").getAsString());
        assertEquals(440300, stored(3).get("city").getAsInt());
        assertEquals(440305, stored(3).get("district").getAsInt());
    }

    @Test
    public void anAddressIsDeletedOnlyAfterConfirming() throws Exception {
        openList(ConsigneeAddressActivity_.intent(context()).get());
        rows().getChildAt(1).findViewById(R.id.ivConsigneeAddressDelete).performClick();
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(shows(confirm.getView(), list.getString(R.string.dialog_del_address)));
        // Cancelling must leave the server row in place; the same row is then deleted by
        // confirming.
        confirm.getActionButton(DialogAction.NEGATIVE).performClick();
        pump(300);
        assertTrue(stored(1) != null);

        rows().getChildAt(1).findViewById(R.id.ivConsigneeAddressDelete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertNull(stored(1));
        // With id 1 gone, the Shenzhen row moves up to position 1 under the default.
        assertEquals(2, rows().getChildCount());
        assertEquals("广东省深圳市南山区科技园路8号", addressOf(1));
    }

    @Test
    public void theDefaultMarkMovesToTheTappedAddress() throws Exception {
        openList(ConsigneeAddressActivity_.intent(context()).get());
        rows().getChildAt(2).findViewById(R.id.ivConsigneeAddressDefault).performClick();
        settle();
        assertTrue(stored(3).get("defaultAddress").getAsBoolean());
        // Exactly one default remains, and the list reorders to put it first.
        assertEquals(1, defaultsOf1001());
        assertEquals("广东省深圳市南山区科技园路8号", addressOf(0));
    }

    @Test
    public void openedForPickingATappedAddressIsReturned() throws Exception {
        // Passing 2 under this key opens the list in picking mode, where tapping a row returns it
        // instead of editing it.
        openList(ConsigneeAddressActivity_.intent(context()).extra("ConsigneeAddressActivityKey", 2).get());
        rows().getChildAt(1).performClick();
        ConsigneeAddressInfo picked = returned(list);
        assertEquals(1, picked.getId());
        assertEquals("东长安街1号", picked.getAddress());
    }

    @Test
    public void aBadPhoneOrAnEmptyFieldIsRefused() throws Exception {
        EditConsigneeAddressActivity_ form = openForm(EditConsigneeAddressActivity_.intentBuilder(context()).get());
        View save = form.findViewById(R.id.btnSave);
        type(form, R.id.etConsigneeName, "陈晨");
        // Seven digits are not a valid mobile number; the form still enables Save, and the number
        // is refused only when Save is tapped.
        type(form, R.id.etConsigneePhone, "1370000");
        chooseDivision(form, 0);
        // Save stays disabled while any required field is empty.
        assertFalse(save.isEnabled());          // no street yet
        type(form, R.id.etConsigneeAddress, "天河路100号");
        assertTrue(save.isEnabled());
        save.performClick();
        pump(500);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // The table still holds its four seeded rows, so the refused number reached nothing on the
        // server.
        assertEquals(4, server.data.table("addresses").size());
    }

    @Test
    public void anAddressGoneFromTheServerIsRefusedWithItsMessage() throws Exception {
        openList(ConsigneeAddressActivity_.intent(context()).get());
        rows().getChildAt(2).findViewById(R.id.ivConsigneeAddressEdit).performClick();
        EditConsigneeAddressActivity_ form = openForm(shadowOf(list).getNextStartedActivityForResult().intent);
        // The row is removed behind the open form's back, so both the save and the delete below
        // hit an id the server no longer knows.
        server.data.table("addresses").remove(stored(3));     // deleted elsewhere meanwhile
        type(form, R.id.etConsigneeAddress, "科技园路9号");
        form.findViewById(R.id.btnSave).performClick();
        pump(800);
        assertEquals("收货地址不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        ShadowToast.reset();
        rows().getChildAt(2).findViewById(R.id.ivConsigneeAddressDelete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        // The delete is refused with the server's message and the list keeps all three rows, as
        // the missing row is not dropped locally.
        assertEquals("收货地址不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows().getChildCount());
    }
}
