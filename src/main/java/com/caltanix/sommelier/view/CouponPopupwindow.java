/*
 * Shows a list of coupons in a popup where one row is radio-checked, and reports the chosen row
 * index to a CallBack when the confirm text is tapped. The constructor sizes the window from the
 * screen, inflates dlg_coupon_list and hands the list to the inner SimpleAdapter. Tapping a row's
 * radio writes that row into checkedPosition and selectedPosition, which the adapter and onClick
 * share, then redraws every row so only that one stays checked. showPopupWindow toggles the
 * window, and the two static helpers measure a view at its unconstrained size.
 */
package com.caltanix.sommelier.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.biz.app.util.PriceUtil;
import com.biz.app.util.TimeUtil;
import com.biz.app.util.Utils;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.CouponsEntity;

import java.util.List;

public class CouponPopupwindow extends PopupWindow implements View.OnClickListener{
    private Context context;
    private TextView tv_confirm;
    private TextView tv_cancel;
    private CallBack mCallBack;
    private ListView listView;
    private SimpleAdapter adapter;
    /**
     * Index of the row drawn checked, which getView compares against each position. It starts
     * equal to selectedPosition, and the radio listener always sets both together.
     */
    private int checkedPosition =0;
    /**
     * Index handed to CallBack.confirm; a negative value means confirm reports nothing.
     */
    private int selectedPosition;

    /**
     * checkedPosition is the row drawn as checked when the list first appears.
     */
    public CouponPopupwindow(Context context , int dialogTop, List<CouponsEntity> list, int checkedPosition ,final CallBack mCallBack){
        super();
        this.checkedPosition = checkedPosition;
        this.selectedPosition = checkedPosition;
        this.context = context;
        this.mCallBack = mCallBack;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        // Height runs from dialogTop to the bottom of the screen, less a 25dp margin. For example,
        // a 1920px screen with dialogTop 300 and Utils.dip2px(25) returning 75 gives 1545px.
        int height = dm.heightPixels - dialogTop-Utils.dip2px(25.0F);

        final LayoutInflater inflater = LayoutInflater.from(context);
        View conentView = inflater.inflate(R.layout.dlg_coupon_list, null ,false);
        tv_confirm  = conentView.findViewById(R.id.tv_confirm);
        tv_cancel  =  conentView.findViewById(R.id.tv_cancel);
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        setContentView(conentView);
        setHeight(height);
        setWidth(width);
        // Focusable plus outside-touchable lets the window take key input and close on touches
        // outside it; the background drawable set below is fully transparent.
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popwindow_bottom_show);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        listView = conentView.findViewById(R.id.listview);
        adapter =  new SimpleAdapter(context);
        // The adapter keeps this reference rather than a copy and reads it on every getCount and
        // getView.
        adapter.setList(list);
        listView.setAdapter(adapter);
    }

    class SimpleAdapter extends BaseAdapter {
        private Context context;

        private List<CouponsEntity> list;

        public SimpleAdapter(Context context) {
            super();
            this.context = context;
        }


        public void setList(List<CouponsEntity> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // A null list shows as an empty popup instead of throwing.
            return list != null ? list.size(): 0;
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Each call inflates a fresh row and ignores convertView, so no radio listener bound
            // to another position is carried over.
            convertView  = LayoutInflater.from(context).inflate(R.layout.listitem_coupon_list,parent,false);
            TextView tv_coupon_name = convertView.findViewById(R.id.tv_coupon_name);//优惠券名称
            TextView tv_coupon_description = convertView.findViewById(R.id.tv_coupon_description);//优惠券描述
            TextView tv_coupon_face_value = convertView.findViewById(R.id.tv_coupon_face_value);//优惠券金额
            TextView tv_order_money = convertView.findViewById(R.id.tv_order_money);//订单金额
            TextView tv_validity = convertView.findViewById(R.id.tv_validity);//有效期
            CouponsEntity coupon = list.get(position);
            tv_coupon_name.setText(coupon.name);
            tv_coupon_description.setText(coupon.description);
            // The large amount is reduceValue, while faceValue is the order total named in the
            // minimum-spend line; both are formatted by PriceUtil.formatRMB.
            tv_coupon_face_value.setText(PriceUtil.formatRMB(coupon.reduceValue));
            tv_order_money.setText("订单满"+ PriceUtil.formatRMB(coupon.faceValue)+"元可用");
            String begin = TimeUtil.format(coupon.validBeginDate,"yyyy-MM-dd");
            String end = TimeUtil.format(coupon.validEndDate,"yyyy-MM-dd");
            tv_validity.setText("有效期"+begin+"至"+end);

            // The checked state is set before the listener is attached, so drawing a row never
            // fires the listener.
            RadioButton radioButton_coupon = convertView.findViewById(R.id.radioButton_coupon);
             if (checkedPosition==position){
                 radioButton_coupon.setChecked(true);
             }else {
                 radioButton_coupon.setChecked(false);
             }

            // A tap can only check a radio, not uncheck it. Checking row 2 sets both positions to
            // 2, and notifyDataSetChanged redraws all rows, which unchecks the row that was
            // checked before.
            radioButton_coupon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean
                        isChecked) {
                    selectedPosition = position;
                    checkedPosition = position;
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }



    public void showPopupWindow(View parent) {
        // Works as a toggle: a hidden popup drops down below parent, and a showing one is
        // dismissed.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }

    /**
     * Measures view with UNSPECIFIED specs on both axes, so it reports the height it wants without
     * parent limits; this replaces the view's current measured size.
     */
    public static int getWidgetHeight(View view){
        int width= View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int hight=View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(width, hight);
        return view.getMeasuredHeight(); // 获取高度
    }
    /**
     * Same unconstrained measure as getWidgetHeight, but returns the measured width.
     */
    public static int getWidgetWidth(View view){
        int width= View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int hight=View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        view.measure(width, hight);
        return view.getMeasuredWidth(); // 获取宽度
    }

    /**
     * selectedPosition starts at the row drawn as checked and follows each tapped radio. With no row
     * checked (checkedPosition -1) confirm only dismisses, like cancel.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_confirm://确定
                if (selectedPosition >= 0) {
                    mCallBack.confirm(selectedPosition);
                }
                // The window closes on confirm whether or not a position was reported.
                dismiss();
                break;
            case R.id.tv_cancel://取消
                dismiss();
            break;
        }
    }

    public interface CallBack {
        void confirm(int position);
        void cancel();
    }
}
