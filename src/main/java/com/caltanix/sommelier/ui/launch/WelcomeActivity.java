/*
 * Shows a splash image, then either a four-page welcome pager on first launch or goes straight on
 * to the login or home screen. After the views are bound, initSplash requests any missing runtime
 * permissions, starts the startup requests, loads the cached user and schedules routing 1.5
 * seconds later. A first-launch flag in shared preferences chooses the path. The start button on
 * the last welcome page clears that flag and then goes on as the skip path does. enterAppOrLogin
 * either opens login at once or waits for an automatic login and then opens the home or login
 * screen, and this activity finishes in every case.
 */
package com.caltanix.sommelier.ui.launch;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.biz.app.base.BaseActivity;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.widget.CustomDraweeView;
import com.biz.app.widget.viewpagerindicator.ConvenientBanner;
import com.biz.http.util.Lists;
import com.biz.http.util.SharedPreferencesUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.multi.DialogOnAnyDeniedMultiplePermissionsListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.ui.home.MainActivity_;
import com.caltanix.sommelier.ui.login.LoginActivity_;

import java.util.ArrayList;
import java.util.List;

import unnamed.AfterViews;
import unnamed.ActivityLayout;
import unnamed.ViewById;

@ActivityLayout(value = R.layout.activity_welcome)
public class WelcomeActivity extends BaseActivity {

    /**
     * Request code shared by requestMissingPermissions and onRequestPermissionsResult; results
     * with any other code are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;
    @ViewById(value = R.id.icon)
    CustomDraweeView splashIcon;
    @ViewById(value = R.id.viewpager)
    ConvenientBanner welcomeBanner;
    @ViewById(value = R.id.btn_1)
    TextView startButton;

    private LaunchViewModel viewModel;
    private Handler handler;

    @AfterViews
    void initSplash(){
        // Created before anything else uses it; enterAppOrLogin and onDestroy both rely on it
        // being set.
        viewModel = new LaunchViewModel(this);
        checkMissingPermissions();
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        // Sizes the splash image to the full screen in pixels. FIT_XY below then stretches the
        // asset to fill that area without keeping its aspect ratio.
        splashIcon.setSize(outMetrics.widthPixels, outMetrics.heightPixels);
        viewModel.loadInitData();
        viewModel.loadUserFromCache();
        splashIcon.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        LoadImageUtil.Builder().loadAssets("loading0.png").build()
                .imageOptions(R.color.color_transparent).displayImage(splashIcon);
        // The flag is read now, before the delay, so the posted task routes on this value. It
        // defaults to true when never stored, so a fresh install sees the pager.
        final boolean isFirstLaunch = SharedPreferencesUtil.getBoolean(this, "volleyConfig", "isFirstLaunch", true);
        splashIcon.setVisibility(View.VISIBLE);
        startButton.setVisibility(View.GONE);

        handler = new Handler();
        // Routing waits 1500 ms. The handler is kept so that onDestroy can cancel the task if the
        // activity goes away first.
        handler.postDelayed(() -> routeByFirstLaunch(isFirstLaunch), 1500);
    }

    private void routeByFirstLaunch(boolean isFirstLaunch) {
        if (isFirstLaunch) {
            showWelcomePages();
        } else {
            skipWelcomePages();
        }
    }

    //请求权限
    private void requestAppPermissions() {
        // Runs only when SDK_INT is above 21, that is API 22 and up. Dexter checks all seven
        // permissions and shows the dialog built above if any of them is denied.
        if (Build.VERSION.SDK_INT > 21) {
            MultiplePermissionsListener multiplePermissionsListener = DialogOnAnyDeniedMultiplePermissionsListener.Builder.withContext(this)
                    .withTitle(R.string.dialog_title_permission)
                    .withMessage(R.string.dialog_msg_permission)
                    .withButtonText(R.string.btn_confirm)
                    .build();

            Dexter.checkPermissions(multiplePermissionsListener, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_CONTACTS,
                    Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE);
        }
    }

    //跳过
    private void skipWelcomePages() {
        // The start button stays hidden and the splash stays visible while navigation goes on.
        startButton.setVisibility(View.GONE);
        enterAppOrLogin();
    }

    private void showWelcomePages() {
        startButton.setVisibility(View.GONE);
        splashIcon.setVisibility(View.GONE);
        welcomeBanner.setVisibility(View.VISIBLE);

        //setCanLoop的作用是最后是否滚动到第一个
        welcomeBanner.getViewPager().setOffscreenPageLimit(3);
        // Page count used to show the start button on the last page; it must match the four
        // entries passed to setPages. With four pages, an offscreen limit of 3 keeps every page
        // alive once it is created.
        final int num = 4;
        // The four empty strings only set the number of pages; each page picks its image by
        // position.
        welcomeBanner.setPages(() -> createPageHolder(),
                Lists.newArrayList(new String[]{"", "", "", ""}))
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focus})
                .setPageIndicatorAlign(com.bigkoo.convenientbanner.ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setCanLoop(false);

        welcomeBanner.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The button is visible only on the last page: position 3 shows it, and swiping
                // back to pages 0 to 2 hides it again.
                startButton.setVisibility(position == (num - 1) ? View.VISIBLE : View.GONE);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        startButton.setOnClickListener(view -> onStartClicked(view));
    }

    private Object createPageHolder() {
        return new WelcomePageHolder();
    }

    /**
     * Each holder keeps the two image views of the page it created, and UpdateUI fills them for
     * that page.
     */
    class WelcomePageHolder implements Holder {
        CustomDraweeView adsImage;
        CustomDraweeView mainImage;

