/*
 * Full-screen popup that shows an advertisement image taken from the user's popupAdUrl, with two
 * buttons. Construction inflates the layout, configures the window and wires both buttons. setData
 * must be called before the view button is tapped, because the click handler reads the stored
 * UserInfo to build the target URL. Cancel dismisses the popup. View opens a web page built from
 * two string resources plus the user id, with a fixed title, and leaves the popup showing.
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

import com.biz.app.util.LoadImageUtil;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.ui.webview.WebAdShowActivity_;

/**
 * 广告弹屏
 */
public class AdverPopupwindow extends PopupWindow implements View.OnClickListener {
    private Context context;

    public AdverPopupwindow(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private ImageButton btn_cancel;
    private CustomDraweeView iv_ad_skin;
    private Button btn_view;

    private void findViewById(View view) {
        btn_cancel = (ImageButton) view.findViewById(R.id.btn_cancel);
        iv_ad_skin = (CustomDraweeView) view.findViewById(R.id.iv_ad_skin);
        btn_view = (Button) view.findViewById(R.id.btn_view);
    }

    private void setListener() {
        btn_cancel.setOnClickListener(this);
        btn_view.setOnClickListener(this);
    }

    /**
     * A non-null background drawable is set together with outside-touchable and focusable, so that
     * taps outside the window can dismiss it.
     */
    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_adverpop_container, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        findViewById(view);
        setListener();
    }

    private UserInfo userInfo;

    /**
     * Loads the image over HTTP into the ad view with the image loader's default placeholder, and
     * keeps the user object for onClick.
     */
    public void setData(UserInfo userInfo) {
        this.userInfo = userInfo;
        LoadImageUtil.Builder()
                .http()
                .load(userInfo.popupAdUrl)
                .defaultBack()
                .build()
                .displayImage(iv_ad_skin);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_view:
                WebAdShowActivity_.intent(context).url(context.getString(R.string.api_init_master_head) + context.getString
                        (R.string.api_home_adver_url) + userInfo.getId()).title("拉新攻略").start();
                break;
        }
    }

    /**
     * Centers the popup in the window that holds v; v only supplies that window.
     */
    public void show(View v) {
        this.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
}
