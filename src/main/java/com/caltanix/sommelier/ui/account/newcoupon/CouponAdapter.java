/*
 * Binds CouponInfo items to listitem_coupon rows in a RecyclerView, with onCreateViewHolder and
 * onBindViewHolder delegating to createCouponHolder and bindCoupon. bindCoupon colours the row by
 * status, then overlays a near-expiry badge when the end date is less than five days away. It also
 * fills the name, the amounts and the validity dates, and sets a type label from the limit object
 * type. Items come from the base class getItem and are cast to CouponInfo.
 */
package com.caltanix.sommelier.ui.account.newcoupon;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.entity.CouponInfo;
import com.biz.app.util.DrawableHelper;
import com.biz.app.util.TimeUtil;
import com.caltanix.sommelier.R;

public class CouponAdapter extends BaseRecyclerViewAdapter {
    private Context context;
    /**
     * Holds only the most recently inflated row; each createCouponHolder call overwrites it.
     */
    private View inflatedView;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCoupon((BaseViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCouponHolder(parent, viewType);
    }

    protected CouponAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, and createCouponHolder ignores viewType.
        return super.getItemViewType(position);
    }

    public BaseViewHolder createCouponHolder(ViewGroup parent, int viewType) {
        inflatedView = inflater(R.layout.listitem_coupon, parent);

        return new CouponViewHolder(inflatedView);
    }

