/*
 * One screen serves two flows for the payment password. It starts by hiding the form behind an
 * empty message and a progress indicator, then asks the view model through checkSetPassword. The
 * first callback stores the result in isPasswordSet, reveals the form, sets hints and chooses
 * which fields the monitor watches. The second callback hides the progress indicator. On commit,
 * isPasswordSet true routes to submitPaymentPassword, which hides the old-password field and calls
 * setPayPassword; false routes to submitNewPassword, which calls modifyPayPassword with the old
 * and new values.
 */
package com.caltanix.sommelier.ui.setting.safe;

import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.app.util.ValidUtil;
import com.biz.app.widget.MaterialEditText;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.event.PaymentPasswordEvent;
import com.caltanix.sommelier.ui.setting.UtilSetMonitorEditText;
import com.caltanix.sommelier.ui.setting.model.SettingPayPassWordViewModel;

import de.greenrobot.event.EventBus;

import rx.functions.Action1;

import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_modify_password)
public class SettingPayPasswordActivity extends BaseSommelierActivity implements View.OnClickListener {

    @ViewById
    MaterialEditText oldPasswordInput;
    @ViewById
    MaterialEditText newPasswordInput;
    @ViewById
    MaterialEditText confirmPasswordInput;
    @ViewById
    Button commitButton;
    @ViewById
    LinearLayout passwordLayout;
    @ViewById
    RelativeLayout noDataLayout;
    @ViewById
    TextView noDataText;
    @ViewById
    ImageView noDataImage;
    /**
     * Stays false until the check callback sets it, so a commit tap before then takes the
     * submitNewPassword path.
     */
    boolean isPasswordSet;
    private SettingPayPassWordViewModel viewModel;
    private UtilSetMonitorEditText passwordMonitor;
    /**
     * Cap on typed characters, enforced by the LengthFilter in applyLengthFilters. Characters
     * typed beyond six are dropped.
     */
    private static final int MAX_PASSWORD_LENGTH = 6;

    @AfterViews
    void initView() {
        // With an empty message, the screen shows the bare no-data layout instead of the form
        // until the check answers.
        showEmptyMessage("");
        initProgressLayout();
        // The progress indicator is turned off only by the second callback passed to
        // checkSetPassword.
        setProgressVisible(true);

        viewModel = new SettingPayPassWordViewModel(this);
        initViewModel(viewModel);
        passwordMonitor = new UtilSetMonitorEditText(this);
        // Clicks are wired here because the generated subclass binds no listener for this screen.
        // onClick then dispatches on the button id.
        commitButton.setOnClickListener(this);

        // Filters are applied before the check, so both flows share the six-character cap.
        applyLengthFilters();
        // Two callbacks are passed: the first receives the Boolean and configures the form, the
        // second ignores its value and only hides the progress indicator.
        viewModel.checkSetPassword(new Action1() {
            @Override
            public void call(Object o) {
                applyPasswordState((Boolean) o);
            }

            public void applyPasswordState(Boolean result) {
                isPasswordSet = result;
                showContent();
                // When true, only the new and confirm fields are visible and watched, which
                // matches submitPaymentPassword reading just those two.
                if (isPasswordSet) {
                    oldPasswordInput.setVisibility(View.GONE);
                    newPasswordInput.setHint(getResources().getString(R.string.text_input_payment_password));
                    newPasswordInput.setFloatingLabelText(getResources().getString(R.string.text_input_payment_password));
                    confirmPasswordInput.setHint(getResources().getString(R.string.text_input_payment_password_again));
                    confirmPasswordInput.setFloatingLabelText(getResources().getString(R.string.text_input_payment_password_again));
                    passwordMonitor.watchEditTexts(commitButton, newPasswordInput, confirmPasswordInput);
                } else {
                    oldPasswordInput.setHint(getResources().getString(R.string.text_setting_pay_oldpassword));
                    oldPasswordInput.setFloatingLabelText(getResources().getString(R.string.text_setting_pay_oldpassword));
                    newPasswordInput.setHint(getResources().getString(R.string.text_setting_pay_newpassword));
                    newPasswordInput.setFloatingLabelText(getResources().getString(R.string.text_setting_pay_newpassword));
                    confirmPasswordInput.setHint(getResources().getString(R.string.text_setting_pay_newpassword_again));
                    confirmPasswordInput.setFloatingLabelText(getResources().getString(R.string.text_setting_pay_newpassword_again));
                    // All three fields are watched in this branch because submitNewPassword also
                    // sends the old password.
                    passwordMonitor.watchEditTexts(commitButton, oldPasswordInput, newPasswordInput, confirmPasswordInput);
                }
            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                hideProgress((Boolean) o);
            }

            // The Boolean argument is not read; any call hides the progress indicator.
            public void hideProgress(Boolean result) {
                setProgressVisible(false);
            }
        });

        mToolbar.setRealTitle(this, getResources().getString(R.string.text_settting_pay_password));
    }

