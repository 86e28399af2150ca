package com.caltanix.sommelier.ui.order;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order screens with the seeded sommelier 13800000001 signed in; reads and clicks what they show
 * and the orders that the stand-in server holds.
 */
public abstract class OrderTestCase extends AppTestCase {

    /** The order menu's entries: 0 wine, 1 sommelier, 2 banquet, 3 wine pushed to customers. */
    protected OrderHomeActivity_ homeFromMenu(int entry) throws Exception {
        signIn("13800000001");
        OrderMenuActivity_ menu = Robolectric.buildActivity(OrderMenuActivity_.class).setup().get();
        GridView grid = (GridView) menu.findViewById(R.id.expandGridView);
        grid.performItemClick(grid.getChildAt(entry), entry, entry);
        OrderHomeActivity_ home = open(nextScreen(menu));
        pump(1000);
        return home;
    }

    /** Clicks a tab of the order home by its title; its list, once it has loaded. */
    protected static SuperRecyclerView tab(OrderHomeActivity home, int tab) throws InterruptedException {
        ViewPager pager = (ViewPager) home.findViewById(R.id.viewpager);
        click(home.findViewById(R.id.tabstrip), pager.getAdapter().getPageTitle(tab).toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the pager's scroll to the page
        pump(1000);
        // FragmentPagerAdapter tags each page with the pager's id and the page's position
        return (SuperRecyclerView) home.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + tab)
                .getView().findViewById(R.id.recyclerview);
    }

    /** Opens the order home of a kind that the menu has no entry for (0 meal vouchers, 4 pushed vouchers). */
    protected OrderHomeActivity_ home(int orderType, String... tabs) throws Exception {
        signIn("13800000001");
        OrderHomeActivity_ home = Robolectric.buildActivity(OrderHomeActivity_.class, OrderHomeActivity_
                .intentFor(context()).withTitle("订单").withTabs(tabs).withOrderType(orderType).get()).setup().get();
        pump(1000);
        return home;
    }

    /** Pulls the list down: what the pull gesture ends in, the list's refresh listener. */
    protected static void pull(SuperRecyclerView list) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.getSwipeToRefresh())).onRefresh();
        pump(1000);
    }

    /** Scrolls the list down, which asks for its next page. */
    protected static void scrollDown(SuperRecyclerView list) throws InterruptedException {
        list.getRecyclerView().scrollBy(0, 10000);
        pump(1000);
    }

    /** The row of the list that shows this order's number, laid out on screen, or null. */
    protected View row(SuperRecyclerView list, long id) {
        String orderCode = code(id);
        RecyclerView recycler = list.getRecyclerView();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            if (find(row, "订单号：" + orderCode) != null || find(row, "订单号： " + orderCode) != null) {
                return row;
            }
        }
        return null;
    }

    /** The first visible view under root that shows exactly this text, or null. */
    protected static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the visible view under root that shows this text. */
    protected static void click(View root, String text) throws InterruptedException {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        assertTrue(view.performClick());
        pump(0);
    }

    /** The dialog now showing, as a view. */
    protected static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        assertTrue("dialog not showing", dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    protected JsonObject order(long id) {
        return server.data.find("orders", "id", id);
    }

    protected String code(long id) {
        return order(id).get("orderCode").getAsString();
    }

    protected String state(long id) {
        return order(id).get("state").getAsString();
    }
}
