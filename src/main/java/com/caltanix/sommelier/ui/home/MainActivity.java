package com.caltanix.sommelier.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bigkoo.convenientbanner.holder.Holder;
import com.biz.app.base.ArrayListAdapter;
import com.biz.app.im.entity.LogoEntity;
import com.biz.app.im.event.EMMsgCountEvent;
import com.biz.app.util.DialogUtil;
import com.biz.app.util.DrawableHelper;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.LocationService;
import com.biz.app.util.LogUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.util.Utils;
import com.biz.app.widget.CustomDialog;
import com.biz.app.widget.CustomDraweeView;
import com.biz.app.widget.ExpandGridView;
import com.biz.app.widget.viewpagerindicator.ConvenientBanner;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.app.SommelierApplication;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.db.shoppingcart.ShoppingCartDBInit;
import com.caltanix.sommelier.db.shoppingcart.ShoppingCartDbService;
import com.caltanix.sommelier.event.EMLoginEvent;
import com.caltanix.sommelier.event.ShoppingCartRefreshEvent;
import com.caltanix.sommelier.event.UserInfoEvent;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.BannerInfo;
import com.caltanix.sommelier.model.entity.City;
import com.caltanix.sommelier.model.entity.Menu;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.ui.account.AccountActivity_;
import com.caltanix.sommelier.ui.balance.AccountBalanceActivity;
import com.caltanix.sommelier.ui.chat.MessageListActivity;
import com.caltanix.sommelier.ui.order.OrderMenuActivity_;
import com.caltanix.sommelier.ui.order.pay.PayMentActivity_;
import com.caltanix.sommelier.ui.product.ProductNewActivity;
import com.caltanix.sommelier.ui.product.ShoppingCartActivity;
import com.caltanix.sommelier.ui.promotion.collect.WatchCourseActivity_;
import com.caltanix.sommelier.ui.promotion.promote.MySelfPromoteActivity_;
import com.caltanix.sommelier.ui.setting.SettingActivity_;
import com.caltanix.sommelier.ui.sommelier.MajorSommelierActivity_;
import com.caltanix.sommelier.ui.userinfo.UserInfoActivity_;
import com.caltanix.sommelier.ui.webview.WebViewActivity_;
import com.caltanix.sommelier.view.AdverPopupwindow;
import com.caltanix.sommelier.view.OrderPushWindow;
import com.caltanix.sommelier.view.OrderStatusWindow;
import com.caltanix.sommelier.view.UpdateLevelPopupwindow;
import com.tencent.bugly.beta.Beta;

import de.greenrobot.event.EventBus;

import java.util.List;

import unnamed.AfterViews;
import unnamed.OnClickIds;
import unnamed.ActivityLayout;
import unnamed.OnItemClick;
import unnamed.OnActivityResult;
import unnamed.OptionsItem;
import unnamed.OptionsMenu;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_main)
@OptionsMenu({R.menu.menu_main_order, R.menu.menu_main_position})
public class MainActivity extends BaseSommelierActivity implements UpdateLevelPopupwindow.ActionCallBack {

  @ViewById ExpandGridView gridView;
  @ViewById Button cityButton;
  @ViewById CustomDraweeView avatarView;
  @ViewById ConvenientBanner banner;
  @ViewById TextView levelText;
  @ViewById TextView tipText;
  @ViewById TextView ageText;
  @ViewById TextView priceText;
  @ViewById TextView nameText;
  @ViewById View hintView;
  @ViewById Button actionButton;
  @ViewById ScrollView scrollView;
  MainViewModel viewModel;
  private GridAdapter gridAdapter;
  private boolean backPressed = true;
  private UpdateLevelPopupwindow levelPopup;
  private OrderPushWindow orderPushWindow;
  private LocationService locationService;
  private UserInfo userInfo;

  public void onEventMainThread(EMMsgCountEvent event) {
    if (null != gridView && null != gridAdapter) {
      gridView.post(() -> refreshGridAdapter());
    }
  }

  private void refreshGridAdapter() {
    gridAdapter.notifyDataSetChanged();
  }

  public void onEventMainThread(UserInfo event) {
    OrderStatusWindow popupWindow = new OrderStatusWindow(this);
    popupWindow.show(mToolbar);
  }

