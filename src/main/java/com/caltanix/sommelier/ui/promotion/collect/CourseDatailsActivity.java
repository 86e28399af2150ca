/*
 * Shows one course's details. It fetches them through CourseDetailViewModel, then fills the title,
 * the price labels and an embedded web page, and lets the user add or remove the course as a
 * favorite from the toolbar through CourseCollectViewModel. Both view models call back into this
 * activity, which implements both CallBack interfaces. The flag field holds the favorite state: it
 * starts from the intent extra, is overwritten by the server's detail response, and flips on each
 * successful toggle, while netWorkFlag blocks new toggles until the pending one answers. nodata(),
 * nodataImage() and data() switch between the empty panel, the failure panel and the content
 * panel.
 */
package com.caltanix.sommelier.ui.promotion.collect;

import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.biz.app.util.PriceUtil;
import com.biz.app.widget.WebView;
import com.biz.http.cache.HttpUrlCache;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.CoursesDetails;
import com.caltanix.sommelier.ui.order.pay.PayMentActivity_;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebViewClient;

import unnamed.AfterViews;
import unnamed.OnClickIds;
import unnamed.ActivityLayout;
import unnamed.ActivityExtra;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_course_details)
public class CourseDatailsActivity extends BaseSommelierActivity implements CourseCollectViewModel.CallBack, CourseDetailViewModel.CallBack {

  @ViewById Button btn_online_register;
  @ViewById TextView tv_old_price;
  @ViewById TextView tv_new_price;
  @ViewById WebView webview_course_collect;
  @ViewById RelativeLayout rl_nodata;
  @ViewById LinearLayout ll_data;
  @ViewById TextView tv_nodata;
  @ViewById ImageView mgView_nodata;
  /**
   * Favorite state, which onCreateOptionsMenu also reads to choose the star icon.
   */
  @ActivityExtra boolean flag;
  /**
   * Sent as a long to the payment screen, as a string to the add request, and cast to int for the
   * detail and delete requests.
   */
  @ActivityExtra long courseId;

  private MenuItem mFavoriteMenuItem;
  private CourseCollectViewModel courseCollectViewModel;
  private CourseDetailViewModel courseDetailViewModel;
  /**
   * User level sent with the detail request.
   */
  private int rank;
  private String courseUrl;
  private WebSettings.ZoomDensity zoomDensity;
  /**
   * This is 1 while a favorite request is pending and 0 otherwise; both success() and failure()
   * reset it.
   */
  private int netWorkFlag = 0;

