/*
 * Walks a withdrawal from the balance screen to the withdraw screen and back. It checks the
 * toasts, whether the withdraw screen finishes, and user 1001's balance and cashing in the server
 * data. The server keeps amounts in hundredths, so typing 100 moves 10000 from balance to cashing.
 * open signs in and reaches the withdraw screen. toWithdraw can run again later to open a fresh
 * withdraw screen, replacing both withdraw and started. started is kept so the result can be
 * handed back to the balance screen as if the withdraw screen had returned it.
 */
package com.caltanix.sommelier.ui.balance.withdraw;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.ui.balance.AccountBalanceActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WithDrawActivityTest extends AppTestCase {

    private AccountBalanceActivity balance;
    /**
     * The intent that opened the current withdraw screen. receiveResult needs it to match the
     * answer to its request.
     */
    private Intent started;
    private WithDrawActivity_ withdraw;

    /** From the balance screen's withdraw button, as the user reaches it. */
    private void open() throws Exception {
        signIn("13800000001");
        balance = Robolectric.buildActivity(AccountBalanceActivity.class,
                new Intent(context(), AccountBalanceActivity.class)).setup().get();
        pump(1000);
        toWithdraw();
    }

    private void toWithdraw() throws Exception {
        balance.findViewById(R.id.btn_withdraw).performClick();
        withdraw = open(started = nextScreen(balance));
        pump(1000);
    }

    private void withdraw(String amount) throws Exception {
        // Resetting first makes the latest toast belong to this attempt, not to an earlier one.
        ShadowToast.reset();
        ((TextView) withdraw.findViewById(R.id.edit_money)).setText(amount);
        withdraw.findViewById(R.id.btn_confirm).performClick();
        pump(1000);
    }

    private JsonObject user() {
        // 1001 is the id of 13800000001, the user that open signs in.
        return server.data.find("users", "id", 1001);
    }

    @Test
    public void withdrawsToTheBoundAlipayAccount() throws Exception {
        open();
        screenshot(withdraw, "withdraw");
        withdraw("100");
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // The screen finishes some time after the success toast, so the main looper's clock moves
        // one second before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(withdraw.isFinishing());
        // 1268800 is 12688.00 in hundredths. Withdrawing 100.00 takes 10000 from it and adds the
        // same 10000 to cashing, which goes from 50000 to 60000.
        assertEquals(1268800 - 10000, user().get("balance").getAsLong());
        assertEquals(50000 + 10000, user().get("cashing").getAsLong());

        // the balance screen reloads on the result
        shadowOf(balance).receiveResult(started, shadowOf(withdraw).getResultCode(), null);
        pump(1000);
        // The reloaded screen shows 12688.00 - 100.00 = 12588.00, and the frozen figure goes from
        // 500.00 to 600.00.
        assertTrue(shows(balance.getWindow().getDecorView(), "12588.00"));
        assertTrue(shows(balance.getWindow().getDecorView(), "冻结中 ¥600.00"));

        // to WeChat, once bound, the balance screen reloads the same way
        JsonObject wechat = new JsonObject();
        wechat.addProperty("type", "WECHAT");
        wechat.addProperty("account", "wx-openid-li");
        wechat.addProperty("realname", "李想");
        // The binding is added straight to the server data, so the freshly opened withdraw screen
        // loads it.
        user().getAsJsonArray("payBinds").add(wechat);
        toWithdraw();
        // rl_wechat picks WeChat as the target before the amount is sent.
        withdraw.findViewById(R.id.rl_wechat).performClick();
        withdraw("88.00");
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        shadowOf(balance).receiveResult(started, shadowOf(withdraw).getResultCode(), null);
        pump(1000);
        // 12588.00 - 88.00 = 12500.00.
        assertTrue(shows(balance.getWindow().getDecorView(), "12500.00"));
    }

    @Test
    public void withTwoAlipayAccountsBoundOneWithdrawalTakesTheAmountOnce() throws Exception {
        // The second Alipay entry is added before open so the screens load both bindings. The
        // balance still drops by 10000 only once, and cashing rises by 10000 only once.
        JsonObject second = new JsonObject();
        second.addProperty("type", "ALIPAY");
        second.addProperty("account", "lixiang@example.org");
        second.addProperty("realname", "李想");
        user().getAsJsonArray("payBinds").add(second);
        open();
        withdraw("100");
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1268800 - 10000, user().get("balance").getAsLong());
        assertEquals(50000 + 10000, user().get("cashing").getAsLong());
    }

    @Test
    public void anAmountThatIsNoNumberIsRefused() throws Exception {
        open();
        // A lone dot is refused with the invalid-amount message, and the screen stays open.
        withdraw(".");
        assertEquals("请输入合法金额", ShadowToast.getTextOfLatestToast());
        assertFalse(withdraw.isFinishing());
    }

    @Test
    public void theServerRefusesMoreThanTheWithdrawableAndAnUnboundAccount() throws Exception {
        open();
        // 11188.01 is one hundredth above the seeded 11188.00 withdrawable.
        withdraw("11188.01");
        assertEquals("提现金额不能大于可提现金额", ShadowToast.getTextOfLatestToast());
        // This amount is above the withdrawable too, yet the message shown is the two-million
        // limit's.
        withdraw("2000000.01");
        assertEquals("提现金额不能大于200万", ShadowToast.getTextOfLatestToast());
        withdraw.findViewById(R.id.rl_wechat).performClick();
        // This user has only Alipay bound, so choosing WeChat as the target is refused.
        withdraw("100");
        assertEquals("微信还没有绑定", ShadowToast.getTextOfLatestToast());
        withdraw("");
        // An empty amount leaves confirm disabled. After all four attempts the balance still holds
        // the seeded 1268800.
        assertFalse(withdraw.findViewById(R.id.btn_confirm).isEnabled());
        assertFalse(withdraw.isFinishing());
        assertEquals(1268800, user().get("balance").getAsLong());
    }
}
