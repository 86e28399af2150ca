/*
 * Tests the sommelier's list of own banquet schemas. It shows them with the count of predefined
 * schemas still open to add on the right button, deletes after a confirm, opens the editor where a
 * supplement is allowed, and adds ongoing schemas through PartyGoingActivity. The h2000dp
 * qualifier makes the screen tall enough that every row is laid out, so child counts and names
 * match the full lists. Results from child screens are handed back with receiveResult to check
 * that the list reloads.
 */
package com.caltanix.sommelier.ui.sommelier;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;

import com.caltanix.sommelier.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My banquet schemas and the ongoing (predefined) ones to add; a tall screen shows every row. */
@Config(qualifiers = "h2000dp")
public class PartyQuotationActivityTest extends SommelierTestCase {

    /**
     * Set by openParties.
     */
    private PartyQuotationActivity_ parties;

    private void openParties() throws Exception {
        parties = start(PartyQuotationActivity_.class, PartyQuotationActivity_.intentFor(context()).get());
    }

    private String rightButton(Activity activity) {
        return ((Button) activity.findViewById(R.id.btn_right)).getText().toString();
    }

    @Test
    public void mySchemasShowWithTheOngoingCount() throws Exception {
        openParties();
        assertEquals(Arrays.asList("商务红酒晚宴", "勃艮第主题晚宴", "私人家宴侍酒"), names(parties));
        assertTrue(shows(rows(parties).getChildAt(1), "全包价: 13800.00"));
        assertTrue(shows(rows(parties).getChildAt(1), "规格: 12-16人"));
        // 11 is the number of predefined schemas that 1004 can still add.
        assertEquals("进行中的宴会(11)", rightButton(parties));
    }

    @Test
    public void aSchemaIsDeletedAfterConfirming() throws Exception {
        openParties();
        // The delete link asks first, and here the positive button keeps the schema.
        row(parties, 1, R.id.tv_delete).performClick();
        assertTrue(shows(dialog().getWindow().getDecorView(), "确定删除该宴会服务吗？"));
        dialog().findViewById(R.id.btn_dialog_positive).performClick();
        settle();
        // After the positive button, the server and the screen still hold three.
        assertEquals(3, schemasOf(1004).size());
        assertEquals(3, names(parties).size());

        row(parties, 1, R.id.tv_delete).performClick();
        // The negative button deletes, and schema 2 leaves both the server and the list.
        dialog().findViewById(R.id.btn_dialog_negative).performClick();
        settle();
        assertEquals(Arrays.asList("商务红酒晚宴", "私人家宴侍酒"), names(parties));
        assertNull(server.data.find("sommelierSchemas", "id", 2));
        // The open count rises from 11 to 12, and the result carries the refresh flag that the
        // profile reads.
        assertEquals("进行中的宴会(12)", rightButton(parties));
        assertTrue(resultOf(parties).getBooleanExtra(MajorSommelierActivity.EXTRA_IS_REFRESH, false));
    }

    @Test
    public void aSchemaDeletedElsewhereIsRefusedWithTheServersMessage() throws Exception {
        openParties();
        // Removes schema 1 on the server only, so the delete request meets a missing row and the
        // server's message is toasted while the list keeps its three rows.
        server.data.table("sommelierSchemas").remove(server.data.find("sommelierSchemas", "id", 1));
        row(parties, 0, R.id.tv_delete).performClick();
        dialog().findViewById(R.id.btn_dialog_negative).performClick();
        settle();
        assertEquals("宴会方案不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(3, names(parties).size());
    }

    @Test
    public void supplementOpensTheEditorOfThatSchemaWhereAllowed() throws Exception {
        openParties();
        row(parties, 1, R.id.tv_further_information).performClick();
        Intent next = nextScreen(parties);
        assertEquals(EditPartyActivity_.class.getName(), screenOf(next));
        // Row 1 is schema 2, and its id goes to the editor.
        assertEquals(2L, next.getLongExtra(EditPartyActivity_.EXTRA_ID, 0));

        row(parties, 2, R.id.tv_further_information).performClick();
        // Row 2 is schema 3, which allows no supplement, so a dialog explains and no screen
        // starts.
        assertTrue(shows(dialog().getWindow().getDecorView(), "您无权限补充推荐方案"));
        assertNull(nextScreen(parties));
    }

    @Test
    public void ongoingSchemasAreTickedAndAddedToMine() throws Exception {
        openParties();
        parties.findViewById(R.id.btn_right).performClick();
        Intent next = nextScreen(parties);
        assertEquals(PartyGoingActivity_.class.getName(), screenOf(next));

        PartyGoingActivity_ going = start(PartyGoingActivity_.class, next);
        assertEquals(11, names(going).size());
        // The set has the same size, so no predefined schema is listed twice, and none of 1004's
        // own schema names appear.
        assertEquals(11, new HashSet<>(names(going)).size());
        assertFalse(names(going).contains("商务红酒晚宴"));
        ((CheckBox) row(going, 0, R.id.checkbox_is_complete)).setChecked(true);
        ((CheckBox) row(going, 3, R.id.checkbox_is_complete)).setChecked(true);
        // Ticking rows changes the button text to 完成.
        assertEquals("完成", rightButton(going));
        going.findViewById(R.id.btn_right).performClick();
        settle();
        assertEquals("添加完成", ShadowToast.getTextOfLatestToast());
        assertTrue(going.isFinishing());
        // Three held plus two ticked gives five.
        assertEquals(5, schemasOf(1004).size());

        shadowOf(parties).receiveResult(next, shadowOf(going).getResultCode(), resultOf(going));
        settle();
        assertEquals(Arrays.asList("商务红酒晚宴", "勃艮第主题晚宴", "私人家宴侍酒", "婚礼香槟酒会", "年会自助酒会"),
                names(parties));
        // Two added leave 11 - 2 = 9 open.
        assertEquals("进行中的宴会(9)", rightButton(parties));
    }

    @Test
    public void atMostTenSchemasAreTickedAndNoneIsRefused() throws Exception {
        // Opened directly, without the list, so that all eleven rows can be ticked.
        PartyGoingActivity_ going = start(PartyGoingActivity_.class, PartyGoingActivity_.intentFor(context()).get());
        for (int i = 0; i < 11; i++) {
            ((CheckBox) row(going, i, R.id.checkbox_is_complete)).setChecked(true);
        }
        // The eleventh tick is refused with a toast and left unchecked, so at most ten stay
        // selected.
        assertEquals("不能超过10张", ShadowToast.getTextOfLatestToast());
        assertFalse(((CheckBox) row(going, 10, R.id.checkbox_is_complete)).isChecked());
        going.findViewById(R.id.btn_right).performClick();
        settle();
        // Three held plus ten added gives 13.
        assertEquals(13, schemasOf(1004).size());

        going = start(PartyGoingActivity_.class, PartyGoingActivity_.intentFor(context()).get());
        // One predefined schema is left open. Sending with none ticked is refused, and the screen
        // stays.
        assertEquals(1, names(going).size());
        going.findViewById(R.id.btn_right).performClick();
        settle();
        assertEquals("请选择宴会方案", ShadowToast.getTextOfLatestToast());
        assertFalse(going.isFinishing());
    }
}