    public void bindCoupon(BaseViewHolder holder, int position) {
        // The casts assume the holder came from createCouponHolder and the item is a CouponInfo;
        // otherwise they throw ClassCastException.
        CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
        CouponInfo couponInfo = (CouponInfo) getItem(position);

        // Status 11 applies no styling of its own; 14, a used coupon, is greyed with the used badge.
        // Any status not listed gets the same styling as 12.
        switch (couponInfo.getStatus()){
            // Usable coupon: text, type label, divider and bottom bar take the usable colour, and
            // the status badge is hidden.
            case 12:
                couponViewHolder.nameView.setTextColor(DrawableHelper.getColor(context, R.color.color_coupon_can_be_use));
                couponViewHolder.enoughMoneyView.setTextColor(DrawableHelper.getColor(context, R.color.color_coupon_can_be_use));
                couponViewHolder.moneyView.setTextColor(DrawableHelper.getColor(context, R.color.color_coupon_can_be_use));
                couponViewHolder.rmbView.setTextColor(DrawableHelper.getColor(context, R.color.color_coupon_can_be_use));
                couponViewHolder.dateView.setTextColor(DrawableHelper.getColor(context, R.color.color_coupon_can_be_use));
                couponViewHolder.typeView.setBackgroundColor(DrawableHelper.getColor(context, R.color.color_coupon_can_be_use));
                couponViewHolder.dividerView.setBackgroundColor(DrawableHelper.getColor(context, R.color.color_coupon_can_be_use));
                couponViewHolder.bottomView.setBackgroundColor(DrawableHelper.getColor(context, R.color.color_coupon_can_be_use));
                couponViewHolder.statusView.setVisibility(View.GONE);
                break;
            // Holders are recycled, so a status-11 row keeps whatever colours and badge its holder
            // had from the coupon it showed before.
            case 11:
                break;
            // Expired coupon: text is greyed and the over-time badge is shown, and the divider and
            // bottom bar use that same drawable as their background instead of a colour.
            case 13:
                couponViewHolder.nameView.setTextColor(DrawableHelper.getColor(context, R.color.color_coupon_can_not_be_use));
                couponViewHolder.enoughMoneyView.setTextColor(DrawableHelper.getColor(context, R.color.color_coupon_can_not_be_use));
                couponViewHolder.moneyView.setTextColor(DrawableHelper.getColor(context, R.color.color_coupon_can_not_be_use));
                couponViewHolder.rmbView.setTextColor(DrawableHelper.getColor(context, R.color.color_coupon_can_not_be_use));
                couponViewHolder.dateView.setTextColor(DrawableHelper.getColor(context, R.color.color_coupon_can_not_be_use));
                couponViewHolder.typeView.setBackgroundColor(DrawableHelper.getColor(context, R.color.color_coupon_can_not_be_use));
                couponViewHolder.statusView.setVisibility(View.VISIBLE);
                couponViewHolder.statusView.setBackgroundResource(R.drawable.ic_coupon_status_over_time);
                couponViewHolder.dividerView.setBackgroundResource(R.drawable.ic_coupon_status_over_time);
                couponViewHolder.bottomView.setBackgroundResource(R.drawable.ic_coupon_status_over_time);

                break;
            case 14:
                couponViewHolder.nameView.setTextColor(DrawableHelper.getColor(context, R.color.color_coupon_can_not_be_use));
                couponViewHolder.enoughMoneyView.setTextColor(DrawableHelper.getColor(context, R.color.color_coupon_can_not_be_use));
                couponViewHolder.moneyView.setTextColor(DrawableHelper.getColor(context, R.color.color_coupon_can_not_be_use));
                couponViewHolder.rmbView.setTextColor(DrawableHelper.getColor(context, R.color.color_coupon_can_not_be_use));
                couponViewHolder.dateView.setTextColor(DrawableHelper.getColor(context, R.color.color_coupon_can_not_be_use));
                couponViewHolder.typeView.setBackgroundColor(DrawableHelper.getColor(context, R.color.color_coupon_can_not_be_use));
                couponViewHolder.statusView.setVisibility(View.VISIBLE);
                couponViewHolder.statusView.setBackgroundResource(R.drawable.ic_coupon_status_used);
                // Unlike status 13, the divider and bottom bar get the plain unusable colour
                // rather than a drawable.
                couponViewHolder.dividerView.setBackgroundColor(DrawableHelper.getColor(context, R.color.color_coupon_can_not_be_use));
                couponViewHolder.bottomView.setBackgroundColor(DrawableHelper.getColor(context, R.color.color_coupon_can_not_be_use));
                break;
            default:
                couponViewHolder.nameView.setTextColor(DrawableHelper.getColor(context, R.color.color_coupon_can_be_use));
                couponViewHolder.enoughMoneyView.setTextColor(DrawableHelper.getColor(context, R.color.color_coupon_can_be_use));
                couponViewHolder.moneyView.setTextColor(DrawableHelper.getColor(context, R.color.color_coupon_can_be_use));
                couponViewHolder.rmbView.setTextColor(DrawableHelper.getColor(context, R.color.color_coupon_can_be_use));
                couponViewHolder.dateView.setTextColor(DrawableHelper.getColor(context, R.color.color_coupon_can_be_use));
                couponViewHolder.typeView.setBackgroundColor(DrawableHelper.getColor(context, R.color.color_coupon_can_be_use));
                couponViewHolder.dividerView.setBackgroundColor(DrawableHelper.getColor(context, R.color.color_coupon_can_be_use));
                couponViewHolder.bottomView.setBackgroundColor(DrawableHelper.getColor(context, R.color.color_coupon_can_be_use));
                couponViewHolder.statusView.setVisibility(View.GONE);
                break;
        }
        // expires within the next five days
        if(couponInfo.getValidEndDate() - System.currentTimeMillis() > 0   && couponInfo.getValidEndDate() - System.currentTimeMillis() <= 5*24*60*60*1000){
            // 5*24*60*60*1000 is 432,000,000 ms, which fits in an int. The remaining time must be
            // above zero, so coupons already past their end date are excluded. This runs after the
            // status switch and replaces the badge chosen there, so a status-12 coupon ending in
            // two days shows the near-expiry badge.
            couponViewHolder.statusView.setBackgroundResource(R.drawable.ic_coupon_status_near_over_time);
            couponViewHolder.statusView.setVisibility(View.VISIBLE);
        }

        couponViewHolder.nameView.setText(couponInfo.getName());
        // Both amounts are divided by 100 before display: the face value goes into the
        // spend-threshold label and the reduce value into the amount.
        couponViewHolder.enoughMoneyView.setText("满" + couponInfo.getFaceValue()/100 + "元可用");
        // Appending "" turns the number into a string, so setText(CharSequence) is called rather
        // than setText(int), which would read the number as a resource id.
        couponViewHolder.moneyView.setText(couponInfo.getReduceValue()/100+"");
        // The validity range is shown as the begin and end dates, both formatted yyyy-MM-dd.
        couponViewHolder.dateView.setText("有效期" + TimeUtil.format(couponInfo.getValidBeginDate(), "yyyy-MM-dd") + "至" + TimeUtil.format(couponInfo.getValidEndDate(), "yyyy-MM-dd"));

        // Types not listed here clear the label text.
        switch (Integer.valueOf(couponInfo.getLimitObjType())){
            case 1:
                couponViewHolder.typeView.setText("通用券");
                break;
            case 10001:
                couponViewHolder.typeView.setText("酒");
                break;
            case 10002:
                couponViewHolder.typeView.setText("餐券");
                break;
            case 102:
                couponViewHolder.typeView.setText("侍酒师优惠券");
                break;
            case 10003:
                couponViewHolder.typeView.setText("考试优惠券");
                break;
            default:
                couponViewHolder.typeView.setText("");
                break;
        }
    }

    /**
     * Looks up every row view once per inflated row, so binding a recycled holder needs no further
     * lookups.
     */
    class CouponViewHolder extends BaseViewHolder{
        TextView typeView;
        TextView nameView;
        TextView dateView;
        TextView enoughMoneyView;
        ImageView statusView;
        TextView moneyView;
        TextView rmbView;
        View dividerView;
        View bottomView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            typeView = (TextView) getView(R.id.tvCouponType);
            nameView = (TextView) getView(R.id.tvCouponName);
            dateView = (TextView) getView(R.id.tvCouponStartAndDeadLine);
            enoughMoneyView = (TextView) getView(R.id.tvCouponEnoughMoney);
            statusView = (ImageView) getView(R.id.ivCouponStatus);
            moneyView = (TextView) getView(R.id.tvCouponMoney);
            rmbView = (TextView) getView(R.id.tvRMB);
            // The divider and the bottom bar are plain Views, and only their backgrounds are ever
            // set.
            dividerView = getView(R.id.vDiver);
            bottomView = getView(R.id.vBottom);
        }
    }
}
