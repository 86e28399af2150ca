/*
 * Exercises the order home for sommelier orders (menu entry 1) and banquet orders (entry 2): the
 * tabs and their paging lists, the confirmed row actions, chat and calls, and a refresh event. The
 * actions follow one path: a row button opens a confirmation dialog, confirming it changes the
 * order on the server, and after a pump the test reads the order's state from the server's data
 * and the row the list now shows. Some tests change an order in server.data directly, as if the
 * customer acted meanwhile, and then check that the list or the server's reply follows it.
 */
package com.caltanix.sommelier.ui.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.biz.app.im.ChatActivity;
import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.event.OrderRefreshEvent;
import com.caltanix.sommelier.ui.order.rated.OrderRatedActivity_;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order menu, the tabs of the order home with the rows of sommelier and banquet orders, and the
 * row actions that ActionUtils confirms.
 */
public class OrderHomeActivityTest extends OrderTestCase {

    @Test
    public void theMenuOpensAKindsTabsWhoseListsPageAndRefreshFromTheServer() throws Exception {
        // Entry 1 opens the sommelier orders, whose title is found anywhere in the window.
        OrderHomeActivity_ home = homeFromMenu(1);
        assertTrue(shows(home.getWindow().getDecorView(), "侍酒师订单"));
        for (String tab : new String[]{"待接单", "进行中", "待评价", "已完成", "售后"}) {
            assertNotNull(tab, find(home.findViewById(R.id.tabstrip), tab));
        }
        SuperRecyclerView ordering = tab(home, 0);
        // 11 waiting and 1 cancelled: a page of 10, then the rest as the list scrolls
        assertEquals(12, ordering.getAdapter().getItemCount());
        // row finds only rows that are laid out, so order 40 must be among the first rows shown.
        assertNotNull(row(ordering, 40));
        assertTrue(shows(row(ordering, 40), "待接单"));

        // Editing server.data changes only what the next request returns; the list changes only
        // after the pull below.
        order(40).addProperty("state", "executing"); // the customer pays
        pull(ordering);
        // With order 40 gone, 10 waiting and 1 cancelled remain: a first page of 10, then 11 once
        // scrolling loads the last one.
        assertEquals(10, ordering.getAdapter().getItemCount());
        assertNull(row(ordering, 40));
        scrollDown(ordering);
        assertEquals(11, ordering.getAdapter().getItemCount());
        SuperRecyclerView executing = tab(home, 1);
        // The executing tab is pulled as well, so it reloads after order 40's change.
        pull(executing);
        assertTrue(shows(row(executing, 40), "服务中"));
        assertTrue(shows(row(executing, 40), "完成订单"));
    }

    @Test
    public void aSommelierOrderIsCancelledThenDeletedAfterItsConfirmations() throws Exception {
        SuperRecyclerView ordering = tab(homeFromMenu(1), 0);
        click(row(ordering, 40), "取消订单");
        assertNotNull(find(dialog(), "确定取消该订单吗？"));
        click(dialog(), "确定");
        pump(1000);
        assertEquals("cancelled", state(40));
        // A cancelled order stays in the waiting tab with a delete button, and deleting it removes
        // the row.
        assertTrue(shows(row(ordering, 40), "已取消"));

        click(row(ordering, 40), "删除订单");
        assertNotNull(find(dialog(), "确定删除该订单吗？"));
        click(dialog(), "确定");
        pump(1000);
        assertEquals("deleted", state(40));
        assertNull(row(ordering, 40));
    }

    @Test
    public void aServedOrderIsCompletedAndWaitsForTheSommeliersRating() throws Exception {
        OrderHomeActivity_ home = homeFromMenu(1);
        click(row(tab(home, 1), 52), "完成订单");
        assertNotNull(find(dialog(), "确定完成该订单吗？"));
        click(dialog(), "确定");
        pump(1000);
        assertEquals("waitingcomment", state(52));
        SuperRecyclerView comments = tab(home, 2);
        assertTrue(shows(row(comments, 52), "待评价"));

        click(row(comments, 52), "去评价");
        Intent rate = nextScreen(home);
        assertEquals(OrderRatedActivity_.class.getName(), screenOf(rate));
        assertEquals(52, rate.getLongExtra("orderId", 0));
        // Sommelier orders pass orderType 2 to the rating screen, against 1 for wine and 0 for
        // meal vouchers.
        assertEquals(2, rate.getIntExtra("orderType", 0));
    }

    @Test
    public void theCustomersCancelIsAgreedToOrRefusedInTheAfterSaleTab() throws Exception {
        SuperRecyclerView afterSale = tab(homeFromMenu(1), 4);
        // Orders 58 and 59 are customer cancel requests: agreeing refunds the order, and refusing
        // returns it to executing.
        click(row(afterSale, 58), "同意");
        click(dialog(), "确定");
        pump(1000);
        assertEquals("refunded", state(58));
        assertTrue(shows(row(afterSale, 58), "已取消"));
        assertFalse(shows(row(afterSale, 58), "同意"));

        click(row(afterSale, 59), "拒绝");
        click(dialog(), "确定");
        pump(1000);
        assertEquals("executing", state(59));
        // A refused request no longer belongs to after-sale, so its row disappears.
        assertNull(row(afterSale, 59));
    }

