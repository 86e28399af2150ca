/*
 * Checks where each row of the account and security screen leads, and the two rows of the payment
 * password screen.
 */
package com.caltanix.sommelier.ui.setting.safe;

import com.caltanix.sommelier.AppTestCase;
import com.caltanix.sommelier.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountSafeActivityTest extends AppTestCase {

    @Test
    public void theEntriesOpenTheirScreens() throws Exception {
        AccountSafeActivity_ safe = Robolectric.buildActivity(AccountSafeActivity_.class,
                AccountSafeActivity_.intent(context()).get()).setup().get();
        screenshot(safe, "account-safe");
        // rows and screens are parallel arrays: row i must start screen i, so the two must stay
        // the same length and order.
        int[] rows = {R.id.ll_modify_password, R.id.ll_binding_phone, R.id.ll_pay_password};
        Class<?>[] screens = {ModifyPasswordActivity_.class, BindingPhotoActivity_.class, PayPasswordActivity_.class};
        for (int i = 0; i < rows.length; i++) {
            safe.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), screenOf(nextScreen(safe)));
        }

        // The payment password screen is built directly rather than from the intent above, since
        // nextScreen already took that intent.
        PayPasswordActivity_ pay = Robolectric.buildActivity(PayPasswordActivity_.class,
                PayPasswordActivity_.createIntentBuilder(context()).get()).setup().get();
        screenshot(pay, "pay-password");
        pay.findViewById(R.id.ll_change_pay_password).performClick();
        assertEquals(SettingPayPasswordActivity_.class.getName(), screenOf(nextScreen(pay)));
        pay.findViewById(R.id.ll_reset_pay_password).performClick();
        assertEquals(AcceptAutoCodeActivity_.class.getName(), screenOf(nextScreen(pay)));
    }
}