  @AfterViews void initialize() {
    saveUserId();
    EMClient.getInstance().chatManager().loadAllConversations();
    ShoppingCartDBInit.init(this);
    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    levelPopup = new UpdateLevelPopupwindow(this);
    levelPopup.setActionCallBack(this);
    mToolbar.setRealTitle(this, getResources().getString(R.string.main_name));
    viewModel = new MainViewModel(this);
    initViewModel(viewModel);
    orderPushWindow=new OrderPushWindow(this,viewModel);
    loadData();
    startLocation();
    handleIntentData();
    EMClient.getInstance().chatManager().addMessageListener(messageListener);
    Beta.checkUpgrade(false, false);
  }


  void saveUserId() {
    try {
      SommelierApplication.getInstance().loginIm(UserModel.getInstance().getUserInfo().getId() + "");
    } catch (Exception e) {
      LogUtil.print(e.toString());
    }
  }

  private void bindUserInfo(UserInfo userInfo) {
    gridAdapter = new GridAdapter(this);
    gridView.setAdapter(gridAdapter);
    gridAdapter.setList(userInfo.getMenus());
    new Handler() {
    }.post(() -> scrollToTop());
    LoadImageUtil.Builder()
        .load(userInfo.getIconpath())
        .defaultBack()
        .http()
        .build()
        .displayImage(avatarView);
    Drawable maleDrawable = DrawableHelper.getDrawable(R.drawable.ic_male_flag);
    Drawable femaleDrawable = DrawableHelper.getDrawable(R.drawable.ic_female_flag);
    Drawable femaleBg = DrawableHelper.getDrawable(R.drawable.ic_female_red);
    Drawable maleBg = DrawableHelper.getDrawable(R.drawable.ic_male_blue);
    femaleDrawable.setBounds(0, 0, femaleDrawable.getMinimumWidth(),
        femaleDrawable.getMinimumHeight());
    maleDrawable.setBounds(0, 0, maleDrawable.getMinimumWidth(),
        maleDrawable.getMinimumHeight());
    this.userInfo=userInfo;
    ageText.setText(userInfo.getAge() + "");
    ageText.setCompoundDrawables(
        userInfo.getGender() != 0 ? maleDrawable : femaleDrawable, null, null,
        null);
    ageText.setBackgroundDrawable(
        userInfo.getGender() == 0 ? femaleBg : maleBg);
  }

  private void scrollToTop() {
    scrollView.scrollTo(10, 10);
  }

  public void loadData() {
    viewModel.loadHomePageInfo(info -> bindHomeContent(info));
  }

