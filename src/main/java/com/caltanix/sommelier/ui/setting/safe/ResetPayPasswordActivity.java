/*
 * Form for entering and confirming a new payment password. The boolean extra isResetMode picks
 * both the toolbar title and the success toast. On commit, both fields are checked with
 * ValidUtil.pwdValid, then compared for an exact match, and only then does the view model send the
 * new password. After success, a ShutDialogEvent is posted on EventBus and the screen closes one
 * second later.
 */
package com.caltanix.sommelier.ui.setting.safe;

import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.biz.app.util.ValidUtil;
import com.biz.app.widget.MaterialEditText;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.event.ShutDialogEvent;
import com.caltanix.sommelier.ui.setting.UtilSetMonitorEditText;
import com.caltanix.sommelier.ui.setting.model.ResetPasswordViewModel;

import de.greenrobot.event.EventBus;

import rx.functions.Action1;

import unnamed.ActivityExtra;
import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.OnClickIds;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_reset_pay_password_info)
public class ResetPayPasswordActivity extends BaseSommelierActivity {

    @ViewById
    MaterialEditText newPasswordInput;
    @ViewById
    MaterialEditText confirmPasswordInput;
    @ViewById
    Button commitButton;
    @ActivityExtra
    boolean isResetMode;

    private UtilSetMonitorEditText passwordMonitor;
    private ResetPasswordViewModel viewModel;

    @AfterViews
    void initView() {
        // isResetMode has already been read from the intent extra by the generated subclass before
        // views are bound; with no extra it keeps its default of false.
        if (isResetMode) {
            mToolbar.setRealTitle(this, "设置密码");
        } else {
            mToolbar.setRealTitle(this, "重置密码");
        }

        viewModel = new ResetPasswordViewModel(this);
        initViewModel(viewModel);
        passwordMonitor = new UtilSetMonitorEditText(this);
        passwordMonitor.watchEditTexts(commitButton, newPasswordInput, confirmPasswordInput);
    }

    public void submitNewPassword() {
        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();

        // Both fields go through the same check, but the error is always shown on the confirm
        // field, even when only the new password fails.
        if (!ValidUtil.pwdValid(newPassword) || !ValidUtil.pwdValid(confirmPassword)) {
            confirmPasswordInput.setError("密码长度小于6位");
            return;
        }

        // equals is an exact, case-sensitive match. For example, "123456" and "123457" stop here
        // before any request is made.
        if (!newPassword.equals(confirmPassword)) {
            confirmPasswordInput.setError("两次密码不一致");
            return;
        }

        // The Boolean passed to call is cast but never read, so every invocation of this callback
        // runs the success branch.
        viewModel.resetPassword(new Action1() {
            @Override
            public void call(Object o) {
                onSuccess((Boolean) o);
            }

            public void onSuccess(Boolean result) {
                if (isResetMode) {
                    showToast("重置成功");
                } else {
                    showToast("设置成功");
                }
                // The Handler is bound to the calling thread's Looper. The 1000 ms delay keeps the
                // screen up for one second after the toast before the event is posted and the
                // screen finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The event is posted before finish(), so subscribers receive it while
                        // this activity still exists.
                        EventBus.getDefault().post(new ShutDialogEvent(true));
                        finish();
                    }
                }, 1000);
            }
        }, newPasswordInput.getText().toString());
    }

    @OnClickIds(R.id.btn_commit_modify)
    void onCommitClick(View view) {
        submitNewPassword();
    }
}
