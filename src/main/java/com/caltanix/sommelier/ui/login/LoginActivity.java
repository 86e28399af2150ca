/*
 * Login screen that checks the phone number and password locally, signs in through LoginViewModel
 * and then routes the user by account status. initViews binds the login button, the message stream
 * and both fields' text changes to the view model, and lets its submit-enabled stream toggle the
 * button. attemptLogin validates both fields and shows the first error, or calls login with a
 * callback. onLoginSuccess reads the user's status from UserModel and opens the next registration
 * step or the main screen before finishing. The register and forgot-password links open their
 * screens, and the static notify methods forward to the private handlers.
 */
package com.caltanix.sommelier.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import com.biz.app.util.ValidUtil;
import com.biz.app.widget.MaterialEditText;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.ui.home.MainActivity_;
import com.caltanix.sommelier.ui.register.BindingWithdrawActivity_;
import com.caltanix.sommelier.ui.register.RegisterActivity_;
import com.caltanix.sommelier.ui.register.RegisterInfoActivity_;
import com.caltanix.sommelier.ui.register.TrainingActivity_;
import com.caltanix.sommelier.ui.register.UploadPhotoActivity_;
import com.caltanix.sommelier.utils.RxUtil;

import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.LoginActivityObjectAction;
import unnamed.LoginActivityStringAction;
import unnamed.LoginActivityVoidAction;
import unnamed.OnClickIds;
import unnamed.OnEditorAction;
import unnamed.ViewById;

@ActivityLayout(value=R.layout.activity_login)
public class LoginActivity extends BaseSommelierActivity {

    @ViewById(value=R.id.rootview)
    LinearLayout rootLayout;
    @ViewById
    MaterialEditText phoneEdit;
    @ViewById
    MaterialEditText passwordEdit;
    @ViewById(value=R.id.btn_login)
    Button loginButton;

    /**
     * Created in initViews; every binding after it depends on it existing first.
     */
    LoginViewModel viewModel;

    @AfterViews
    void initViews()
    {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        viewModel = new LoginViewModel(this);
        // Called before any binding, so the view model is set up before streams are subscribed to
        // it.
        initViewModel(viewModel);

        bindUi(RxUtil.click(loginButton), LoginActivityObjectAction.create(this));
        bindData(viewModel.getMessages(), LoginActivityStringAction.create(this));
        bindUi(RxUtil.textChanges(phoneEdit), viewModel.phoneListener());
        bindUi(RxUtil.textChanges(passwordEdit), viewModel.passwordListener());
        bindData(viewModel.getSubmitEnabled(), RxUtil.enabled(loginButton));

        checkAllPermission(rootLayout);
    }

    private void onLoginRequested(Object click) {
        attemptLogin();
    }

    /**
     * Replaces whatever the user typed in the password field.
     */
    private void onPasswordFilled(String password) {
        passwordEdit.setText(password);
    }

    /**
     * Reached from onLoginRequested and from onPasswordEditorAction, so both paths share the same
     * checks.
     */
    private void attemptLogin() {
        View focusView = null;
        dismissKeyboard();
        // Reset errors.
        phoneEdit.setError(null);
        passwordEdit.setError(null);

        // Store values at the time of the login attempt.
        String account = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        boolean cancel = false;

        // The phone checks come first so that their error wins the focus. An empty field reports
        // the required-field string, and a non-empty number failing phoneNumberValid reports an
        // invalid account.
        if (TextUtils.isEmpty(account)) {
            phoneEdit.setError(getString(R.string.error_field_required));
            focusView = phoneEdit;
            cancel = true;
        } else if (!ValidUtil.phoneNumberValid(account)) {
            phoneEdit.setError(getString(R.string.error_invalid_account));
            focusView = phoneEdit;
            cancel = true;
        }

        // Check for a valid password.
        if (TextUtils.isEmpty(password)) {
            // An empty password reports the incorrect-password string, not the required-field one
            // used for the phone.
            passwordEdit.setError(getString(R.string.error_incorrect_password));
            // Focus moves here only when the phone had no error: with an empty phone and an empty
            // password both fields show errors, but focus stays on the phone.
            if (focusView == null) {
                focusView = passwordEdit;
            }
            cancel = true;
        } else if (!TextUtils.isEmpty(password) && !ValidUtil.pwdValid(password)) {
            passwordEdit.setError(getString(R.string.error_invalid_password));
            if (focusView == null) {
                focusView = passwordEdit;
            }
            cancel = true;
        }


        // Each branch that sets cancel also sets focusView or finds it already set, so focusView
        // is not null here.
        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            setProgressVisible(true);
            viewModel.login(LoginActivityVoidAction.create(this));
        }
    }

    private void onLoginSuccess()
    {
        // Needs UserModel to hold user info once login succeeds; the status picks the next screen.
        int status = UserModel.getInstance().getUserInfo().getStatus();
        // Each listed status opens its matching step. A status not listed starts nothing, but the
        // code after the switch still hides progress and finishes.
        switch (status) {
            // Returns before finishing, so the user stays on this screen.
            case UserModel.SOMM_REG_FORBIDEN:
                //账户被冻结
                setProgressVisible(false);
                showToast(getString(R.string.text_account_forbiden));
                return;
            case UserModel.SOMM_REG_PERSONAL_INFO:
                RegisterInfoActivity_.intent(this).start();
                break;
            case UserModel.SOMM_REG_UPLOAD_INFO:
                //未上传证件
                UploadPhotoActivity_.intent(this).start();
                break;
            case UserModel.SOMM_REG_TRAINING:
                TrainingActivity_.intent(this).start();
                break;
            case UserModel.SOMM_REG_BIND_THRID_PAYMENT:
                BindingWithdrawActivity_.intent(this).start();
                break;
            case UserModel.NORMAL:
                //正常状态
                MainActivity_.intentFor(this).start();
                break;
        }

        // Reached for every status except the frozen account, so this screen is finished after
        // navigating away.
        setProgressVisible(false);
        finish();
    }


    @OnEditorAction(value = R.id.edtTxt_password)
    public boolean onPasswordEditorAction(int actionId) {
        // R.id.login is compared as an editor action id, and IME_NULL covers the Enter key;
        // returning true marks the action as consumed.
        if (actionId == R.id.login || actionId == EditorInfo.IME_NULL) {
            attemptLogin();
            return true;
        }
        return false;
    }

    /**
     * LoginActivity_ wires both links to this method, which tells them apart by the tapped view's
     * id.
     */
    @OnClickIds(value = {R.id.tv_register, R.id.tv_forget_password})
    void onLinkClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                RegisterActivity_.intent(this).start();
                break;
            case R.id.tv_forget_password:
                ForgetPasswordActivity_.intent(this).start();
                break;
        }
    }

    /**
     * Static forwarders to the private handlers, taking the activity explicitly so code outside
     * this class can reach them.
     */
    public static void notifyLoginSuccess(LoginActivity activity)
    {
        activity.onLoginSuccess();
    }

    public static void notifyLoginRequested(LoginActivity activity, Object click)
    {
        activity.onLoginRequested(click);
    }

    public static void notifyPasswordFilled(LoginActivity activity, String password)
    {
        activity.onPasswordFilled(password);
    }

}