  private void bindHomeContent(UserInfo userInfo) {
    banner.setPages(() -> createBannerHolder(), userInfo.getIndexTopAdResources())
        .startTurning(3500).setPointViewVisible(userInfo.getIndexTopAdResources().size() > 1)
        .setPageIndicator(
            new int[] { R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focus })
        .setPageIndicatorAlign(
            com.bigkoo.convenientbanner.ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
        .setCanLoop(
            userInfo.getIndexTopAdResources().size() > 1);
    if (null != userInfo.popupAdUrl) {
      AdverPopupwindow popupWindow = new AdverPopupwindow(this);
      popupWindow.setData(userInfo);
      popupWindow.show(mToolbar);
    }
    bindUserInfo(userInfo);
    bindLevelStatus(userInfo);
  }

  private Object createBannerHolder() {
    return new ImageHolderView();
  }

  private void startLocation() {
    if (locationService == null) {
      locationService = new LocationService(getApplicationContext());
      locationService.registerListener(locationListener); //注册监听
      locationService.setLocationOption(locationService.getDefaultLocationClientOption());
      locationService.start();
    }
  }

  public class GridAdapter extends ArrayListAdapter {
    public GridAdapter(Context context) {
      super(context);
    }

    @Override public View getView(int position, View icon, ViewGroup parent) {
      if (icon == null) {
        icon = View.inflate(parent.getContext(), R.layout.main_menu_item, null);
      }
      SimpleDraweeView iconImageView = (SimpleDraweeView) icon.findViewById(R.id.iv_menu);
      TextView textView = (TextView) icon.findViewById(R.id.tv_menu);
      final TextView unreadPointTv = (TextView) icon.findViewById(R.id.tv_point);
      final Menu menu = (Menu) getList().get(position);
      iconImageView.setImageURI(Uri.parse(getString(R.string.api_init_master_head) + menu.getIcon()));
      textView.setText(menu.getText());
      if (position == 0) {
        int number = ShoppingCartDbService.getInstance().getShoppingCartNumber();
        unreadPointTv.setVisibility(number > 0 ? View.VISIBLE : View.INVISIBLE);
        unreadPointTv.setText(String.valueOf(number));
      }else if(position==6){
        unreadPointTv.setText(EMClient.getInstance().chatManager().getUnreadMsgsCount()+"");
        unreadPointTv.setVisibility(
            EMClient.getInstance().chatManager().getUnreadMsgsCount() > 0 ? View.VISIBLE : View.INVISIBLE);
      }else {
        unreadPointTv.setVisibility(View.GONE);
      }
      return icon;
    }
  }

  public class ImageHolderView implements Holder {
    CustomDraweeView bannerImage;

    @Override public View createView(Context context) {
      DisplayMetrics dm = context.getResources().getDisplayMetrics();
      bannerImage = new CustomDraweeView(context);
      bannerImage.setPressedStateOverlayId(R.color.color_transparent_half);
      bannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
      bannerImage.setLayoutParams(
          new ViewGroup.LayoutParams(dm.widthPixels, banner.getHeight()));
      return bannerImage;
    }

    @Override public void UpdateUI(Context context, int position, Object data) {
      bindBanner(context, position, (BannerInfo) data);
    }

    public void bindBanner(Context context, int position, final BannerInfo data) {
      LoadImageUtil.Builder()
          .load(data.getMediaLink())
          .defaultBack()
          .build()
          .imageOptions(R.color.color_divider)
          .displayImage(bannerImage);
      bannerImage.setOnClickListener(v -> onBannerClick(data, v));
    }

    private void onBannerClick(BannerInfo data, View v) {
      if (null != data && !TextUtils.isEmpty(data.getAdLink())) {
        startUrlWithTitle(data.getAdLink(), data.title, WebViewActivity_.class);
      }
    }
  }

  private void showStopWorkDialog(final UserInfo userInfo) {
    DialogUtil.createDialogViewWithFinish(getActivity(), R.string.blank, R.string.btn_pause,
        R.string.btn_finish, R.string.is_stop_work, dialog -> dismissDialog(dialog),
        dialog -> onStopWorkConfirmed(userInfo, dialog));
  }

  private static void dismissDialog(CustomDialog dialog) {
    dialog.dismiss();
  }

  private void onStopWorkConfirmed(UserInfo userInfo, CustomDialog dialog) {
    dialog.dismiss();
    viewModel.toggleStatus(success -> onStopWorkResult(userInfo, success));
  }

  public void onStopWorkResult(UserInfo userInfo, Boolean isSuccess) {
    if (isSuccess) {
      userInfo.setBusinessStatus(-5);
      bindLevelStatus(userInfo);
    }
  }

  private void bindLevelStatus(final UserInfo userInfo) {
    nameText.setText(userInfo.getUsername());
    if (userInfo.isNeedNextLevel() && null != userInfo.getNextLevelCourse()) {
      levelPopup.setData(userInfo.getNextLevelCourse());
      nameText.postDelayed(() -> showLevelPopup(), 500);
      actionButton.setText(getString(R.string.main_update_sommelier));
      tipText.setText(userInfo.getLevelText());
      hintView.setVisibility(View.GONE);
      actionButton.setOnClickListener(view -> onNextLevelClick(userInfo, view));
    } else if (!userInfo.isNeedNextLevel() && userInfo.getBusinessStatus() == -5) {
      if (levelPopup != null && levelPopup.isShowing()) {
        levelPopup.dismiss();
      }
      actionButton.setText(getString(R.string.main_work_sommelier));
      tipText.setText("");
      actionButton.setTextColor(getResources().getColor(R.color.color_cba162));
      actionButton.setBackgroundColor(getResources().getColor(R.color.color_000000));
      levelText.setText(userInfo.getLevelText());
      priceText.setText(String.format("%s/2小时", PriceUtil.formatRMB(userInfo.getPrice())));
      actionButton.setOnClickListener(view -> onCourseClick(userInfo, view));
    } else if (!userInfo.isNeedNextLevel() && userInfo.getBusinessStatus() == 5) {

      actionButton.setText(getString(R.string.main_release_sommelier));
      tipText.setText("");
      actionButton.setTextColor(getResources().getColor(R.color.color_000000));
      actionButton.setBackgroundResource(R.drawable.btn_sommelier_border);
      levelText.setText(userInfo.getLevelText());
      priceText.setText(PriceUtil.formatRMB(userInfo.getPrice()) + "/2小时");
      actionButton.setOnClickListener(view -> onWorkStatusClick(userInfo, view));
    }
  }

  /**
   * 设置自动弹窗
   */
  private void showLevelPopup() {
    levelPopup.show(mToolbar);
  }

  private void onNextLevelClick(UserInfo userInfo, View view) {
    if (userInfo.getNextLevelCourse().isBuy()) {
      WatchCourseActivity_.intent(this)
          .title(userInfo.getNextLevelCourse().getName())
          .url(userInfo.getNextLevelCourse().getUrl() + "?mobile=" + UserModel.getInstance().getUserInfo().getMobile()+"&courseID="+ userInfo.getNextLevelCourse().getId())
          .start();
    } else {
      doBaoMing();
    }
  }

  private void onCourseClick(UserInfo userInfo, View view) {
    viewModel.toggleStatus(success -> onLocationUploaded(userInfo, success));
  }

  public void onLocationUploaded(UserInfo userInfo, Boolean success) {
    if (success) {
      viewModel.uploadLocationWithCallback(uploaded -> logLocationUpload(uploaded), userInfo.getLatitude(),
          userInfo.getLongitude());
      userInfo.setBusinessStatus(5);
      bindLevelStatus(userInfo);
    }
  }

  private static void logLocationUpload(Boolean success) {
    com.biz.http.util.LogUtil.print("location upload status is " + success);
  }

  private void onWorkStatusClick(UserInfo userInfo, View view) {
    showStopWorkDialog(userInfo);
  }

  @OptionsItem void openSettings() {
    SettingActivity_.intent(this).start();
  }

  @OptionsItem void showOrderPush() {
    if (userInfo.getLevel() == 0) {
      showToast(getString(R.string.text_newsommelier_cannot_order));
    } else {
      orderPushWindow.show(mToolbar);
    }
  }

  @OnActivityResult(1) void onCityResult(int resultCode, Intent data) {
    if (data == null || resultCode != RESULT_OK) return;
    City city = data.getParcelableExtra("city");
    cityButton.setText(city.name);
    viewModel.setCurrentCity(city.name);
    viewModel.uploadLocation(Double.parseDouble(city.latitude), Double.parseDouble(city.longitude));
  }

  @Override public void doBaoMing() {
    if(UserModel.getInstance().getUserInfo().getNextLevelCourse().isBuy()) {
      WatchCourseActivity_.intent(this)
              .title(userInfo.getNextLevelCourse().getName())
              .url(userInfo.getNextLevelCourse().getUrl() + "?mobile=" + UserModel.getInstance()
                  .getUserInfo()
                  .getMobile() + "&courseID=" + userInfo.getNextLevelCourse().getId())
              .start();
    }else {
      PayMentActivity_.intentBuilder(MainActivity.this)
              .setCourseId(UserModel.getInstance().getUserInfo().getNextLevelCourse().getId().intValue())
              .setOrderType(6)
              .start();
    }
  }

  @Override public void doCancel() {
    if (levelPopup.isShowing()) {
      levelPopup.dismiss();
    }
  }

  @OnItemClick(R.id.expandGridView) public void onMenuItemSelected(int item) {
    switch (item) {
      case 0:
        if (UserModel.getInstance().getUserInfo().isNeedNextLevel()) {
          Snackbar.make(gridView, getResources().getString(R.string.text_level_not),
              Snackbar.LENGTH_SHORT).show();
        } else {
          startActivity(new Intent(this, ShoppingCartActivity.class));
        }
        break;
      case 1:
        if (UserModel.getInstance().getUserInfo().isNeedNextLevel()) {
          Snackbar.make(gridView, getResources().getString(R.string.text_level_not),
              Snackbar.LENGTH_SHORT).show();
        } else {
          OrderMenuActivity_.intentFor(this).start();
        }
        break;
      case 2:
        AccountActivity_.intent(this).start();
        break;
      case 3:
        MySelfPromoteActivity_.createIntentBuilder(this).start();
        break;
      case 4:
        startActivity(new Intent(this, ProductNewActivity.class));
        break;
      case 5:
        if (UserModel.getInstance().getUserInfo().isNeedNextLevel()) {
          Snackbar.make(gridView, getResources().getString(R.string.text_level_not),
              Snackbar.LENGTH_SHORT).show();
        } else {
          startActivity(new Intent(this, AccountBalanceActivity.class));
        }
        break;
      case 6:
        UserInfo userInfo = UserModel.getInstance().getUserInfo();
        Intent intent = new Intent(getActivity(), MessageListActivity.class);
        intent.putExtra("KEY_ID", userInfo.getId());
        intent.putExtra("KEY_ENTITY",
                new LogoEntity(Long.valueOf(userInfo.getId()), userInfo.getUsername(), userInfo.getIconpath(),
                    userInfo.getMobile()));
        intent.putExtra("is_professional", userInfo.isMajor());
        startActivity(intent);
        break;
    }
  }

  private BDLocationListener locationListener = new BDLocationListener() {
    double latitude = 0;
    double longitude = 0;

    @Override public void onReceiveLocation(BDLocation bdLocation) {
      if (bdLocation != null && bdLocation.getLocType() != 167) {
        viewModel.setSavedCity(bdLocation.getCity());
        UserModel.getInstance().getUserInfo().setLongitude(bdLocation.getLongitude());
        UserModel.getInstance().getUserInfo().setLatitude(bdLocation.getLatitude());
        UserModel.getInstance().getUserInfo().setCurrentAddress(bdLocation.getAddrStr());
        if (viewModel.hasCityChanged() && Utils.mesureDistance(latitude, longitude, bdLocation.getLongitude(),
            bdLocation.getLatitude()) > 500) {
          cityButton.setText(bdLocation.getCity());
          latitude = bdLocation.getLongitude();
          longitude = bdLocation.getLatitude();
          viewModel.uploadLocationWithCallback(success -> saveLocation(bdLocation, success), longitude, latitude);
        }
      }
    }

    private void saveLocation(BDLocation bdLocation, Boolean success) {
      UserModel.getInstance().getUserInfo().setLongitude(bdLocation.getLongitude());
      UserModel.getInstance().getUserInfo().setLatitude(bdLocation.getLatitude());
      com.biz.http.util.LogUtil.print("location upload status is " + success);
    }
  };

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    boolean refresh = intent.getBooleanExtra("refresh", false);
    if (refresh) {
      loadData();
      return;
    }
    // 转到web页面
    handleIntentData();
  }

