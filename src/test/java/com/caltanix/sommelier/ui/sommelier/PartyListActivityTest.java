package com.caltanix.sommelier.ui.sommelier;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.widget.EditText;

import com.biz.app.im.entity.TrackBean;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.GroupDinnerDetails;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The party list that the chat's party and party-order tiles open for the customer 1001. */
public class PartyListActivityTest extends SommelierTestCase {

    /** As the chat's tiles start it. */
    private PartyListActivity_ openFromChat(boolean isOrder) throws Exception {
        Intent intent = new Intent(context(), Class.forName("com.caltanix.sommelier.ui.sommelier.PartyListActivity_"));
        intent.putExtra("customerId", 1001L);
        intent.putExtra("isOrder", isOrder);
        return start(PartyListActivity_.class, intent);
    }

    @Test
    public void aPickedPartyGoesBackToTheChat() throws Exception {
        PartyListActivity_ list = openFromChat(false);
        assertTrue(shows(list.getWindow().getDecorView(), "宴会"));
        assertEquals(Arrays.asList("商务红酒晚宴", "勃艮第主题晚宴", "私人家宴侍酒"), names(list));
        rows(list).getChildAt(1).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(list.isFinishing());
        TrackBean track = resultOf(list).getParcelableExtra("KEY_ENTITY");
        assertEquals("勃艮第主题晚宴", track.title);
        assertEquals("¥13800.00", track.price);
        assertEquals("banquet", track.msg_type);
        assertEquals("party/4.jpg", track.img_url);
        assertTrue(track.url.endsWith("target=banquet&id=2"));
    }

    @Test
    public void aQuotedPartyOpensItsOrderFormForTheCustomer() throws Exception {
        PartyListActivity_ list = openFromChat(true);
        assertTrue(shows(list.getWindow().getDecorView(), "宴会订单"));
        row(list, 0, R.id.cdSommelierServiceImage).performClick();
        Intent next = nextScreen(list);
        assertEquals(BuyBalanceActivity_.class.getName(), screenOf(next));
        assertEquals(1001L, next.getLongExtra(BuyBalanceActivity_.EXTRA_CUSTOMER_ID, 0));
        GroupDinnerDetails details = next.getParcelableExtra(BuyBalanceActivity_.EXTRA_GROUP_DINNER_DETAILS);
        assertEquals(1, details.getId());

        BuyBalanceActivity_ form = start(BuyBalanceActivity_.class, next);
        assertTrue(shows(form.getWindow().getDecorView(), "商务红酒晚宴"));
        assertTrue(shows(form.getWindow().getDecorView(), "规模:10-20人"));
        assertTrue(shows(form.getWindow().getDecorView(), "8800"));
        assertTrue(shows(form.findViewById(R.id.tv_total), "合计:  ¥8800.00"));

        Editable price = ((EditText) form.findViewById(R.id.edit_price)).getText();
        price.replace(0, price.length(), "9999.5");
        assertTrue(shows(form.findViewById(R.id.tv_total), "合计:  ¥9999.50"));
        price.clear();
        assertEquals("请输入合法金额", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.btn_pull_order).performClick();
        assertEquals("请输入合法金额", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
