/*
 * Screen for moving the account to a new phone number: the user types a number, asks for an SMS
 * code, types the code and submits. Clicks go through onButtonClick to requestCode or
 * submitChangePhone. Both check the input locally and then call ChangePhoneViewModel. The view
 * model answers on onResult, with a third argument of 0 for the code request and 1 for the change,
 * or on onError. setupViews must run before any click or text change, because it creates
 * viewModel, countDownTimer and the inputs array.
 */
package com.caltanix.sommelier.ui.setting.safe;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.biz.app.util.ValidUtil;
import com.biz.app.widget.CustomCountDownTimer;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.event.CallPhoneEvent;
import com.caltanix.sommelier.model.UserModel;

import de.greenrobot.event.EventBus;

import unnamed.AfterViews;
import unnamed.ActivityLayout;
import unnamed.OnClickIds;
import unnamed.ViewById;

/**
 * 修改手机号码页面
 */
@ActivityLayout(value = R.layout.activity_change_tel)
public class ChangePhoneActivity extends BaseSommelierActivity implements TextWatcher, ChangePhoneViewModel.Callback {
    @ViewById
    EditText phoneEdit;
    @ViewById
    EditText codeEdit;
    @ViewById
    Button sendCodeButton;
    @ViewById
    Button submitButton;

    /**
     * Fields watched for emptiness, filled by addTextWatchers in the order codeEdit, phoneEdit.
     */
    private EditText[] inputs;
    /**
     * Holds the data of a code-request reply whose result code is 0.
     */
    private String requestToken;
    private CustomCountDownTimer countDownTimer;
    private ChangePhoneViewModel viewModel;

    @AfterViews
    void setupViews() {
        // Sets the title, then builds a countdown on sendCodeButton of 60000 ms in 1000 ms steps,
        // that is 60 ticks, with two string resources for its text.
        mToolbar.setRealTitle(this, getResources().getString(R.string.text_change_tel));
        // 时间倒计时
        countDownTimer = new CustomCountDownTimer(getActivity(), sendCodeButton, R.string.text_send_code, R.string.btn_resend_count, 60000L, 1000L);
        addTextWatchers(codeEdit, phoneEdit);
        // viewModel 创建
        viewModel = new ChangePhoneViewModel(this, this);
        // initViewModel comes from the base activity and gets the view model only after it exists.
        initViewModel(viewModel);
    }

    @OnClickIds({R.id.btn_change, R.id.btn_code})
    void onButtonClick(View button) {
        switch (button.getId()) {
            case R.id.btn_change:
                submitChangePhone();
                break;
            case R.id.btn_code:
                requestCode();
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the array for afterTextChanged and registers this activity as listener on each
     * non-null field, so every watched field reports to the same afterTextChanged.
     */
    public void addTextWatchers(EditText... inputs) {
        this.inputs = inputs;
        for (int i = 0; i < inputs.length; i ++) {
            if (inputs[i] != null) {
                inputs[i].addTextChangedListener(this);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Enables submit only when every watched field has text: each non-empty field sets it
        // enabled, and the first empty one disables it and stops the loop. Example: code "1234"
        // and phone "" give true at index 0, then false at index 1.
        for (int i = 0; i < inputs.length; i ++) {
            if (inputs[i].length() == 0) {
                submitButton.setEnabled(false);
                break;
            } else {
                submitButton.setEnabled(true);
            }
        }
    }

    /**
     * 获取验证码
     */
    public void requestCode() {
        // Checks run in order: the format via ValidUtil, then the number must differ from the
        // mobile cached in UserModel; only then does the timer start and the SMS code get
        // requested.
        if (!ValidUtil.phoneNumberValid(phoneEdit.getText().toString())) {
            Toast.makeText(this, "手机号码错误,请重新输入", Toast.LENGTH_SHORT).show();
        } else if (phoneEdit.getText().toString().equals(UserModel.getInstance().getUserInfo().getMobile())){
            showToast("你输入的号码是本机号码，请重新输入");
        } else {
            // The countdown starts before the server replies, so it runs even when the reply
            // carries a code such as 1004.
            countDownTimer.start();
            viewModel.requestSmsCode(phoneEdit.getText().toString());
        }
    }

    /**
     * 提交修改
     */
    public void submitChangePhone() {
        if (!ValidUtil.phoneNumberValid(phoneEdit.getText().toString())) {
            Toast.makeText(this, "手机号码错误,请重新输入", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "请等待", Toast.LENGTH_SHORT).show();
            // Passes the fixed prefix, the new number and the text of the code field;
            // ChangePhoneViewModel.changePhone forwards only the last two to ChangePhoneModel.
            viewModel.changePhone("CHANGE_MOBILE:", phoneEdit.getText().toString(), codeEdit.getText().toString());
        }
    }


    @Override
    public void onResult(final String translateString, final int oldPhoneCode, final int type) {
        // type 0 is the reply to the SMS request and type 1 the reply to the change; oldPhoneCode
        // carries the response code. Codes not listed fall out of the switch with no message.
        if (type == 0) {
            switch (oldPhoneCode){
                case 1004:
                    Toast.makeText(this, "不能再60秒内重复请求", Toast.LENGTH_SHORT).show();
                    return;
                case 1100:
                    Toast.makeText(this, "手机号已经存在", Toast.LENGTH_SHORT).show();
                    return;
                case 0:
                    // Code 0 on the SMS request only stores the returned data; no toast is shown.
                    this.requestToken = translateString;
                    return;
                case 1102:
                    Toast.makeText(this, "手机号不存在", Toast.LENGTH_SHORT).show();
                    return;
                case 1111:
                    Toast.makeText(this, "不是有效的手机号码", Toast.LENGTH_SHORT).show();
                    return;
            }
        } else if (1 == type) {
            if (oldPhoneCode == 0) {
                Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();

                // After success a background thread waits 1000 ms, then posts two CallPhoneEvents
                // (a true flag, then the new number), updates the cached mobile in UserModel and
                // closes the screen. If the sleep is interrupted, none of these steps run.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            Thread.sleep(1000);
                            EventBus.getDefault().post(new CallPhoneEvent(true));
                            EventBus.getDefault().post(new CallPhoneEvent(phoneEdit.getText().toString()));

                            UserModel.getInstance().getUserInfo().setMobile(phoneEdit.getText().toString());
                            finish();
                        } catch (InterruptedException e) {

                            e.printStackTrace();
                        }
                    }
                }).start();
            } else if (oldPhoneCode == 1006) {
                // 1006 on the change reply means the code was rejected; other codes with type 1
                // show nothing.
                Toast.makeText(this, "验证码不正确", Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    public void onError(String errorMessage) {
        // Receives both non-ok response messages and exception messages from the view model.
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }
}