    @Test
    public void banquetOrdersAreCancelledCompletedRefusedAndDeletedThroughTheirOwnCalls() throws Exception {
        OrderHomeActivity_ home = homeFromMenu(2);
        SuperRecyclerView ordering = tab(home, 0);
        // Banquet orders show their own waiting label, but they go through the same states as
        // sommelier orders.
        assertTrue(shows(row(ordering, 61), "待确认"));
        click(row(ordering, 61), "取消订单");
        click(dialog(), "确定");
        pump(1000);
        assertEquals("cancelled", state(61));
        click(row(ordering, 61), "删除订单");
        click(dialog(), "确定");
        pump(1000);
        assertEquals("deleted", state(61));

        click(row(tab(home, 1), 73), "完成订单");
        click(dialog(), "确定");
        pump(1000);
        assertEquals("waitingcomment", state(73));

        SuperRecyclerView afterSale = tab(home, 4);
        click(row(afterSale, 79), "拒绝");
        click(dialog(), "确定");
        pump(1000);
        assertEquals("executing", state(79));
        click(row(afterSale, 80), "同意");
        click(dialog(), "确定");
        pump(1000);
        assertEquals("refunded", state(80));
    }

    @Test
    public void aRowChatsWithAndCallsTheCustomerOnceTheCallIsAllowed() throws Exception {
        OrderHomeActivity_ home = homeFromMenu(1);
        View row = row(tab(home, 1), 52);
        row.findViewById(R.id.btn_online_ask).performClick();
        pump(0);
        // The chat button starts the chat screen at once, with the customer's id as userId.
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), screenOf(chat));
        assertEquals(order(52).get("customerId").getAsString(), chat.getStringExtra("userId"));

        row.findViewById(R.id.btn_phone_ask).performClick();
        pump(0);
        // The phone button only asks for CALL_PHONE, and the call starts only once the result
        // reports it granted.
        assertNotNull(shadowOf(home).getLastRequestedPermission());
        // Grants the permission to the application as well, not only in the result array passed
        // below.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        home.onRequestPermissionsResult(OrderHomeActivity.REQUEST_CALL_PHONE,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call's data is a tel: URI built from the order's customerMobile.
        assertEquals("tel:" + order(52).get("customerMobile").getAsString(), call.getDataString());
    }

    @Test
    public void aDismissedConfirmationOrADeniedCallLeavesAllAsItWas() throws Exception {
        OrderHomeActivity_ home = homeFromMenu(1);
        SuperRecyclerView ordering = tab(home, 0);
        click(row(ordering, 40), "取消订单");
        click(dialog(), "取消");
        // Dismissing the dialog sends nothing, so order 40 is still ordering and still shows as
        // waiting.
        pump(500);
        assertEquals("ordering", state(40));
        assertTrue(shows(row(ordering, 40), "待接单"));

        row(ordering, 40).findViewById(R.id.btn_phone_ask).performClick();
        home.onRequestPermissionsResult(OrderHomeActivity.REQUEST_CALL_PHONE,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        // A denied result shows a toast and starts no activity.
        assertEquals("CALL_PHONE Denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void anOrderThatMovedOnMeanwhileIsRefusedWithTheServersMessage() throws Exception {
        OrderHomeActivity_ home = homeFromMenu(1);
        SuperRecyclerView ordering = tab(home, 0);
        // The list still shows order 41 as waiting, but the server refuses the cancel and its
        // message is shown.
        order(41).addProperty("state", "executing"); // paid while the list showed it unpaid
        click(row(ordering, 41), "取消订单");
        click(dialog(), "确定");
        pump(1000);
        assertEquals("该订单当前不能取消", ShadowToast.getTextOfLatestToast());
        assertEquals("executing", state(41));

        SuperRecyclerView afterSale = tab(home, 4);
        order(58).addProperty("state", "executing"); // the customer withdrew the cancel
        click(row(afterSale, 58), "同意");
        click(dialog(), "确定");
        pump(1000);
        assertEquals("executing", state(58));
        assertNull(row(afterSale, 58)); // the tab reloads what the server holds
    }

    /** A refresh that no tab takes, as a rating sends last, leaves no progress over the lists. */
    @Test
    public void aRefreshThatNoTabTakesLeavesNoProgressShowing() throws Exception {
        OrderHomeActivity_ home = homeFromMenu(1);
        // No tab takes this event, yet the progress view must end up hidden.
        EventBus.getDefault().post(new OrderRefreshEvent());
        pump(1000);
        // progressLayout is private to BaseActivity, so it is read through reflection.
        java.lang.reflect.Field progress = com.biz.app.base.BaseActivity.class.getDeclaredField("progressLayout");
        progress.setAccessible(true);
        assertEquals(View.GONE, ((View) progress.get(home)).getVisibility());
    }
}
