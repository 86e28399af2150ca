/*
 * A popup that slides in from the bottom and offers three payment rows. When a row is tapped, the
 * popup passes that row's view id to a callback from the caller and then dismisses itself. The
 * constructor sizes the window from the screen, binds the rows, and greys out and disables the
 * balance row when the price exceeds the balance. It then writes the formatted balance into a text
 * view. showPopupWindow switches between showing below an anchor and dismissing.
 */
package com.caltanix.sommelier.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.biz.app.util.PriceUtil;
import com.biz.app.util.Utils;
import com.caltanix.sommelier.R;

public class PaymentPopupwindow extends PopupWindow implements View.OnClickListener {

    private LinearLayout ll_alipay, ll_wechat_pay, ll_account_balance;
    private TextView tv_account_balance;
    private AppCompatImageView mgView_account_balance;
    private TextView tv_account_balance_money;
    private Context context;
    private CallBack callBack;
    private long price;//支付的价格

    /**
     * Each row reports its own layout id, so callers tell the choices apart by comparing against
     * those ids. The window closes after the callback returns.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_alipay:
                callBack.getPosition(R.id.ll_alipay);
                dismiss();
                break;
            case R.id.ll_wechat_pay:
                callBack.getPosition(R.id.ll_wechat_pay);
                dismiss();
                break;
            case R.id.ll_account_balance:
                callBack.getPosition(R.id.ll_account_balance);
                dismiss();
                break;
        }
    }

    /**
     * 设置回调接口
     */
    public interface CallBack {
        void getPosition(int id);
    }

    public PaymentPopupwindow(Context context, CallBack callBack, int navigationBarHeight,
        long price, long balance) {
        this.price = price;
        this.context = context;
        this.callBack = callBack;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Height is the screen height minus the navigation bar and 25 dp. For example, with a 1920
        // px screen, a 144 px bar and dip2px(25) giving 75, the height is 1701 px.
        height = height - navigationBarHeight - Utils.dip2px(25);
        View layout = LayoutInflater.from(context).inflate(R.layout.popupwindow_payment, null, false);
        ll_alipay = (LinearLayout) layout.findViewById(R.id.ll_alipay);
        ll_wechat_pay = (LinearLayout) layout.findViewById(R.id.ll_wechat_pay);
        ll_account_balance = (LinearLayout) layout.findViewById(R.id.ll_account_balance);
        tv_account_balance = ((TextView) layout.findViewById(R.id.tv_account_balance));
        mgView_account_balance = ((AppCompatImageView) layout.findViewById(R.id.mgView_account_balance));
        tv_account_balance_money = ((TextView) layout.findViewById(R.id.tv_account_balance_money));
        ll_alipay.setOnClickListener(this);
        ll_wechat_pay.setOnClickListener(this);
        ll_account_balance.setOnClickListener(this);
        // Disabling must come after setOnClickListener, because setting a listener makes a view
        // clickable again. When price equals balance, the row stays usable.
        if (price > balance) {
            ll_account_balance.setClickable(false);
            mgView_account_balance.setImageResource(R.drawable.ic_balance_paid_nomal);
            tv_account_balance_money.setTextColor(ContextCompat.getColor(context,R.color.color_a3a3a3));
            tv_account_balance.setTextColor(ContextCompat.getColor(context,R.color.color_a3a3a3));
        }
        tv_account_balance.setText(PriceUtil.format(balance));
        setContentView(layout);
        setHeight(height);
        setWidth(width);
        setFocusable(true);
        setOutsideTouchable(true);
        this.setAnimationStyle(R.style.popwindow_bottom_show);
        // ColorDrawable(0) is fully transparent, so the window gets a background without drawing
        // anything behind the layout.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
    }

    //计算指定的 View 的高宽
    public static int getWidgetHeight(View view) {
        // An UNSPECIFIED spec with size 0 lets the view report the size it wants, with no parent
        // limit. The view is measured again on every call.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }

    public static int getWidgetWidth(View view) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredWidth();
    }

    /**
     * 显示popupWindow
     */
    public void showPopupWindow(View parent) {
        // A call made while the window is showing closes it, so repeated taps on the same anchor
        // open and close it in turn.
        if (!isShowing()) {
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }
}
