/*
 * Lets the user set a new password after phone verification. The verification code and phone
 * arrive as extras and are passed to a ChangePasswordViewModel, and both password fields stream
 * their text into it. The commit button's enabled state follows the view model's passwords-filled
 * stream. A click shows progress and calls submit, and the success callback hides progress, shows
 * a toast and closes the screen.
 */
package com.caltanix.sommelier.ui.login;

import android.widget.Button;

import com.biz.app.widget.MaterialEditText;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.ui.setting.model.ChangePasswordViewModel;
import com.caltanix.sommelier.utils.RxUtil;

import unnamed.ActivityExtra;
import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_set_passwd)
public class SetPasswordActivity extends BaseSommelierActivity {
    @ViewById(R.id.btn_forget_passwd_commit)
    Button commitButton;
    @ViewById
    MaterialEditText passwordInput;
    @ViewById
    MaterialEditText passwordAgainInput;

    @ActivityExtra
    String verificationCode;
    @ActivityExtra
    String phone;

    private ChangePasswordViewModel viewModel;

    @AfterViews
    void initViews() {
        mToolbar.setRealTitle(this, getResources().getString(R.string.text_setpassword));
        viewModel = new ChangePasswordViewModel(this);

        // The view model is handed to the activity before the setters and bindings below use it.
        initViewModel(viewModel);

        // fill in the verifyCode.
        viewModel.setVerifyCode(verificationCode);
        // The code and phone are set once here and are not re-read from the extras later.
        viewModel.setPhone(phone);

        bindUi(RxUtil.textChanges(passwordInput), viewModel.password());
        bindUi(RxUtil.textChanges(passwordAgainInput), viewModel.confirmPassword());

        // The button stays in step with the view model, so it enables only when that stream
        // reports both fields filled.
        bindData(viewModel.getPasswordsFilled(), RxUtil.enabled(commitButton));

        // link commit action
        bindUi(RxUtil.click(commitButton), this::submitChange);
    }

    public void submitChange(Object source) {
        setProgressVisible(true);
        viewModel.submit(this::onPasswordChanged);
    }

    /**
     * The Boolean argument is ignored; reaching this callback is itself the success signal.
     */
    public void onPasswordChanged(Boolean password) {
        setProgressVisible(false);
        showToast(getString(R.string.text_pwd_change_success));
        getActivity().finish();
    }

}