  @AfterViews void init() {
    // Starts with the empty no-data panel so that nothing from the layout shows until the detail
    // request answers.
    nodata("");
    initProgressLayout();
    setProgressVisible(true);
    courseCollectViewModel = new CourseCollectViewModel(this, this);
    initViewModel(courseCollectViewModel);
    courseDetailViewModel = new CourseDetailViewModel(this, this);
    initViewModel(courseDetailViewModel);
    // A rank extra is used when present, with -1 as the marker for a missing extra; in that case
    // the logged-in user's level is used, and an extra whose value really is -1 falls back the
    // same way.
    if (getIntent().getIntExtra("rank", -1) == -1) {
      rank = UserModel.getInstance().getUserInfo().getLevel();
    } else {
      rank = getIntent().getIntExtra("rank", -1);
    }
    courseDetailViewModel.getCouseDetailInfo(rank, (int) courseId);
    // Back navigation always sets RESULT_OK before finishing.
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        setResult(RESULT_OK);
        finish();
      }
    });
  }

  /**
   * This runs again after invalidateOptionsMenu() in CouseDetailViewModelSuccess, so the icon
   * follows the server's favorite value.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_course_info, menu);
    MenuItem menuItem = menu.findItem(R.id.menu_course_info_collect);
    if (flag) {
      menuItem.setIcon(R.drawable.ic_favorites_selected);
    } else {
      menuItem.setIcon(R.drawable.ic_favorites_normal);
    }
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // While a request is pending, taps skip the toggle and go straight to the default handling, so
    // a second tap cannot send a duplicate request.
    if (netWorkFlag == 1) {
      return super.onOptionsItemSelected(item);
    }
    switch (item.getItemId()) {
      case R.id.menu_course_info_collect:
        if (!flag) {
          // This screen's success() ignores position 0; the type code alone decides the icon.
          courseCollectViewModel.getCourseCollect(courseId + "", 0);
          netWorkFlag = 1;
        } else {
          courseCollectViewModel.getCourseDelete((int) courseId, 0);
          netWorkFlag = 1;
        }
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @OnClickIds(R.id.btn_online_register) void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_online_register:
        PayMentActivity_.intentBuilder(getActivity()).setCourseId(courseId).setOrderType(6).start();
        break;
    }
  }

  /**
   * Type 0 marks the course as a favorite and type 1 removes it. Type 2 comes only from the list
   * delete, which this screen does not call, so it would only clear the lock.
   */
  @Override public void success(int position, int type) {
    // The item is looked up again from the toolbar menu each time, which stays valid after
    // invalidateOptionsMenu() rebuilds the menu.
    mFavoriteMenuItem = mToolbar.getMenu().findItem(R.id.menu_course_info_collect);
    switch (type) {
      case 0:
        mFavoriteMenuItem.setIcon(R.drawable.ic_favorites_selected);
        flag = true;
        Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
        break;
      case 1:
        mFavoriteMenuItem.setIcon(R.drawable.ic_favorites_normal);
        flag = false;
        Toast.makeText(this, "取消收藏", Toast.LENGTH_SHORT).show();
        break;
    }
    netWorkFlag = 0;
  }

  /**
   * Any failure only clears the lock and shows a toast; flag and the icon keep their values.
   */
  @Override public void failure(int type) {
    netWorkFlag = 0;
    Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
  }

  /**
   * The URL is loaded before dealLogicAfterInitView() applies the settings and clients.
   */
  public void initWebView(String url) {
    loadWeb(url);
    dealLogicAfterInitView();
  }

  private void loadWeb(String url) {
    try {
      webview_course_collect.loadUrl(url);
    } catch (Exception e) {
      e.getStackTrace();
    }
  }

  /**
   * adaptScreen() must run first because it sets zoomDensity, which setDefaultZoom reads; before
   * that call the field is null.
   */
  public void dealLogicAfterInitView() {
    adaptScreen();
    webview_course_collect.requestFocus();
    webview_course_collect.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    webview_course_collect.setHorizontalScrollBarEnabled(false);
    WebSettings settings = webview_course_collect.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    settings.setSaveFormData(false);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    settings.setSupportZoom(true);
    settings.setDefaultZoom(zoomDensity);
    settings.setAppCacheEnabled(true);
    settings.setLoadWithOverviewMode(true);
    settings.setAllowFileAccess(true);
    settings.setLightTouchEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setDefaultTextEncodingName("utf-8");
    webview_course_collect.setWebViewClient(new MyWebViewClient());
    webview_course_collect.setWebChromeClient(new MyWebChromeClient());
  }

  class MyWebViewClient extends WebViewClient {

    private MyWebViewClient() {}

    /**
     * Each link is loaded in this same view, and returning true tells the view the load has been
     * handled here.
     */
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
      webView.loadUrl(url);
      return true;
    }

    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
      super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }
  }

  class MyWebChromeClient extends WebChromeClient {

    private MyWebChromeClient() {}

    @Override public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
      return super.onConsoleMessage(consoleMessage);
    }

    public void onProgressChanged(WebView webView, int i) {
      super.onProgressChanged(webView, i);
    }
  }

  /**
   * data() swaps the no-data panel for the content before anything is filled in.
   */
  @Override public void CouseDetailViewModelSuccess(CoursesDetails coursesDetails) {
    data();
    setProgressVisible(false);
    // The page URL is the server's web address (the setting), the page's path, then courseId.
    courseUrl = HttpUrlCache.getInstance().getMasterHeadUrl() + getResources().getString(R.string.api_course_detail_h5);
    initWebView(courseUrl + courseId);
    mToolbar.setRealTitle(this, coursesDetails.getName());
    // Prices are cut to int with intValue() before formatting, so any fraction is dropped.
    tv_new_price.setText(PriceUtil.formatRMB(coursesDetails.getSalesPrice().intValue()));
    // setFlags replaces all of the paint's flags with the strike-through flag alone.
    tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    tv_old_price.setText(PriceUtil.formatRMB(coursesDetails.getSuggestedPrice().intValue()));
    // The server's favorite value replaces the flag extra, and the toolbar icon is redrawn from it.
    // Any non-zero value counts as a favorite.
    flag = coursesDetails.getFavorite().intValue() != 0;
    invalidateOptionsMenu();
    // When the course cannot be bought, the button stops taking clicks and is drawn grey.
    if (coursesDetails.isCanBuy()) {
      btn_online_register.setClickable(true);
    } else {
      btn_online_register.setClickable(false);
      setButtonClick(btn_online_register, false);
    }
  }

  /**
   * msg is not shown; a fixed loading-failure text is shown together with the image.
   */
  @Override public void CouseDetailViewModelFailure(String msg) {
    setProgressVisible(false);
    nodataImage(getResources().getString(R.string.text_loading_failure));
  }

  /**
   * Densities other than low, medium and high, such as xhdpi at 320, keep the MEDIUM default.
   */
  public void adaptScreen() {
    int density = getResources().getDisplayMetrics().densityDpi;
    zoomDensity = WebSettings.ZoomDensity.MEDIUM;
    switch (density) {
      case DisplayMetrics.DENSITY_LOW:
        zoomDensity = WebSettings.ZoomDensity.CLOSE;
        break;
      case DisplayMetrics.DENSITY_MEDIUM:
        zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        break;
      case DisplayMetrics.DENSITY_HIGH:
        zoomDensity = WebSettings.ZoomDensity.FAR;
        break;
    }
  }

  /**
   * 按钮变灰
   */
  public void setButtonClick(Button button, boolean isClick) {
    // Only the disabled look is applied; when isClick is true the button is left unchanged.
    if (!isClick) {
      button.setBackgroundColor(ContextCompat.getColor(this, R.color.color_91979e));
      button.setTextColor(ContextCompat.getColor(this, R.color.white));
    }
  }

  /**
   * nodata hides the image and nodataImage shows it; apart from that, both hide the content and
   * show the text panel.
   */
  public void nodata(String text) {
    mgView_nodata.setVisibility(View.GONE);
    ll_data.setVisibility(View.GONE);
    rl_nodata.setVisibility(View.VISIBLE);
    tv_nodata.setText(text);
  }

  public void nodataImage(String text) {
    mgView_nodata.setVisibility(View.VISIBLE);
    ll_data.setVisibility(View.GONE);
    rl_nodata.setVisibility(View.VISIBLE);
    tv_nodata.setText(text);
  }

  public void data() {
    mgView_nodata.setVisibility(View.GONE);
    ll_data.setVisibility(View.VISIBLE);
    rl_nodata.setVisibility(View.GONE);
  }
}
