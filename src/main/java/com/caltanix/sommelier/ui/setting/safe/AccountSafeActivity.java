/*
 * Account security menu with three rows, each opening another settings screen: password change,
 * phone binding and pay password. setupViews only sets the toolbar title. The row click listeners
 * are attached by the subclass, and all of them call onSafeItemClick.
 */
package com.caltanix.sommelier.ui.setting.safe;

import android.view.View;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;

import unnamed.AfterViews;
import unnamed.OnClickIds;
import unnamed.ActivityLayout;

@ActivityLayout(R.layout.activity_accont_safe)
public class AccountSafeActivity extends BaseSommelierActivity {

    @AfterViews
    void setupViews() {
        mToolbar.setRealTitle(this, getResources().getString(R.string.text_account_safe));
    }

    @OnClickIds(value = {R.id.ll_modify_password, R.id.ll_binding_phone, R.id.ll_pay_password})
    void onSafeItemClick(View view) {
        // Dispatches on the clicked view's id; any id outside the three cases does nothing.
        switch (view.getId()) {
            case R.id.ll_modify_password:
                ModifyPasswordActivity_.intentFor(AccountSafeActivity.this).start();
                break;
            case R.id.ll_binding_phone:
                BindingPhotoActivity_.intent(AccountSafeActivity.this).start();
                break;
            case R.id.ll_pay_password:
                PayPasswordActivity_.createIntentBuilder(AccountSafeActivity.this).start();
                break;
        }
    }
}
