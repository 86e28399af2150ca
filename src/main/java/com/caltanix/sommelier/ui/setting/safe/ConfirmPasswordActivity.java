/*
 * Password gate in front of the phone change: the user enters the login password, and when
 * UserCheckPasswordViewModel calls back, this screen opens ChangePhoneActivity_ and closes itself.
 */
package com.caltanix.sommelier.ui.setting.safe;

import android.view.View;
import android.widget.Button;

import com.biz.app.widget.MaterialEditText;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.ui.setting.UtilSetMonitorEditText;

import rx.functions.Action1;

import unnamed.AfterViews;
import unnamed.ActivityLayout;
import unnamed.OnClickIds;
import unnamed.ViewById;

/**
 * 输入密码页面
 */
@ActivityLayout(value = R.layout.activity_confirm_password)
public class ConfirmPasswordActivity extends BaseSommelierActivity {

    @ViewById
    MaterialEditText passwordEdit;
    @ViewById
    Button commitButton;

    private UtilSetMonitorEditText monitor;
    private UserCheckPasswordViewModel viewModel;

    @AfterViews
    void setupViews() {
        mToolbar.setRealTitle(this, getResources().getString(R.string.text_change_tel));
        // UtilSetMonitorEditText is handed the commit button and the password field to watch.
        monitor = new UtilSetMonitorEditText(this);
        // 设置监听的文本框
        monitor.watchEditTexts(commitButton, passwordEdit);

        // viewModel 创建
        viewModel = new UserCheckPasswordViewModel(this);

        // The hint and the floating label use the same string.
        passwordEdit.setHint(getResources().getString(R.string.text_input_login_password));
        passwordEdit.setFloatingLabelText(getResources().getString(R.string.text_input_login_password));

        initViewModel(viewModel);
    }

    @OnClickIds(R.id.btn_forget_passwd_commit)
    void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_forget_passwd_commit:
                verifyPassword();
                break;
            default:
                break;
        }
    }


    /**
     * 验证密码
     */
    public void verifyPassword() {
        // The Boolean passed in is not inspected: any call of this action starts
        // ChangePhoneActivity_ with request code 0 and then finishes this screen, so back
        // navigation skips it.
        viewModel.checkPassword(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                onVerified(aBoolean);
            }

            void onVerified(Boolean isValid) {
                ChangePhoneActivity_.intentFor(ConfirmPasswordActivity.this).startForResult(0);
                ConfirmPasswordActivity.this.finish();
            }
        }, passwordEdit.getText().toString());
    }

}
