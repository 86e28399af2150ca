/*
 * Final sign-up step where the user binds a withdrawal account; it shows all three flow markers as
 * finished. A WeChat tap starts WXHelper authorization, and the WXUserInfo event that comes back
 * opens a name dialog. The name from getName is sent with the openid to
 * PayBindViewModel.bindWeChat. An Alipay tap opens a separate bind screen, whose success arrives
 * here as a string event. Either success opens the register status screen and finishes this one.
 */
package com.caltanix.sommelier.ui.register;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.app.wxapi.WXHelper;
import com.biz.app.wxapi.WXUserInfo;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.app.SommelierApplication;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.ui.account.pay.AlipayBindActivity_;
import com.caltanix.sommelier.ui.account.pay.model.PayBindViewModel;
import com.caltanix.sommelier.utils.NetworkAvailable;
import com.caltanix.sommelier.view.EditTextDialog;

import unnamed.AfterViews;
import unnamed.ActivityLayout;
import unnamed.OnClickIds;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_binding_withdraw)
public class BindingWithdrawActivity extends BaseSommelierActivity implements EditTextDialog.CallBack {

  @ViewById
  ImageView uploadPhotoIcon;
  @ViewById
  ImageView trainOnlineIcon;
  @ViewById
  ImageView bindWithdrawIcon;
  @ViewById
  TextView uploadPhotoText;
  @ViewById
  TextView trainOnlineText;
  @ViewById
  TextView bindWithdrawText;
  @ViewById
  AppCompatImageView wechatPayIcon;
  @ViewById
  AppCompatImageView alipayIcon;


  /**
   * Created in setupViews, so the WeChat click branch relies on view setup having run first.
   */
  private WXHelper wxHelper;
  /**
   * Set by the WXUserInfo event and null until then; getName does nothing while it is null.
   */
  private WXUserInfo wxUserInfo;
  PayBindViewModel payBindViewModel;

  @AfterViews
  void setupViews() {
    mToolbar.setRealTitle(this, getResources().getString(R.string.text_binding_withdraw));
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    uploadPhotoIcon.setImageResource(R.drawable.ic_local_sign_up_flow_finished);
    trainOnlineIcon.setImageResource(R.drawable.ic_local_sign_up_flow_finished);
    bindWithdrawIcon.setImageResource(R.drawable.ic_local_sign_up_flow_finished);
    uploadPhotoText.setTextColor(getResources().getColor(R.color.color_sign_up_flow_text_finished));
    trainOnlineText.setTextColor(getResources().getColor(R.color.color_sign_up_flow_text_finished));
    bindWithdrawText.setTextColor(
        getResources().getColor(R.color.color_sign_up_flow_text_finished));

    wxHelper = new WXHelper(this, SommelierApplication.getInstance());

    // Built here and handed to initViewModel; getName assumes it already exists.
    payBindViewModel = new PayBindViewModel(this);
    initViewModel(payBindViewModel);
  }

  @OnClickIds({R.id.ll_alipay, R.id.ll_wechat_pay})
  void onPayItemClick(View view) {
    switch (view.getId()) {
      case R.id.ll_wechat_pay:
        // With no connection, neither branch does anything, and no message is shown here.
        if (NetworkAvailable.isNetworkAvailable(this)) {
          wxHelper.authWeiXin();
        }
        break;
      case R.id.ll_alipay:
        if (NetworkAvailable.isNetworkAvailable(this)) {
          AlipayBindActivity_.intent(this).start();
        }
      default:
        break;
    }
  }

  @Override
  public void onEventMainThread(String event) {
    if (event != null) {
      // Only this exact string reacts; any other string event is ignored.
      if ("bind_alipy_success".equals(event)) {
        alipayIcon.setImageResource(R.drawable.ic_alipay_selected);
        RegisterStatusActivity_.intent(this).start();
        finish();
      }
    }
  }

  public void onEventMainThread(WXUserInfo userInfo) {
    EditTextDialog editTextDialog = new EditTextDialog(this, this);
    editTextDialog.show();
    // The dialog's getName callback reads this field to supply the openid.
    this.wxUserInfo = userInfo;
  }

  /**
   * EditTextDialog calls this with the entered name. The openid from the last WeChat authorization
   * and this name go to bindWeChat, and its Boolean result reaches showWechatBindResult.
   */
  @Override public void getName(String name) {
    if (wxUserInfo != null) {
      payBindViewModel.bindWeChat(wxUserInfo.openid, name,
          this::showWechatBindResult);
    }
  }


  public void showWechatBindResult(Boolean aBoolean) {
    // On false nothing changes and this screen stays open.
    if (aBoolean) {
      wechatPayIcon.setImageResource(R.drawable.ic_wechat_pay_selector);
      RegisterStatusActivity_.intent(this).start();
      finish();
    }
  }
}