    /**
     * Change flow: length check on both new fields, then an exact match, then a rule that the new
     * password differs from the old, and only then the request. Errors always appear on the
     * confirm field.
     */
    public void submitNewPassword() {
        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        String oldPassword = oldPasswordInput.getText().toString();
        // The old password is not validated here; only the new and confirm values go through
        // pwdValid.
        if (!ValidUtil.pwdValid(newPassword) || !ValidUtil.pwdValid(confirmPassword)) {
            confirmPasswordInput.setError("密码长度小于6位");
            return;
        }

        if (!newPassword.equals(confirmPassword)) {
            confirmPasswordInput.setError("两次密码不一致");
            return;
        }

        // For example, old "123456" with new and confirm "123456" passes the first two checks but
        // stops here with no request sent.
        if (oldPassword.equals(newPassword)) {
            confirmPasswordInput.setError("旧密码和新密码一样");
            return;
        }

        // The argument order is old password, then new password. Unlike the set flow, this path
        // posts no event on success.
        viewModel.modifyPayPassword(new Action1() {
            @Override
            public void call(Object o) {
                onModifySuccess((Boolean) o);
            }

            public void onModifySuccess(Boolean result) {
                showToast("修改成功");
                // The one-second delay keeps the screen open after the success toast before it
                // finishes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);

            }
        }, oldPassword, newPassword);
    }

    /**
     * Set flow: the old-password field is hidden in this mode, so only the length and match checks
     * apply before setPayPassword is called with the new value.
     */
    public void submitPaymentPassword() {
        String newPassword = newPasswordInput.getText().toString();
        String confirmPassword = confirmPasswordInput.getText().toString();
        if (!ValidUtil.pwdValid(newPassword) || !ValidUtil.pwdValid(confirmPassword)) {
            confirmPasswordInput.setError("密码长度小于6位");
            return;
        }

        if (!newPassword.equals(confirmPassword)) {
            confirmPasswordInput.setError("两次密码不一致");
            return;
        }


        viewModel.setPayPassword(new Action1() {
            @Override
            public void call(Object o) {
                onSetSuccess((Boolean) o);
            }

            public void onSetSuccess(Boolean result) {
                showToast("设置成功");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Posting before finish() lets subscribers learn that the password is now
                        // set while this activity still exists.
                        EventBus.getDefault().post(new PaymentPasswordEvent(true));
                        finish();
                    }
                }, 1000);
            }
        }, newPassword);
    }

    @Override
    public void onClick(View v) {
        // Only the commit button is handled. The branch relies on isPasswordSet having been filled
        // in by the check callback.
        switch (v.getId()) {
            case R.id.btn_commit_modify:
                if (isPasswordSet) {
                    submitPaymentPassword();
                } else {
                    submitNewPassword();
                }
                break;
        }
    }

    /**
     * Hides the form and the image and shows the no-data layout with the given text. An empty
     * string leaves the layout visible but blank.
     */
    public void showEmptyMessage(String message) {
        noDataImage.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataText.setText(message);
    }

    /**
     * Same as showEmptyMessage except that the no-data image is shown.
     */
    public void showErrorMessage(String message) {
        noDataImage.setVisibility(View.VISIBLE);
        passwordLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        noDataText.setText(message);
    }

    /**
     * Reverses the two methods above: the form is shown and the no-data layout and image are
     * hidden. The no-data text is left unchanged.
     */
    public void showContent() {
        noDataImage.setVisibility(View.GONE);
        passwordLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * setFilters replaces any filters a field already had. The one array is shared by all three
     * fields.
     */
    public void applyLengthFilters() {
        InputFilter[] filterArray = new InputFilter[1];

        filterArray[0] = new InputFilter.LengthFilter(MAX_PASSWORD_LENGTH);
        oldPasswordInput.setFilters(filterArray);
        newPasswordInput.setFilters(filterArray);
        confirmPasswordInput.setFilters(filterArray);
    }
}
