/*
 * Screen where the user types an Alipay account and account name and submits them for binding.
 * Once the annotated views are injected, setupView sets the toolbar title, creates the view model
 * and registers it with the base activity, and hands the bind button and both inputs to a monitor.
 * A bind click passes the trimmed inputs to the view model. Errors hide the progress dialog and
 * show a fixed failure toast.
 */
package com.caltanix.sommelier.ui.account.pay;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.biz.app.util.ProgressDialogUtils;
import com.biz.app.widget.MaterialEditText;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.ui.account.pay.model.AlipayBindViewModel;
import com.caltanix.sommelier.ui.setting.UtilSetMonitorEditText;

import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.OnClickIds;
import unnamed.ViewById;

@ActivityLayout(R.layout.alipay_bind_layout)
public class AlipayBindActivity extends BaseSommelierActivity {

    AlipayBindViewModel viewModel;

    @ViewById(R.id.edit_zhifubao)
    MaterialEditText accountInput;
    @ViewById(R.id.btn_bind)
    Button bindButton;
    @ViewById(R.id.edit_zhifubao_name)
    MaterialEditText accountNameInput;

    private UtilSetMonitorEditText utilSetMonitorEditText;

    @NonNull
    private String getAccount() {
        // Leading and trailing spaces are dropped, so " abc " is submitted as "abc"; both getters
        // assume the views are already injected.
        return accountInput.getText().toString().trim();
    }

    @NonNull
    private String getAccountName() {
        return accountNameInput.getText().toString().trim();
    }

    @AfterViews
    void setupView() {
        mToolbar.setRealTitle(this, getString(R.string.activity_account_pay_bind));

        // The view model must exist before initViewModel registers it and before any bind click
        // reaches onBindClick.
        viewModel = new AlipayBindViewModel(this);
        initViewModel(viewModel);

        utilSetMonitorEditText = new UtilSetMonitorEditText(this);
        // The monitor receives the button together with both fields, so it works from the same two
        // inputs the bind call reads.
        utilSetMonitorEditText.setMonitor(bindButton, accountInput, accountNameInput);
    }

    @Override
    public void error(String msg) {
        // The progress dialog is hidden first, then the generic bind_failed text is shown; msg is
        // not displayed.
        ProgressDialogUtils.hideProgress();
        Toast.makeText(this, R.string.bind_failed, Toast.LENGTH_SHORT).show();
    }

    @OnClickIds(R.id.btn_bind)
    void onBindClick(View v) {
        // Only btn_bind is routed here, so this single case handles every click this method
        // receives.
        switch (v.getId()) {
            case R.id.btn_bind:// 绑定
                viewModel.bindAlipay(getAccount(), getAccountName());
                break;
        }
    }

}