  private void handleIntentData() {
    if (null != getIntent().getData() && !TextUtils.isEmpty(getIntent().getData().toString())) {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(getIntent().getData());
      UserInfo userInfo = UserModel.getInstance().getUserInfo();
      intent.putExtra("KEY_ID", userInfo.getId());
      intent.putExtra("KEY_ENTITY",
          new LogoEntity(Long.valueOf(userInfo.getId()), userInfo.getUsername(), userInfo.getIconpath(),
              userInfo.getMobile()));
      intent.setClass(this, WebViewActivity_.class);
      startActivity(intent);
    }
  }

  @Override public void onBackPressed() {
    if (backPressed) {
      showToast(getString(R.string.toast_back_again));
      backPressed = false;
      getToolbar().postDelayed(() -> resetBackPressed(), 3500);
    } else {
      Intent startMain = new Intent(Intent.ACTION_MAIN);
      startMain.addCategory(Intent.CATEGORY_HOME);
      startActivity(startMain);
      overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
      ActivityCompat.finishAffinity(this);
    }
  }

  public void resetBackPressed() {
    backPressed = true;
  }

  @OnClickIds({ R.id.iv_photo,
      R.id.btn_select_position }) void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_photo:
        if (!userInfo.isMajor()){
          UserInfoActivity_.intent(MainActivity.this).start();
        } else {
          MajorSommelierActivity_.intentFor(MainActivity.this).start();
        }
        break;
      case R.id.btn_select_position:
        CitySelectedActivitiy_.intent(this).startForResult(1);
        break;
    }
  }

  public void onEventMainThread(UserInfoEvent event) {
    if (event.isModify) {
      loadData();
    }
  }

  public void onEventMainThread(ShoppingCartRefreshEvent event) {
    if (gridAdapter != null) {
      gridAdapter.notifyDataSetChanged();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    if (locationService != null) {
      locationService.unregisterListener(locationListener); //注销掉监听
      locationService.stop();
      locationService = null;
    }
  }

  public void onEventMainThread(EMLoginEvent event) {
    if (event.isSuccess) {
      EMClient.getInstance().chatManager().loadAllConversations();
    }
  }

  EMMessageListener messageListener = new EMMessageListener() {

    @Override public void onMessageReceived(List<EMMessage> messages) {
      EventBus.getDefault().post(new EMMsgCountEvent());
    }

    @Override public void onCmdMessageReceived(List<EMMessage> messages) {
    }

    @Override public void onMessageReadAckReceived(List<EMMessage> messages) {
    }

    @Override public void onMessageDeliveryAckReceived(List<EMMessage> message) {

    }

    @Override public void onMessageChanged(EMMessage message, Object change) {
    }
  };
}
