/*
 * Phone-number registration screen. The four text fields stream into RegisterViewModel, which
 * drives the invite tip's visibility and the register button's enabled state. The send-code button
 * asks the view model for an SMS; when it calls back, a 60 second countdown starts on that button.
 * A completed submit opens RegisterInfoActivity, and two agreement links open pages in a web view.
 */
package com.caltanix.sommelier.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.biz.app.widget.CustomCountDownTimer;
import com.biz.app.widget.MaterialEditText;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.ui.register.model.RegisterViewModel;
import com.caltanix.sommelier.ui.webview.WebDisplayActivity_;
import com.caltanix.sommelier.utils.ActionUtils;
import com.caltanix.sommelier.utils.RxUtil;

import unnamed.AfterViews;
import unnamed.OnClickIds;
import unnamed.ActivityLayout;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_register)
public class RegisterActivity extends BaseSommelierActivity {

  @ViewById
  MaterialEditText usernameEdit;

  @ViewById
  MaterialEditText passwordEdit;

  @ViewById
  MaterialEditText codeEdit;

  @ViewById
  Button sendCodeButton;

  @ViewById
  Button registerButton;

  @ViewById
  MaterialEditText inviteCodeEdit;

  @ViewById
  TextView inviteTipText;

  CustomCountDownTimer countDownTimer;

  RegisterViewModel viewModel;
  /**
   * Read in setupViews and passed to setToken before any input is bound.
   */
  private String channelId;

  @AfterViews
  void setupViews() {
    mToolbar.setTitleTextColor(getResources().getColor(R.color.base_color_10));
    mToolbar.setRealTitle(this, getResources().getString(R.string.text_register_info));
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    channelId = ActionUtils.getChannelID(getActivity());
    viewModel = new RegisterViewModel(this);
    initViewModel(viewModel);
    viewModel.setToken(channelId);
    // Counts 60 000 ms in 1 000 ms ticks on sendCodeButton, switching between the send-code and
    // resend-count strings. Writing 60 * 1000L keeps the product a long.
    countDownTimer =
        new CustomCountDownTimer(getActivity(), sendCodeButton, R.string.text_send_code,
            R.string.btn_resend_count, 60 * 1000L, 1000L);
    bindUi(RxUtil.click(registerButton), this::submitRegister);
    bindUi(RxUtil.click(sendCodeButton), this::requestVerificationCode);
    bindUi(RxUtil.textChanges(usernameEdit), viewModel.phoneInput());
    bindUi(RxUtil.textChanges(codeEdit), viewModel.smsCodeInput());
    bindUi(RxUtil.textChanges(passwordEdit), viewModel.passwordInput());
    bindUi(RxUtil.textChanges(inviteCodeEdit), viewModel.inviteCodeInput());
    // Invite tip visibility follows the SMS-enabled flag, not the invite-code field.
    bindData(viewModel.getSmsEnabled(), RxUtil.visible(inviteTipText));
    bindData(viewModel.getRegisterEnabled(), RxUtil.enabled(registerButton));
  }

  public void submitRegister(Object obj) {
    dismissKeyboard();
    setProgressVisible(true);
    // onRegisterSuccess hides the progress indicator shown here and opens RegisterInfoActivity
    // without finishing, so this screen stays on the back stack.
    viewModel.submitRegister(this::onRegisterSuccess);
  }

  public void onRegisterSuccess(Boolean registerResult) {
    setProgressVisible(false);
    RegisterInfoActivity_.intent(this).start();
  }

  public void requestVerificationCode(Object obj) {
    setProgressVisible(true);
    this.viewModel.sendSms(this::onCodeSent);
  }

  public void onCodeSent(Boolean sendSMSResult) {
    setProgressVisible(false);
    // The countdown starts whenever the view model calls back; the Boolean it passes is not
    // checked.
    countDownTimer.start();
  }

  @OnClickIds({ R.id.tv_third, R.id.tv_protocol }) void onAgreementClick(View view) {
    switch (view.getId()) {
      case R.id.tv_third:
        // Both links share one title and differ only in the page path appended to the
        // api_init_master_head base string.
        WebDisplayActivity_.intent(this)
            .title(getString(R.string.sommelier_rules))
            .url(getString(R.string.api_init_master_head) + "h5/protocol.do")
            .start();
        break;
      case R.id.tv_protocol:
        WebDisplayActivity_.intent(this)
            .title(getString(R.string.sommelier_rules))
            .url(getString(R.string.api_init_master_head) + "h5/agreement.do")
            .start();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // onFinish is called directly, then cancel stops pending ticks, and the view model is torn
    // down last.
    countDownTimer.onFinish();
    countDownTimer.cancel();
    viewModel.onDestroy();
  }
}
