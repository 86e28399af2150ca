/*
 * Opens the balance screen for a seeded user and checks its summary figures and its two paged
 * record lists, income and expense, which sit in the fragments of a ViewPager. list reaches a
 * page's list through the fragment manager. scrollToEnd imitates the scroll a user makes to load
 * more and returns the row count afterwards, so a test can see whether any rows were added.
 */
package com.caltanix.sommelier.ui.balance;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.webview.WebDisplayActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * NATIVE graphics mode draws the views with real pixels, which the screenshot taken here needs.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountBalanceActivityTest extends AppTestCase {

    private AccountBalanceActivity balance;

    /** As the main screen's grid opens it. */
    private View open(String mobile) throws Exception {
        signIn(mobile);
        balance = Robolectric.buildActivity(AccountBalanceActivity.class,
                new Intent(context(), AccountBalanceActivity.class)).setup().get();
        pump(1000);
        return balance.getWindow().getDecorView();
    }

    /** The list of the pager's page: 0 income, 1 expense. */
    private SuperRecyclerView list(int page) {
        // Relies on the fragment manager listing the pages in pager order. getView is null until
        // that page's fragment has created its view.
        return (SuperRecyclerView) balance.getSupportFragmentManager().getFragments().get(page).getView()
                .findViewById(R.id.superRecyclerView_balance);
    }

    /** Scrolls to the list's end, as a user does to load the next page. */
    private int scrollToEnd(SuperRecyclerView list) throws Exception {
        list.getRecyclerView().scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The count is read after the pump, so it includes any rows that arrived because of the
        // scroll.
        pump(1000);
        return list.getAdapter().getItemCount();
    }

    /**
     * The seeded figures fit together: 11188.00 withdrawable plus 1500.00 credited make the
     * 12688.00 total shown at the top.
     */
    @Test
    public void showsTheFiguresAndPagesTheIncomeAndExpenseRecords() throws Exception {
        View root = open("13800000001");
        screenshot(balance, "balance");
        assertTrue(shows(root, "12688.00"));
        assertTrue(shows(root, "可提现 ¥11188.00"));
        assertTrue(shows(root, "已入账 ¥1500.00"));
        assertTrue(shows(root, "冻结中 ¥500.00"));
        assertTrue(shows(root, "收入(¥3092.00)"));
        assertTrue(shows(root, "支出(¥6796.00)"));

        // the first page fills less than the screen, so the second follows at once; the third is empty
        assertEquals(13, list(0).getAdapter().getItemCount());
        assertTrue(shows(list(0), "品酒服务 订单号 17031301"));
        assertEquals(13, scrollToEnd(list(0)));

        ((ViewPager) balance.findViewById(R.id.viewpager_balance)).setCurrentItem(1);
        pump(0);
        assertEquals(12, list(1).getAdapter().getItemCount());
        assertTrue(shows(list(1), "订单号 17031201"));
        assertEquals(12, scrollToEnd(list(1)));
    }

    @Test
    public void theHelpIconOpensTheWithdrawalExplanation() throws Exception {
        open("13800000001");
        balance.findViewById(R.id.mgView_help).performClick();
        Intent page = nextScreen(balance);
        assertEquals(WebDisplayActivity_.class.getName(), screenOf(page));
        assertEquals(balance.getString(R.string.text_withdraw_explain), page.getStringExtra("title"));
        // The explanation opens as a web page whose title is the screen's own string and whose URL
        // ends in the withdrawal-explanation path.
        assertTrue(page.getData().toString().endsWith("/h5/withdrawExplain.do"));
    }
}
