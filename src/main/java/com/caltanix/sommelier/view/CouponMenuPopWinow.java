/*
 * Full-screen popup that lists coupons for single selection and, on confirm, reports the chosen
 * coupon, or null, to an RxJava action. setData builds the adapter over the caller's list. A row
 * click clears the checked flag on every coupon in that list and then toggles the tapped one, so
 * the CouponInfo flags act as the selection state that rows redraw from. show plays an enter
 * animation on the top view. An exit animation is loaded with this popup as its listener, and its
 * end posts a dismiss.
 */
package com.caltanix.sommelier.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.biz.app.entity.CouponInfo;
import com.biz.app.util.PriceUtil;
import com.biz.app.util.TimeUtil;
import com.caltanix.sommelier.R;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * 选择优惠券弹屏
 */
public class CouponMenuPopWinow extends PopupWindow implements View.OnClickListener,Animation.AnimationListener
{
    private Context mContext;
    private TextView tv_confirm;
    private ListView listview;
    private TextView tv_cancel;
    private View topView;
    private SimpleAdapter adapter;
    private boolean isSelected;

    private Action1<CouponInfo> onNext;

    /**
     * The current selection, null when none; confirm emits this value.
     */
    private CouponInfo selectCouponInfo = null;



    @Override
    public void onAnimationStart(Animation animation)
    {
        isAniming=true;
    }

    /**
     * The dismiss is posted to the current thread's looper rather than called directly, so it runs
     * after this animation callback returns.
     */
    @Override
    public void onAnimationEnd(Animation animation)
    {
        isAniming=false;
        new Handler().post(new Runnable()
        {
            @Override
            public void run()
            {
                dismiss();
            }
        });
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    public void setOnNext(Action1<CouponInfo> onNext)
    {
        this.onNext = onNext;
    }


    public CouponMenuPopWinow(Context context)
    {
        super(context);
        mContext = context;
        init();
    }

    private Animation enterAnimation;
    private Animation exitAnimation;
    private boolean isAniming;

    /**
     * The background drawable lets outside touches dismiss the window, and only the exit animation
     * gets this popup as its listener.
     */
    private void init()
    {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_coupon_list, null);
        view.setOnClickListener(this);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        enterAnimation = AnimationUtils.loadAnimation(mContext, R.anim.share_popup_enter);
        exitAnimation = AnimationUtils.loadAnimation(mContext, R.anim.share_popup_exit);
        exitAnimation.setAnimationListener(this);
        findViewById(view);
        setListener();
    }

    private void setListener()
    {
        tv_confirm.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    private void findViewById(View view)
    {
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        listview = (ListView) view.findViewById(R.id.listview);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        topView = view.findViewById(R.id.topView);
    }

    private List<CouponInfo> data;




    /**
     * The list is kept by reference. Row clicks change the checked flags on its elements, and the
     * adapter reads the same list. A null list shows zero rows.
     */
    public void setData(List<CouponInfo> data)
    {

        this.data = data;
        adapter = new SimpleAdapter(mContext, data);
        listview.setAdapter(adapter);
    }

    public List<CouponInfo> getData()
    {
        return data;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Emits selectCouponInfo, which is null when nothing is chosen, then dismisses.
            case R.id.tv_confirm:
                Observable.just(selectCouponInfo).subscribe(onNext);
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * getCount treats a null list as empty, while getItem and getView index the list directly.
     */
    class SimpleAdapter extends BaseAdapter
    {
        private Context context;
        private List<CouponInfo> list;

        public SimpleAdapter(Context context, List<CouponInfo> list)
        {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount()
        {
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int i)
        {
            return list.get(i);
        }

        @Override
        public long getItemId(int i)
        {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            // A new row view is inflated for every position and the recycled view is ignored, so
            // each row binds its own listener and radio button.
            View convertView = LayoutInflater.from(context).inflate(R.layout.listitem_coupon_menu, viewGroup, false);
            TextView tv_coupon_name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            TextView tv_coupon_description = (TextView) convertView.findViewById(R.id.tv_coupon_description);

            TextView tv_coupon_face_value = (TextView) convertView.findViewById(R.id.tv_coupon_face_value);
            TextView tv_order_money = (TextView) convertView.findViewById(R.id.tv_order_money);
            TextView tv_validity = (TextView) convertView.findViewById(R.id.tv_validity);
            final RadioButton radioButton_coupon = (RadioButton) convertView.findViewById(R.id.radioButton_coupon);
            final CouponInfo info = list.get(i);
            tv_coupon_name.setText(getLimitType(info));
            tv_coupon_description.setText(info.getName());
            tv_coupon_face_value.setText(PriceUtil.formatRMB(info.getReduceValue()));
            tv_order_money.setText(info.getDescription());
            // The validity text joins the start and end dates, formatted yyyy-MM-dd, between fixed
            // Chinese words.
            tv_validity.setText("有效期" + TimeUtil.format(info.getValidBeginDate(),
                    "yyyy-MM-dd") + "至" + TimeUtil.format(info.getValidEndDate(), "yyyy-MM-dd"));
            radioButton_coupon.setChecked(info.isChecked());
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Every coupon's flag is cleared first, then the tapped row is toggled from
                    // its radio state. Example: with A checked, tapping B clears A and B, finds
                    // B's radio unchecked, checks B, selects it and notifies the adapter so A's
                    // row redraws unchecked. Tapping B again clears all flags, finds B's radio
                    // checked, unchecks it and sets the selection to null; no refresh is needed
                    // because the other rows already show unchecked.
                    if (data != null)
                    {
                        for (final CouponInfo item : data)
                        {
                            item.setChecked(false);
                            selectCouponInfo=null;
                        }
                    }
                    if (radioButton_coupon.isChecked())
                    {
                        radioButton_coupon.setChecked(false);
                        info.setChecked(false);
                        selectCouponInfo=null;
                    }
                    else
                    {
                        radioButton_coupon.setChecked(true);
                        info.setChecked(true);
                        selectCouponInfo=info;
                        adapter.notifyDataSetChanged();
                    }

                }
            });

            return convertView;
        }

        /**
         * Turns the coupon's limit object type code into a short label; unknown codes give "",
         * never null. For example, 102 gives the sommelier label and 1 the general label.
         */
        public String getLimitType(CouponInfo info)
        {
            String text = null;
            switch (info.getLimitObjType())
            {
                case 10003:
                    text = "课程";
                    break;
                case 102:
                    text = "侍酒师";
                    break;
                case 1:
                    text = "通用";
                    break;
                case 10001:
                    text = "酒";
                    break;
                case 10002:
                    text = "餐";
                    break;
                case 1000102:
                    text = "葡萄酒";
                    break;
                case 1000101:
                    text = "白酒";
                    break;
                case 1000103:
                    text = "啤酒";
                    break;
                case 1000104:
                    text = "洋酒";
                    break;
                default:
                    text = "";
                    break;
            }
            return text;
        }
    }

    /**
     * Centers the popup over v's window and runs the enter animation on the top view only, not on
     * the whole content.
     */
    public void show(View v)
    {
        this.showAtLocation(v, Gravity.CENTER, 0, 0);
        topView.startAnimation(enterAnimation);
    }
}
