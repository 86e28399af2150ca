/*
 * Shows a full-screen, centered popup that offers a course, with a fixed banner image, the course
 * name, a short description and the price. It finds its views at construction, so setData can be
 * called right away to fill them. The Cancel and sign-up buttons are passed to an ActionCallBack,
 * and neither button closes the popup itself.
 */
package com.caltanix.sommelier.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.CoursesDetails;

public class UpdateLevelPopupwindow extends PopupWindow implements View.OnClickListener {

  private Context context;
  private ActionCallBack actionCallBack;
  private Button btn_baoming;
  private ImageButton btn_cancel;
  private CustomDraweeView iv_ad_skin;
  private TextView tv_price;
  private TextView tv_course_content;
  private TextView tv_courseName;
  private CoursesDetails data;

  public UpdateLevelPopupwindow(Context context) {
    super(context);
    this.context = context;
    this.init();
  }

  public void setData(CoursesDetails data) {
    this.data = data;
    // The banner always comes from a local mipmap resource, not from the course data.
    LoadImageUtil.Builder()
        .drawable()
        .load(R.mipmap.ic_ad_course)
        .build()
        .displayImage(iv_ad_skin);
    tv_courseName.setText(data.getName());
    tv_course_content.setText(data.getShortDescription());
    // intValue drops any fractional part before formatting, so a sales price of 99.9 is shown as
    // 99.
    tv_price.setText(PriceUtil.formatRMB(data.getSalesPrice().intValue()));
  }

  public void setActionCallBack(ActionCallBack actionCallBack) {
    this.actionCallBack = actionCallBack;
  }

  public interface ActionCallBack {
    void doCancel();

    void doBaoMing();
  }

  private void init() {
    View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_update_level, null);
    this.setContentView(view);
    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    this.setOutsideTouchable(true);
    this.setTouchable(true);
    this.setFocusable(true);
    this.setBackgroundDrawable(new BitmapDrawable());
    findViewById(view);
    setListener();
  }

  private void setListener() {
    btn_cancel.setOnClickListener(this);
    btn_baoming.setOnClickListener(this);
  }

  private void findViewById(View view) {
    btn_baoming = (Button) view.findViewById(R.id.btn_baoming);
    btn_cancel = (ImageButton) view.findViewById(R.id.btn_cancel);
    iv_ad_skin = (CustomDraweeView) view.findViewById(R.id.iv_ad_skin);
    tv_price = (TextView) view.findViewById(R.id.tv_price);
    tv_course_content = (TextView) view.findViewById(R.id.tv_course_content);
    tv_courseName = (TextView) view.findViewById(R.id.tv_courseName);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Neither branch calls dismiss, so closing the popup is left to the callback.
      case R.id.btn_cancel:
        //取消
        actionCallBack.doCancel();
        break;
      case R.id.btn_baoming:
        //报名
        actionCallBack.doBaoMing();
        break;
    }

  }

  public void show(View parent) {
    // The popup is centered in the parent's window with no offset.
    showAtLocation(parent, Gravity.CENTER, 0, 0);
  }
}
