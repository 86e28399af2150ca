/*
 * Shows the user's bound mobile number with its middle four digits hidden and offers a button to
 * change it. setupViews reads the number from UserModel and displays it masked, or a fixed message
 * when the number is null. The change button opens a dialog whose continue action dismisses it and
 * opens the password confirmation screen. A phone-change event shows the masked new number again.
 */
package com.caltanix.sommelier.ui.setting.safe;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.biz.app.util.DialogUtil;
import com.biz.app.widget.CustomDialog;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.event.CallPhoneEvent;
import com.caltanix.sommelier.model.UserModel;

import unnamed.AfterViews;
import unnamed.OnClickIds;
import unnamed.ActivityLayout;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_binding_phone)
public class BindingPhotoActivity extends BaseSommelierActivity {

    @ViewById
    TextView mobileText;

    @ViewById
    Button changePhoneButton;

    /**
     * Overwritten in setupViews with the user's mobile number, which can be null.
     */
    String mobile = "13000000000";

    @AfterViews
    void setupViews(){
        mToolbar.setRealTitle(this,getResources().getString(R.string.text_binding_phone));
        mobile = UserModel.getInstance().getUserInfo().getMobile();
        // A null number shows a fixed message instead, because maskPhone builds a StringBuilder
        // from its argument.
        if (mobile != null) {
            mobileText.setText(maskPhone(mobile));
        } else {
            mobileText.setText("网络连接异常");
        }
    }
    // Hides the middle four digits of the number
    public String maskPhone(String mobile) {
       // Replaces indices 3 to 6, so "12345678901" becomes "123****8901". A string of 3 to 6
       // characters is masked up to its end ("12345" becomes "123****"), and StringBuilder.replace
       // throws for a string under 3 characters.
       StringBuilder builder = new StringBuilder(mobile);
       builder.replace(3,7,"****");
        return builder.toString();
    }
    @OnClickIds(value = {R.id.btn_change_phone})
    void onChangePhoneClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_phone:
                // Opens a confirm dialog: closeDialog only dismisses it, while goToConfirmPassword
                // dismisses it and then opens the password confirmation screen.
                DialogUtil.createDialogViewWithFinish(getActivity(), R.string.blank, R.string.text_cancel, R.string.text_continue
                ,R.string.text_change_mobile_state, BindingPhotoActivity::closeDialog, this::goToConfirmPassword
                );
                break;
        }
    }

    public static void closeDialog(CustomDialog customDialog) {
        customDialog.dismiss();
    }

    public void goToConfirmPassword(CustomDialog customDialog) {
        customDialog.dismiss();
        ConfirmPasswordActivity_.intentFor(BindingPhotoActivity.this).start();
    }

    // 手机号改变时刷新显示
    public void onEventMainThread(CallPhoneEvent event) {
        if (event.isTrue) {
            // Reads the current number from UserModel again and masks it the same way as
            // setupViews.
            mobileText.setText(maskPhone(UserModel.getInstance().getUserInfo().getMobile()));
        }
    }
}
