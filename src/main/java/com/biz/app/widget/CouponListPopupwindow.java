/*
 * Shows an order's coupons in a PopupWindow with one check box per row, acting as a single choice.
 * currentPosition holds the chosen row, or -1 for none. It starts from the constructor's position;
 * each check-box click sets or clears it and redraws the list. The confirm button passes it to
 * CallBack.confirm and dismisses the popup, while cancel only dismisses.
 */
package com.biz.app.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.biz.app.R;
import com.biz.app.entity.CouponInfo;
import com.biz.app.util.PriceUtil;
import com.biz.app.util.TimeUtil;
import com.biz.app.util.Utils;

import java.util.List;

public class CouponListPopupwindow extends PopupWindow implements View.OnClickListener {

    private CallBack mCallBack;
    private ListView listView;
    private Context context;

    private TextView tv_cancel;
    private TextView tv_confirm;

    private SimpleAdapter adapter;

    private int positionLast = -1;

    private long totalPrice = 0;
    private long reduceValue = 0;
    private long faceValue = 0;

    /**
     * Index of the chosen coupon in the list, or -1 when none is chosen. It is shared by the
     * adapter's rows and by onClick.
     */
    private int currentPosition = -1;

    public CouponListPopupwindow(Context context, CallBack mCallBack, int topOffset, List<CouponInfo> list, long totalPrice, int position) {
        currentPosition = position;
        this.context = context;
        this.totalPrice = totalPrice;
        this.mCallBack = mCallBack;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int pwidth = dm.widthPixels; //屏宽
        // For example, a 1920 px screen with topOffset 200 and Utils.dip2px(25) returning 50 gives
        // a height of 1670 px.
        int pheight = dm.heightPixels - topOffset - Utils.dip2px(25); // 屏高 - topOffset -底部dialog的高度

        View view = LayoutInflater.from(context).inflate(R.layout.dlg_coupon_list, null, false);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        setContentView(view);
        setHeight(pheight);
        setWidth(pwidth);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popwindow_bottom_show);
        // A transparent background drawable lets the focusable popup respond to outside touches
        // and the back key by dismissing.
        setBackgroundDrawable(new ColorDrawable(0));
        listView = (ListView) view.findViewById(R.id.listview);

        adapter = new SimpleAdapter(context);
        adapter.setList(list);
        listView.setAdapter(adapter);
    }

    /**
     * Measures with unspecified width and height, so the result is the size the view wants with no
     * parent limit. The view is left in its measured state.
     */
    public static int getWidgetHeight(View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredHeight();
    }

    public static int getWidgetWidth(View view) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return view.getMeasuredWidth();
    }

    /**
     * Acts as a toggle: the first call shows the popup below parent, and a call while it is
     * showing dismisses it.
     */
    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            showAsDropDown(parent);
        } else {
            dismiss();
        }
    }

    public void showPopupWindowBottom(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Confirm reports currentPosition even when it is -1, so the receiver must handle "no
        // coupon".
        if (v.getId() == R.id.tv_confirm) {
            mCallBack.confirm(currentPosition);
            dismiss();
        }else if (v.getId() == R.id.tv_cancel) {
            dismiss();
        }
    }

    /**
     * Binds CouponInfo rows. It reads and writes the outer currentPosition, so selection state
     * lives in the popup, not in the adapter.
     */
    class SimpleAdapter extends BaseAdapter {
        private Context context;
        private List<CouponInfo> list;

        public SimpleAdapter(Context context) {
            this.context = context;
        }

        public void setList(List<CouponInfo> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A list that was never set counts as empty, so no rows are drawn.
            return null != list ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call instead of reusing convertView, so each row
            // gets new views and a new click listener bound to its position.
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_coupon_list, parent, false);
            TextView tv_coupon_type = (TextView) convertView.findViewById(R.id.tv_coupon_type);
            TextView tv_coupon_description = (TextView) convertView.findViewById(R.id.tv_coupon_description);
            final TextView tv_coupon_face_value = (TextView) convertView.findViewById(R.id.tv_coupon_face_value);
            TextView tv_coupon_name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            TextView tv_validity = (TextView) convertView.findViewById(R.id.tv_validity);
            final AppCompatCheckBox box = (AppCompatCheckBox) convertView.findViewById(R.id.cbCoupon);
            CouponInfo couponInfo = list.get(position);
            // Maps the coupon's limit type code to a label. Any code not listed leaves the type
            // text as it was inflated.
            int limitObjTypeInt = Integer.valueOf(couponInfo.getLimitObjType());
            switch (limitObjTypeInt) {
                case 1:
                    tv_coupon_type.setText("通用券");
                    break;
                case 10001:
                    tv_coupon_type.setText("酒");
                    break;
                case 10002:
                    tv_coupon_type.setText("餐券");
                    break;
                case 10003:
                    tv_coupon_type.setText("考试优惠券");
                    break;
                case 1000101:
                    tv_coupon_type.setText("白酒");
                    break;
                case 1000102:
                    tv_coupon_type.setText("葡萄酒");
                    break;
                case 1000103:
                    tv_coupon_type.setText("啤酒");
                    break;
                case 1000104:
                    tv_coupon_type.setText("洋酒");
                    break;
                default:
                    break;
            }
            tv_coupon_description.setText(couponInfo.getDescription());
            faceValue = couponInfo.getFaceValue();
            // The amount shown is the reduce value, formatted by PriceUtil.formatRMB. faceValue
            // and reduceValue are overwritten by each row as it is drawn.
            tv_coupon_face_value.setText(PriceUtil.formatRMB(couponInfo.getReduceValue()));
            tv_coupon_name.setText(couponInfo.getName());
            reduceValue = couponInfo.getReduceValue();
            tv_validity.setText("有效期" + TimeUtil.format(couponInfo.getValidBeginDate(), "yyyy-MM-dd") + "至" + TimeUtil.format(couponInfo.getValidEndDate(), "yyyy-MM-dd"));

            // With no selection, the box keeps its inflated state and the coupon's checked flag is
            // left as it was. Otherwise only the chosen row is checked, and each CouponInfo's flag
            // is synced as its row is drawn.
            if (currentPosition != -1){
                if (currentPosition==position){
                    box.setChecked(true);
                    couponInfo.setChecked(true);
                }
                else {
                    box.setChecked(false);
                    couponInfo.setChecked(false);
                }
            }
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box has already toggled when this runs. Checking selects this row and
                    // unchecking clears the selection; notifyDataSetChanged then redraws every
                    // row, so any other checked box is cleared.
                    if (box.isChecked()) {
                        currentPosition = position;
                    } else {
                        currentPosition = -1;
                    }
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    public interface CallBack {
        void confirm(int position);

        void cancel();
    }
}
