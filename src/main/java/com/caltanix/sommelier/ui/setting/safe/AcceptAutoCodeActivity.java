/*
 * Sends a verification code to the logged-in user's mobile number and checks the code the user
 * types before opening the pay-password reset screen. setupViews first calls initData, which
 * builds the ChangePhoneViewModel, the resend countdown and the input monitor, shows the number
 * and immediately requests a code. The send button asks for another code for the same number. The
 * commit button verifies the typed code. Both go through the view model with Action1 callbacks.
 * Event handlers close the screen on a shut event and refresh the shown number when the phone
 * number changes.
 */
package com.caltanix.sommelier.ui.setting.safe;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.biz.app.widget.CustomCountDownTimer;
import com.biz.app.widget.MaterialEditText;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.event.CallPhoneEvent;
import com.caltanix.sommelier.event.ShutDialogEvent;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.ui.balance.withdraw.UtilSetMonitorEditText;

import rx.functions.Action1;

import unnamed.AfterViews;
import unnamed.ActivityLayout;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_accept_auto_code)
public class AcceptAutoCodeActivity extends BaseSommelierActivity implements ChangePhoneViewModel.Callback {

    @ViewById(R.id.tv_accept_auto_code)
    TextView mobileText;

    @ViewById(R.id.edtTxt_register_code)
    MaterialEditText codeEdit;

    @ViewById(R.id.btn_code)
    Button sendCodeButton;

    @ViewById(R.id.line)
    View divider;

    @ViewById(R.id.btn_commit_modify)
    Button commitButton;

    private ChangePhoneViewModel viewModel;

    /**
     * Counts down on sendCodeButton after each code request; created in initData.
     */
    private CustomCountDownTimer countDownTimer;

    private UtilSetMonitorEditText monitorEditText;

    @AfterViews
    void setupViews() {
        // initData has to run first, because the click handlers below use viewModel and
        // countDownTimer, which it creates.
        initData();
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.requestAutoCode(new Action1() {
                    @Override
                    public void call(Object o) {
                        // The result is cast to Boolean, so the view model must deliver a Boolean;
                        // the timer then starts whatever its value.
                        onCodeRequested((Boolean) o);
                    }

                    public void onCodeRequested(Boolean success) {
                        countDownTimer.start();

                    }
                }, UserModel.getInstance().getUserInfo().getMobile());
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the stored mobile number with the current text of the code field; the
                // reset screen opens from the callback, not here.
                viewModel.verifyAutoCode(new Action1() {
                    @Override
                    public void call(Object o) {
                        onCodeVerified((Boolean) o);
                    }

                    public void onCodeVerified(Boolean success) {
                        ResetPayPasswordActivity_.createIntentBuilder(AcceptAutoCodeActivity.this).start();
                    }
                }, UserModel.getInstance().getUserInfo().getMobile(), codeEdit.getText().toString());
            }
        });
    }

    public void initData() {
        mToolbar.setRealTitle(this, getResources().getString(R.string.text_pay_password));
        // The activity is passed both as context and as the Callback, so view-model reports arrive
        // in onResult and onError below.
        viewModel = new ChangePhoneViewModel(this, this);
        initViewModel(viewModel);
        // A total of 60000 ms in 1000 ms steps gives 60 ticks; the two string resources are given
        // to the timer for the button's text.
        countDownTimer = new CustomCountDownTimer(this, sendCodeButton, R.string.text_send_code, R.string.btn_resend_count, 60000L, 1000L);
        mobileText.setText(UserModel.getInstance().getUserInfo().getMobile());
        monitorEditText = new UtilSetMonitorEditText(this);
        // Hands the commit button and the code field to the monitor, which ties the button to that
        // field's input.
        monitorEditText.setMonitor(commitButton, codeEdit);
        // Requests the first code as soon as the screen is set up, using the number just written
        // into mobileText, so the countdown starts without a tap.
        viewModel.requestAutoCode(new Action1() {
            @Override
            public void call(Object o) {
                onCodeRequested((Boolean) o);
            }

            public void onCodeRequested(Boolean success) {
                countDownTimer.start();

            }
        }, mobileText.getText().toString());
    }

    @Override
    public void onResult(String action, int resultCode, int requestId) {

    }

    @Override
    public void onError(String action) {

    }

    // 收到关闭事件时退出
    public void onEventMainThread(ShutDialogEvent shutDialogEvent) {
        // Only a shut event with isShut set closes the screen; any other is ignored.
        if (shutDialogEvent.isShut) {
            finish();
        }
    }

    // 手机号改变时刷新显示
    public void onEventMainThread(CallPhoneEvent event) {
        if (event.isTrue) {
            // Shows the new number in full, read again from UserModel.
            mobileText.setText(UserModel.getInstance().getUserInfo().getMobile());
        }
    }
}