        @Override
        public void UpdateUI(Context context, int position, Object data) {
            loadPageImage(context, position, (String) data);
        }

        public View createView(Context context) {
            View contentView = View.inflate(context, R.layout.include_welcome_pic, null);
            DisplayMetrics outMetrics = WelcomeActivity.this.getResources().getDisplayMetrics();

            adsImage = (CustomDraweeView) contentView.findViewById(R.id.icon_ads);
            mainImage = (CustomDraweeView) contentView.findViewById(R.id.icon);
            int height = outMetrics.heightPixels;
            // Every page gets the same full-screen background image; the picture for each page
            // goes into adsImage.
            mainImage.setLayoutParams(new RelativeLayout.LayoutParams(outMetrics.widthPixels, height));
            mainImage.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
            LoadImageUtil.Builder().loadAssets("ic_welcome_back.png").build()
                    .imageOptions(R.color.color_transparent).displayImage(mainImage);
            return contentView;
        }

        /**
         * Positions 0 to 3 load loading1.png to loading4.png into adsImage; any other position
         * leaves it unchanged.
         */
        public void loadPageImage(Context context, int position, String url) {
            if (position == 0)
                LoadImageUtil.Builder().loadAssets("loading1.png").build()
                        .imageOptions(R.color.color_transparent).displayImage(adsImage);
            if (position == 1)
                LoadImageUtil.Builder().loadAssets("loading2.png").build()
                        .imageOptions(R.color.color_transparent).displayImage(adsImage);
            if (position == 2)
                LoadImageUtil.Builder().loadAssets("loading3.png").build()
                        .imageOptions(R.color.color_transparent).displayImage(adsImage);
            if (position == 3)
                LoadImageUtil.Builder().loadAssets("loading4.png").build()
                        .imageOptions(R.color.color_transparent).displayImage(adsImage);
        }
    }

    private void onStartClicked(View view) {
        // The flag is cleared before leaving, so the next launch skips the pager.
        SharedPreferencesUtil.setBoolean(this, "volleyConfig", "isFirstLaunch", false);
        enterAppOrLogin();
    }

    /**
     * When no user is logged in, login opens and this activity finishes at once. Otherwise
     * finishing waits for the auto-login callback.
     */
    void enterAppOrLogin() {
        UserModel userModel = UserModel.getInstance();
        if (userModel.isLogin()) {
            viewModel.autoLogin(isSuccess -> onAutoLoginResult(isSuccess));
        } else {
            LoginActivity_.intent(this).start();
            finish();
        }
    }

    /**
     * Only a successful auto-login with status NORMAL opens the home screen, with a fade
     * transition. It carries over this intent's data URI when there is one. Any other status, or a
     * failure, opens login, and finish() runs in every case.
     */
    private void onAutoLoginResult(Boolean isSuccess){
        if(isSuccess){
            switch (UserModel.getInstance().getUserInfo().getStatus()){
                case UserModel.NORMAL : {
                    Intent intent = new Intent(this, MainActivity_.class);
                    if (getIntent().getData() != null) {
                        intent.setData(getIntent().getData());
                    }
                    startActivity(intent);
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    break;
                }
                default :{
                    LoginActivity_.intent(this).start();
                    break;
                }
            }
        }else{
            LoginActivity_.intent(this).start();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops the pending routing task so it cannot open another screen after this one is
            // destroyed.
            handler.removeCallbacksAndMessages(null);
        }
        viewModel.onDestroy();
    }

    /***
     * 如果系统不是6.0以上的话，是不需要动态申请权限的
     */
    private void checkMissingPermissions() {
        // Checks seven permissions one by one and requests only the denied ones, all in one call.
        // For example, if only READ_CONTACTS and READ_PHONE_STATE are denied, the request holds
        // those two in that order.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            List<String> list = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_DENIED) {
                list.add(Manifest.permission.ACCESS_NETWORK_STATE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_DENIED) {
                list.add(Manifest.permission.ACCESS_WIFI_STATE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_DENIED) {
                list.add(Manifest.permission.READ_CONTACTS);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.INTERNET) == PackageManager.PERMISSION_DENIED) {
                list.add(Manifest.permission.INTERNET);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                list.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (list.size() > 0) {
                // Copies the list into the array form that requestPermissions takes, keeping the
                // order.
                String[] permissions = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    permissions[i] = list.get(i);
                }
                requestMissingPermissions(permissions);
            }
        }
    }

    @TargetApi(23)
    private void requestMissingPermissions(String[] permissions) {
        // Marked for API 23 because the caller already checks the version. The outcome comes back
        // through onRequestPermissionsResult with code 100.
        requestPermissions(permissions, PERMISSION_REQUEST_CODE);
    }

    /***
     * 动态权限申请的结果回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE: {
                // Only the first result is checked. An empty array, as when the request is
                // cancelled, gives the failure toast, and results [granted, denied] give the
                // success toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showToast("获取权限成功");
                } else {
                    showToast("获取权限失败");
                }
                return;
            }
        }
    }

}
