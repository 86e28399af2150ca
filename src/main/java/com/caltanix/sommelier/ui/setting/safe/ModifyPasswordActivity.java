/*
 * Change-password screen with three fields: old, new and confirmation. All three must be non-empty
 * for commit to be enabled. A click checks the new-password pair locally before
 * ChangePasswordViewModel sends the change. The view model reports back through onSuccess and
 * onError, and this listener is registered at the end of setupViews.
 */
package com.caltanix.sommelier.ui.setting.safe;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.biz.app.util.ValidUtil;
import com.biz.app.widget.MaterialEditText;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.ui.setting.model.ChangePasswordViewModel;

import unnamed.AfterViews;
import unnamed.ActivityLayout;
import unnamed.OnClickIds;
import unnamed.ViewById;

@ActivityLayout(value = R.layout.activity_modify_password)
public class ModifyPasswordActivity extends BaseSommelierActivity implements
        TextWatcher, ChangePasswordViewModel.PasswordChangeListener {

    @ViewById
    MaterialEditText oldPasswordEdit;
    @ViewById
    MaterialEditText newPasswordEdit;
    @ViewById
    MaterialEditText confirmPasswordEdit;
    @ViewById
    Button commitButton;

    /**
     * Upper bound applied to all three fields through an InputFilter.LengthFilter.
     */
    private static final int maxPasswordLength = 1024;
    private EditText[] inputs;
    private ChangePasswordViewModel viewModel;

    @AfterViews
    void setupViews() {
        mToolbar.setRealTitle(this, getResources().getString(R.string.text_modify_password));
        // 绑定监听器
        addTextWatchers(oldPasswordEdit, newPasswordEdit, confirmPasswordEdit);
        // 数据连接
        viewModel = new ChangePasswordViewModel(this);
        // 初始化
        initViewModel(viewModel);
        // 密码长度限制
        InputFilter[] filterPassword = {new InputFilter.LengthFilter(maxPasswordLength)};
        oldPasswordEdit.setFilters(filterPassword);
        newPasswordEdit.setFilters(filterPassword);
        confirmPasswordEdit.setFilters(filterPassword);
        // The listener is set after initViewModel, as the last step of setup.
        viewModel.setListener(this);
    }

    @OnClickIds(R.id.btn_commit_modify)
    void onButtonClick(View view) {
        String newPassword = newPasswordEdit.getText().toString();
        String confirmPassword = confirmPasswordEdit.getText().toString();
        // Both new values must pass ValidUtil.pwdValid before they are compared, while the old
        // password is sent without a local check. Any failure sets the error on the confirmation
        // field.
        String oldPassword = oldPasswordEdit.getText().toString();

        // 判断是否合法
        if (ValidUtil.pwdValid(newPassword) && ValidUtil.pwdValid(confirmPassword)) {
            if (!newPassword.equals(confirmPassword)) {
                confirmPasswordEdit.setError("两次密码不一致");
            } else {
                // Reads the fields again; the new and confirmation values are the ones checked
                // above.
                viewModel.changePassword(
                        oldPasswordEdit.getText().toString(),
                        newPasswordEdit.getText().toString(),
                        confirmPasswordEdit.getText().toString());
            }
        } else {
            confirmPasswordEdit.setError("密码长度小于6位");
        }
    }


    /**
     * The array is kept for afterTextChanged, and this activity listens to every non-null field.
     */
    public void addTextWatchers(EditText... inputs) {
        this.inputs = inputs;
        for (int i = 0; i < inputs.length; i++) {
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
        // Commit is enabled only when all three fields have text; the first empty field disables
        // it and ends the loop.
        for (int i = 0; i < inputs.length; i++) {
            if (inputs[i].length() == 0) {
                commitButton.setEnabled(false);
                break;
            } else {
                commitButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onSuccess(int type) {
        // Only type 0 shows success and closes the screen; other types change nothing.
        if (type == 0) {
            Toast.makeText(this, "密码修改成功", Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    @Override
    public void onError(String errorString, int type) {
        // The message shows on the confirmation field and as a toast, whatever the type.
        confirmPasswordEdit.setError(errorString);
        Toast.makeText(this, errorString, Toast.LENGTH_SHORT).show();
    }
}
