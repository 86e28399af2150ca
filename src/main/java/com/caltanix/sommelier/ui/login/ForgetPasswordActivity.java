/*
 * Screen for recovering a password: the user enters a phone number, requests an SMS code and
 * submits it for verification, then moves on to the set-password screen. initViews wires clicks
 * and text changes into ForgotPasswordViewModel, which holds the phone and code and reports a
 * validity stream that enables the next button. Results come back through the static notify
 * methods, which forward to the private handlers. A verified code starts SetPasswordActivity_ with
 * the phone and code and finishes this screen.
 */
package com.caltanix.sommelier.ui.login;

import android.view.View;
import android.widget.Button;

import com.biz.app.widget.CustomCountDownTimer;
import com.biz.app.widget.MaterialEditText;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.utils.RxUtil;

import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.ForgetPasswordBooleanAction;
import unnamed.ForgetPasswordSecondBooleanAction;
import unnamed.ForgetPasswordSendCodeAction;
import unnamed.ForgetPasswordVerifyAction;
import unnamed.OnClickIds;
import unnamed.ViewById;

@ActivityLayout(
    value = R.layout.activity_forgetpw
)
public class ForgetPasswordActivity extends BaseSommelierActivity
{

    @ViewById(value = R.id.btn_forget_password_next)
    Button nextButton;
    @ViewById
    MaterialEditText phoneEdit;
    @ViewById
    MaterialEditText codeEdit;
    @ViewById
    Button sendCodeButton;
    private ForgotPasswordViewModel viewModel;
    private CustomCountDownTimer countDownTimer;

    /**
     * Runs from the click listener attached in ForgetPasswordActivity_. It passes the field text
     * as typed, while the view model keeps trimmed copies.
     */
    @OnClickIds(value = R.id.btn_forget_password_next)
    void onNextClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_forget_password_next:
            {
                String code = codeEdit.getText().toString();
                String phone = phoneEdit.getText().toString();
                SetPasswordActivity_.intentFor(this).withCode(code).withPhone(phone).start();
                break;
            }
            default:
                break;
        }
    }

    @AfterViews
    void initViews()
    {
        mToolbar.setRealTitle(this, getResources().getString(R.string.text_forget_password));
        // Built around sendCodeButton and the send-code and resend-count strings, with 60000 and
        // 1000 as its timing arguments; onCodeSent starts it.
        countDownTimer = new CustomCountDownTimer(getActivity(), sendCodeButton, R.string.text_send_code, R.string.btn_resend_count, 60000L, 1000L);
        viewModel = new ForgotPasswordViewModel(this);
        // The view model must exist before the bindings below, since getFormValid and both change
        // listeners come from it.
        initViewModel(viewModel);
        bindUi(RxUtil.click(sendCodeButton), ForgetPasswordSendCodeAction.create(this));
        bindUi(RxUtil.click(nextButton), ForgetPasswordVerifyAction.create(this));
        // formValid starts with no value, so the button keeps its layout state until the first
        // text change reaches the view model.
        bindData(viewModel.getFormValid(), RxUtil.enabled(nextButton));
        bindUi(RxUtil.textChanges(phoneEdit), viewModel.phoneChangeListener());
        bindUi(RxUtil.textChanges(codeEdit), viewModel.codeChangeListener());
    }

    private void onSendCodeStart(Object click)
    {
        setProgressVisible(true);
        // Progress stays on until onCodeSent runs; the view model reports an invalid number or a
        // failed response through its error stream rather than through this callback.
        viewModel.requestCode(ForgetPasswordSecondBooleanAction.create(this));
    }

    private void onCodeSent(Boolean success)
    {
        countDownTimer.start();
        setProgressVisible(false);
    }

    private void onVerifyStart(Object click)
    {
        setProgressVisible(true);
        viewModel.verifyCode(ForgetPasswordBooleanAction.create(this));
    }

    /**
     * The success argument is not read; the view model only ever invokes this callback with true.
     */
    private void onVerified(Boolean success)
    {
        setProgressVisible(false);
        SetPasswordActivity_.intentFor(this).withPhone(phoneEdit.getText().toString()).withCode(codeEdit.getText().toString()).start();
        finish();
    }

    /**
     * Public static forwarders to the private handlers, so code outside this class can reach them
     * with an explicit activity reference.
     */
    public static void notifyVerified(ForgetPasswordActivity activity, Boolean success)
    {
        activity.onVerified(success);
    }

    public static void notifySendCodeStart(ForgetPasswordActivity activity, Object click)
    {
        activity.onSendCodeStart(click);
    }

    public static void notifyCodeSent(ForgetPasswordActivity activity, Boolean success)
    {
        activity.onCodeSent(success);
    }

    public static void notifyVerifyStart(ForgetPasswordActivity activity, Object click)
    {
        activity.onVerifyStart(click);
    }
}
