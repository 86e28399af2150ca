/*
 * Payment-password menu screen: it sets the toolbar title once views are bound and sends taps on
 * its two option rows to other screens. The change row opens SettingPayPasswordActivity_ through
 * its intent builder, and the reset row opens AcceptAutoCodeActivity_.
 */
package com.caltanix.sommelier.ui.setting.safe;

import android.view.View;
import android.widget.RelativeLayout;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;

import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.OnClickIds;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_reset_pay_password)
public class PayPasswordActivity extends BaseSommelierActivity {

    @ViewById
    RelativeLayout changePayPasswordLayout;

    @ViewById
    RelativeLayout resetPayPasswordLayout;

    @AfterViews
    void initTitle() {
        mToolbar.setRealTitle(this, getResources().getString(R.string.text_payment_password));
    }

    @OnClickIds({R.id.ll_change_pay_password, R.id.ll_reset_pay_password})
    void onPayOptionClick(View view) {
        // The two case ids are the rows the generated subclass attaches listeners to. A view with
        // any other id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.ll_change_pay_password:
                SettingPayPasswordActivity_.createIntentBuilder(this).start();
                break;

            case R.id.ll_reset_pay_password:
                AcceptAutoCodeActivity_.intent(this).start();
                break;
        }
    }
}
