/*
 * A full-screen popup built from the order-status layout, with name, phone, status, warning and
 * photo views, shown centred over an anchor view. Only the close button gets a listener, and
 * tapping it dismisses the window.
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
import android.widget.TextView;

import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;

public class OrderStatusWindow extends RxBasePopupWindow {

    private TextView tv_name, tv_phone, tv_order_status, tv_warning;
    private ImageButton btn_close;
    private Button btn_go;
    private CustomDraweeView iv_photo;

    /**
     * init reads the context field inherited from RxBasePopupWindow, so the superclass constructor
     * must set that field before init runs.
     */
    public OrderStatusWindow(Context context) {
        super(context);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.popupwindow_order_status, null);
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

    public void show(View v) {
        this.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    private void setListener() {
        // The window itself is the listener. onClick below forwards every click to the superclass
        // before it checks for the close button.
        btn_close.setOnClickListener(this);
    }

    private void findViewById(View view) {
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_phone = (TextView) view.findViewById(R.id.tv_phone);
        tv_order_status = (TextView) view.findViewById(R.id.tv_order_status);
        btn_close = (ImageButton) view.findViewById(R.id.btn_close);
        tv_warning = (TextView) view.findViewById(R.id.tv_warning);
        iv_photo = (CustomDraweeView) view.findViewById(R.id.iv_photo);
    }

    public void setData() {
    }

    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_close:
                // The isShowing check makes a repeated close tap harmless.
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }
}
