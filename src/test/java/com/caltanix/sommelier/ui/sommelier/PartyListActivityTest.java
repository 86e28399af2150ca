/*
 * Covers the party list opened for a customer in two modes set by the isOrder extra: picking a
 * schema to send back as a chat card, or picking one to quote as a banquet order. openFromChat
 * builds the intent with customerId and isOrder. quote chains the order mode into the BuyBalance
 * form, types a price and submits it. The quote tests then read the server's orders table and the
 * chat client's last message to check the new order and the card sent to the customer.
 */
package com.caltanix.sommelier.ui.sommelier;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.widget.EditText;

import com.biz.app.im.entity.TrackBean;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.app.SommelierApplication;
import com.caltanix.sommelier.model.entity.GroupDinnerDetails;
import com.caltanix.sommelier.ui.chat.ChatActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.json.JSONObject;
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
        // Defaults to customer 1001.
        return openFromChat(isOrder, 1001L);
    }

    private PartyListActivity_ openFromChat(boolean isOrder, long customerId) throws Exception {
        // Builds the intent by class name and sets the two extras customerId and isOrder.
        Intent intent = new Intent(context(), Class.forName("com.caltanix.sommelier.ui.sommelier.PartyListActivity_"));
        intent.putExtra("customerId", customerId);
        intent.putExtra("isOrder", isOrder);
        return start(PartyListActivity_.class, intent);
    }

    @Test
    public void aPickedPartyGoesBackToTheChat() throws Exception {
        PartyListActivity_ list = openFromChat(false);
        // Without isOrder the title is 宴会.
        assertTrue(shows(list.getWindow().getDecorView(), "宴会"));
        assertEquals(Arrays.asList("商务红酒晚宴", "勃艮第主题晚宴", "私人家宴侍酒"), names(list));
        rows(list).getChildAt(1).performClick();

        // In this mode a tap finishes the list at once with RESULT_OK and returns the row as a
        // TrackBean under KEY_ENTITY.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertTrue(list.isFinishing());
        TrackBean track = resultOf(list).getParcelableExtra("KEY_ENTITY");
        assertEquals("勃艮第主题晚宴", track.title);
        // 13800 is shown with a yuan sign and two decimals, and the link ends in the schema's id,
        // 2.
        assertEquals("¥13800.00", track.price);
        assertEquals("banquet", track.msg_type);
        assertEquals("party/4.jpg", track.img_url);
        assertTrue(track.url.endsWith("target=banquet&id=2"));
    }

    @Test
    public void aQuotedPartyOpensItsOrderFormForTheCustomer() throws Exception {
        PartyListActivity_ list = openFromChat(true);
        // With isOrder the title is 宴会订单, and the card image opens the order form instead of
        // returning.
        assertTrue(shows(list.getWindow().getDecorView(), "宴会订单"));
        row(list, 0, R.id.cdSommelierServiceImage).performClick();
        Intent next = nextScreen(list);
        assertEquals(BuyBalanceActivity_.class.getName(), screenOf(next));
        // The form receives the customer id and the picked schema's details, here schema 1.
        assertEquals(1001L, next.getLongExtra(BuyBalanceActivity_.EXTRA_CUSTOMER_ID, 0));
        GroupDinnerDetails details = next.getParcelableExtra(BuyBalanceActivity_.EXTRA_GROUP_DINNER_DETAILS);
        assertEquals(1, details.getId());

        BuyBalanceActivity_ form = start(BuyBalanceActivity_.class, next);
        assertTrue(shows(form.getWindow().getDecorView(), "商务红酒晚宴"));
        assertTrue(shows(form.getWindow().getDecorView(), "规模:10-20人"));
        assertTrue(shows(form.getWindow().getDecorView(), "8800"));
        // The total starts at the schema's price of 8800, shown with two decimals.
        assertTrue(shows(form.findViewById(R.id.tv_total), "合计:  ¥8800.00"));

        Editable price = ((EditText) form.findViewById(R.id.edit_price)).getText();
        // Replaces the whole text so the watcher sees the new value; 9999.5 is shown as 9999.50.
        price.replace(0, price.length(), "9999.5");
        assertTrue(shows(form.findViewById(R.id.tv_total), "合计:  ¥9999.50"));
        price.clear();
        // Clearing the field toasts at once, and sending it empty shows the same toast and keeps
        // the form open.
        assertEquals("请输入合法金额", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.btn_pull_order).performClick();
        assertEquals("请输入合法金额", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    /** The quote form for the customer with the first schema (商务红酒晚宴), its price typed and sent. */
    private BuyBalanceActivity_ quote(long customerId, String price) throws Exception {
        // Always quotes row 0, schema 1 (商务红酒晚宴), for the given customer.
        PartyListActivity_ list = openFromChat(true, customerId);
        row(list, 0, R.id.cdSommelierServiceImage).performClick();
        BuyBalanceActivity_ form = start(BuyBalanceActivity_.class, nextScreen(list));
        Editable typed = ((EditText) form.findViewById(R.id.edit_price)).getText();
        typed.replace(0, typed.length(), price);
        form.findViewById(R.id.btn_pull_order).performClick();
        // settle lets the order request, and any chat send that follows, finish before the caller
        // asserts.
        settle();
        return form;
    }

    @Test
    public void aQuoteMakesTheBanquetOrderAndSendsItsCardToTheCustomersChat() throws Exception {
        // Logs the chat client in as 1004, so the card is sent from the sommelier's account.
        SommelierApplication.getInstance().loginIm("1004");
        JsonArray orders = server.data.table("orders");
        int before = orders.size();
        BuyBalanceActivity_ form = quote(2001L, "9000");

        assertEquals(before + 1, orders.size());
        // The new order is appended, so it sits at index before.
        JsonObject order = orders.get(before).getAsJsonObject();
        assertEquals(1004, order.get("userId").getAsInt());
        assertEquals(3, order.get("type").getAsInt());
        assertEquals("ordering", order.get("state").getAsString());
        assertEquals(2001, order.get("customerId").getAsInt());
        assertEquals("商务红酒晚宴", order.get("orderName").getAsString());
        // 9000 yuan is stored as 900000 fen.
        assertEquals(900000, order.get("amount").getAsInt());
        assertTrue(form.isFinishing());

        // Once the order exists, the form opens the chat with the customer, passing the id as a
        // string.
        Intent chat = nextScreen(form);
        assertEquals(ChatActivity.class.getName(), screenOf(chat));
        assertEquals("2001", chat.getStringExtra("userId"));
        ChatActivity opened = start(ChatActivity.class, chat);
        // The false flag reads the conversation without creating it. The message text is a fixed
        // label, and the card travels as JSON in the msgtype attribute.
        EMMessage sent = EMClient.getInstance().chatManager()
                .getConversation("2001", EMConversation.EMConversationType.Chat, false).getLastMessage();
        assertEquals("[订单]", ((EMTextMessageBody) sent.getBody()).getMessage());
        assertEquals(EMMessage.Status.SUCCESS, sent.status());
        JSONObject card = new JSONObject(sent.getStringAttribute("msgtype")).getJSONObject("order");
        assertEquals("商务红酒晚宴", card.getString("title"));
        assertEquals("¥9000.00", card.getString("price"));
        assertEquals("banquet", card.getString("order_type"));
        // The card links to the order just created, by its server id.
        assertTrue(card.getString("url").endsWith("target=orderDetail&id=" + order.get("id").getAsLong() + "&orderType=banquet"));
        assertTrue(shows(opened.getWindow().getDecorView(), "宴会订单"));
        assertTrue(shows(opened.getWindow().getDecorView(), "商务红酒晚宴"));
    }

    @Test
    public void aQuoteInYuanAndFenIsOrderedToTheFen() throws Exception {
        JsonArray orders = server.data.table("orders");
        int before = orders.size();
        quote(2001L, "19.99");
        assertEquals(before + 1, orders.size());
        // 19.99 × 100 = 1999, checked exactly.
        assertEquals(1999, orders.get(before).getAsJsonObject().get("amount").getAsInt());
    }

    @Test
    public void aQuoteOfNothingOrToSomeoneWhoIsNoCustomerIsRefusedByTheServer() throws Exception {
        int before = server.data.table("orders").size();
        // A price of 0 is refused with the same toast as an empty one, and the form stays open.
        BuyBalanceActivity_ free = quote(2001L, "0");
        assertEquals("请输入合法金额", ShadowToast.getTextOfLatestToast());
        assertFalse(free.isFinishing());

        BuyBalanceActivity_ sommelier = quote(1001L, "9000");
        // The server refuses the quote to 1001 with 客户不存在, and the form stays open.
        assertEquals("客户不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(sommelier.isFinishing());
        // Neither refused quote adds an order.
        assertEquals(before, server.data.table("orders").size());
    }
}
