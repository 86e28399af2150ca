/*
 * Builds a full-screen share menu popup that relays each button tap to an OnClickListener. Each
 * share button first dismisses the popup and then calls its listener method, while Cancel only
 * dismisses. show anchors the popup at the bottom of the parent's window.
 */
package com.caltanix.sommelier.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.caltanix.sommelier.R;

public class ShareWindow extends PopupWindow implements View.OnClickListener {

  private Context context;
  private OnClickListener onClickListener;
  private Button btn_wechat;
  private Button btn_friend;
  private Button btn_qq;
  private Button btn_qqzone;
  private Button btn_sina;
  private Button btn_save;
  private Button btn_cancel;

  /**
   * The share buttons map one-to-one onto these methods; the friend button calls circleClick and
   * the save button calls saveGalleryClick.
   */
  public interface OnClickListener {
    void wechatClick();

    void circleClick();

    void saveGalleryClick();

    void sinaClick();

    void qqZoneClick();

    void qqClick();
  }

  public ShareWindow(Context context) {
    super(context);
    this.context = context;
    this.init();
  }

  public void setOnClickListener(OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  private void init() {
    View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_share_menu, null);
    this.setContentView(view);
    this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    // Setting a non-null background drawable is what lets outside touches and the back key dismiss
    // a PopupWindow.
    this.setOutsideTouchable(true);
    this.setTouchable(true);
    this.setFocusable(true);
    this.setBackgroundDrawable(new BitmapDrawable());
    findViewById(view);
    setListener();
  }

  /**
   * Caches every button of the inflated menu so that setListener can attach this window as their
   * click handler.
   */
  private void findViewById(View view) {
    btn_wechat = (Button) view.findViewById(R.id.btn_share_wechat);
    btn_friend = (Button) view.findViewById(R.id.btn_share_friend);
    btn_qq = (Button) view.findViewById(R.id.btn_share_qq);
    btn_qqzone = (Button) view.findViewById(R.id.btn_share_qqzone);
    btn_sina = (Button) view.findViewById(R.id.btn_share_sina);
    btn_save = (Button) view.findViewById(R.id.btn_share_save);
    btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
  }

  private void setListener() {
    btn_friend.setOnClickListener(this);
    btn_save.setOnClickListener(this);
    btn_qq.setOnClickListener(this);
    btn_friend.setOnClickListener(this);
    btn_qqzone.setOnClickListener(this);
    btn_sina.setOnClickListener(this);
    btn_wechat.setOnClickListener(this);
    btn_cancel.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_share_wechat:
        // The popup is dismissed before the listener is called, so it is already closed when the
        // share action runs.
        dismiss();
        onClickListener.wechatClick();
        break;
      case R.id.btn_share_friend:
        dismiss();
        onClickListener.circleClick();
        break;
      case R.id.btn_share_sina:
        dismiss();
        onClickListener.sinaClick();
        break;
      case R.id.btn_share_qq:
        dismiss();
        onClickListener.qqClick();
        break;
      case R.id.btn_share_qqzone:
        dismiss();
        onClickListener.qqZoneClick();
        break;
      case R.id.btn_share_save:
        dismiss();
        onClickListener.saveGalleryClick();
        break;
      case R.id.btn_cancel:
        // Cancel calls no listener method and only closes the window if it is showing.
        if (this.isShowing()) {
          this.dismiss();
        }
        break;
    }

  }

  public void show(View parent) {
    // The x and y offsets are 0, so the popup sits at the bottom edge of the parent's window.
    showAtLocation(parent, Gravity.BOTTOM, 0, 0);
  }
}
