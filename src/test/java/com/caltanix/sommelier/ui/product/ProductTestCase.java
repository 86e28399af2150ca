package com.caltanix.sommelier.ui.product;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.db.shoppingcart.ShoppingCartDBInit;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;

import java.lang.reflect.Field;

import static org.junit.Assert.assertNotNull;

/**
 * The product screens with 13800000001 signed in and the local cart opened, as the home screen
 * opens it before it offers them.
 */
public abstract class ProductTestCase extends AppTestCase {

    @Before
    public void signedIn() {
        signIn("13800000001");
        ShoppingCartDBInit.init(context());
    }

    /** Whether the server holds 13800000001's favourite of this wine (10001), shop (101) or course. */
    boolean favorite(String objType, long objId) {
        for (JsonElement row : server.data.table("favorites")) {
            JsonObject favorite = row.getAsJsonObject();
            if (favorite.get("userId").getAsLong() == 1001 && favorite.get("objType").getAsString().equals(objType)
                    && favorite.get("objId").getAsLong() == objId) {
                return true;
            }
        }
        return false;
    }

    /** The visible text view of the tree that shows exactly this text. */
    static TextView text(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tap(View root, String text) {
        TextView view = text(root, text);
        assertNotNull(text, view);
        view.performClick();
    }

    static int rows(SuperRecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** A text view of the list's row at this position. */
    static String row(SuperRecyclerView list, int position, int id) throws InterruptedException {
        list.getRecyclerView().scrollToPosition(position);
        pump(0);
        return ((TextView) list.getRecyclerView().findViewHolderForAdapterPosition(position).itemView
                .findViewById(id)).getText().toString();
    }

    static void tapRow(SuperRecyclerView list, int position) throws InterruptedException {
        list.getRecyclerView().scrollToPosition(position);
        pump(0);
        list.getRecyclerView().findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Scrolls to the end of the list, where it asks for the next page. */
    static void scrollToEnd(SuperRecyclerView list) throws InterruptedException {
        list.getRecyclerView().scrollBy(0, 100000);
        pump(2000);
    }

    /** The pull-down gesture's end: the refresh listener runs. */
    static void pullToRefresh(SuperRecyclerView list) throws Exception {
        SwipeRefreshLayout swipe = list.getSwipeToRefresh();
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        pump(2000);
    }
}
