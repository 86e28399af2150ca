/*
 * Settings screen that opens sub-screens and web pages, clears caches and logs the user out.
 * setupViews creates a SettingsViewModel and a LoginViewModel, registers both and shows the
 * current cache size. onMenuClick dispatches each tappable row by its view id. Clearing runs as a
 * chain: a non-cancelable progress dialog, a 1500 ms delay, image cache clearing, view-model cache
 * clearing, then a fresh size read that updates the label. Logout asks for confirmation and, only
 * when the server call reports true, removes local state and restarts at the login screen.
 */
package com.caltanix.sommelier.ui.setting;

import android.content.DialogInterface;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.hyphenate.chat.EMClient;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.db.shoppingcart.ShoppingCartDbService;
import com.caltanix.sommelier.ui.login.LoginActivity_;
import com.caltanix.sommelier.ui.login.LoginViewModel;
import com.caltanix.sommelier.ui.setting.model.SettingsViewModel;
import com.caltanix.sommelier.ui.setting.remind.RemindSettingActivity_;
import com.caltanix.sommelier.ui.setting.safe.AccountSafeActivity_;
import com.caltanix.sommelier.ui.webview.WebDisplayActivity_;
import com.caltanix.sommelier.utils.BitmapUtil;
import com.caltanix.sommelier.utils.SharedPreferencesUtils;

import unnamed.AfterViews;
import unnamed.OnClickIds;
import unnamed.ActivityLayout;
import unnamed.ViewById;

/**点击按钮，跳到账户与安全界面
 * 关于
 * 程序评价
 * 清除缓存
 * 退出登录
 * */
@ActivityLayout(R.layout.activity_setting)
public class SettingActivity extends BaseSommelierActivity {

    /**
     * Filled in by SettingActivity_.onViewChanged before setupViews runs. cacheSizeText is bound
     * to tv_clear_cache_size.
     */
    @ViewById RelativeLayout accountSafeLayout;
    @ViewById TextView cacheSizeText;

    private LoginViewModel loginViewModel;
    private SettingsViewModel settingsViewModel;

    @AfterViews
    void setupViews() {
        settingsViewModel = new SettingsViewModel(this);
        loginViewModel = new LoginViewModel(this);
        // Both view models are registered with the base activity before getCacheSize issues the
        // first request.
        initViewModel(loginViewModel);
        initViewModel(settingsViewModel);
        mToolbar.setRealTitle(this, getResources().getString(R.string.text_setting));
        settingsViewModel.getCacheSize(this::setCacheSizeText);
    }

    public void setCacheSizeText(String size) {
        cacheSizeText.setText(size);
    }

    /**
     * Each id listed here also needs a listener attached in SettingActivity_.onViewChanged,
     * because that is where clicks on these views are routed to this method.
     */
    @OnClickIds(value = {
            R.id.ll_account_safe,
            R.id.ll_remind_set,
            R.id.ll_about_caltanix,
            R.id.ll_application_evaluation,
            R.id.ll_disclaimer,
            R.id.ll_clear_cache,
            R.id.btn_logout
    })
    void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.ll_account_safe://账户与安全
                AccountSafeActivity_.intent(this).start();
                break;
            case R.id.ll_remind_set:
                RemindSettingActivity_.intent(this).start();
                break;
            case R.id.ll_about_caltanix://关于
                // The page address is the api_init_master_head string resource with a fixed path
                // appended.
                WebDisplayActivity_.intent(this)
                        .title(getString(R.string.text_about_caltanix))
                        .url(getString(R.string.api_init_master_head) + "/h5/about.do")
                        .start();
                break;
            case R.id.ll_application_evaluation://程序评价
                // The evaluation row only shows a short Snackbar notice.
                String string = getResources().getString(R.string.text_this_feature_yet);
                Snackbar.make(view,string,Snackbar.LENGTH_SHORT).show();
                break;
            case R.id.ll_disclaimer://免责声明
                WebDisplayActivity_.intent(this)
                        .title(getString(R.string.text_caltanix_talk))
                        .url(getString(R.string.api_init_master_head) + "/h5/state.do")
                        .start();
                break;
            case R.id.ll_clear_cache:
                clearCahe(view);
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
        }
    }

    public void showLogoutDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("确认退出吗？")
                .setPositiveButton("确认", this::logoutConfirm)
                .setNegativeButton("取消", null)
                .create()
                .show();
    }

    public void logoutConfirm(DialogInterface dialog, int which) {
        // Starts the server logout, and its Boolean outcome arrives in onLogoutResult.
        loginViewModel.loadLoginOutInfo(this::onLogoutResult);
    }

    public void onLogoutResult(Boolean result) {
        // On false nothing changes and the user stays on this screen.
        if (result) {
            // The cart database, the chat session and the preferences are cleared before the login
            // screen starts. finishAffinity then closes this activity and those below it in the
            // task, so Back cannot return to logged-in screens.
            ShoppingCartDbService.getInstance().close();
            EMClient.getInstance().logout(false);
            SharedPreferencesUtils.clear();
            LoginActivity_.intent(this).start();
            ActivityCompat.finishAffinity(this);
        }
    }



    public void clearCahe(View v) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        // progress(true, ...) makes the dialog an indeterminate spinner.
        builder.progress(true, 100);
        MaterialDialog dialog = builder.build();
        dialog.setContent("正在清除中......");
        dialog.show();
        // Non-cancelable, so Back cannot dismiss it while clearing is still running.
        dialog.setCancelable(false);

        // Runs the clearing 1500 ms later on the view's UI thread, keeping the dialog visible at
        // least that long.
        v.postDelayed(() -> clearCacheData(v, dialog), 1500);
    }

    public void clearCacheData(View v, final MaterialDialog dialog) {
        BitmapUtil.clearImageCache();//清除图片缓存
        // The next step runs only after the view model reports that its cache is cleared.
        settingsViewModel.clearCache(() -> onClearCacheFinished(v, dialog));
    }

    public void onClearCacheFinished(View v, MaterialDialog dialog) {
        // The dialog closes right after the size is requested, and the label updates whenever the
        // size arrives.
        settingsViewModel.getCacheSize(size -> showClearResult(v, size));
        dialog.dismiss();
    }

    public void showClearResult(View v, String size) {
        String ok = "清理成功";
        Snackbar.make(v, ok, Snackbar.LENGTH_SHORT).show();
        // A size string of exactly "0.1K" is displayed as "0.0M", and any other string is shown as
        // returned.
        if (size.equals("0.1K")){
            cacheSizeText.setText("0.0M");
        }else {
            cacheSizeText.setText(size);
        }
    }

}
