/*
 * Renders coupon entries as cards in a RecyclerView list. onCreateViewHolder inflates one item
 * layout and wraps it in a CouponViewHolder that caches its child views, and onBindViewHolder
 * casts the holder back and calls bindItem. bindItem reads the CouponInfo at that position from
 * the base adapter's list, styles the card by status code, fills in the name, description, amount
 * and validity range, and labels the limit type. The list itself is filled from outside, by
 * CouponViewModel through setList and addList.
 */
package com.caltanix.sommelier.ui.account.newcoupon;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.format.Time;
import android.view.LayoutInflater;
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

public class CouponRecyclerViewAdapter extends BaseRecyclerViewAdapter {

    CouponViewModel viewModel;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a CouponViewHolder, whatever
        // the view type.
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCouponViewHolder(parent, viewType);
    }

    public CouponRecyclerViewAdapter(Context context, final CouponViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    public BaseViewHolder createCouponViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the card the parent's layout
        // params and leaves attaching it to the RecyclerView; viewType is ignored, so every row
        // uses this one layout.
        View layout = LayoutInflater.from(getActivity())
                .inflate(R.layout.coupon_recyclerview_list_item, parent, false);

        return new CouponViewHolder(layout);
    }

    public void bindViewHolder(BaseViewHolder holder, int position) {
        CouponViewHolder couponHolder = (CouponViewHolder) holder;
        // bindItem changes nothing for a null item, so a row whose item is null keeps whatever an
        // earlier binding of this recycled holder left in its views.
        couponHolder.bindItem(position);
        // A new listener replaces the previous one on every bind; its onClick body is empty, so a
        // tap on the card has no effect.
        couponHolder.cardView.setOnClickListener(new ItemClickListener());
    }

    class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Looks up every child view once when the holder is created, so bindItem only rewrites text,
     * colours, backgrounds and visibility for each position it is bound to.
     */
    class CouponViewHolder extends BaseViewHolder {

        CardView cardView;
        TextView typeNameText;
        TextView titleText;
        TextView useTitleText;
        TextView moneyText;
        TextView rmbText;
        TextView dateText;
        ImageView statusImage;
        View divider;
        View dividerBottom;

        public CouponViewHolder(View itemView) {
            super(itemView);

            cardView = (CardView) itemView.findViewById(R.id.cardview);
            typeNameText = (TextView) itemView.findViewById(R.id.txt_type_name);
            titleText = (TextView) itemView.findViewById(R.id.txt_title);
            dateText = (TextView) itemView.findViewById(R.id.txt_date);
            useTitleText = (TextView) itemView.findViewById(R.id.txt_use_title);
            moneyText = (TextView) itemView.findViewById(R.id.txt_money);
            rmbText = (TextView) itemView.findViewById(R.id.txt_rmb);
            statusImage = (ImageView) itemView.findViewById(R.id.img_status);
            divider = itemView.findViewById(R.id.divider);
            dividerBottom = itemView.findViewById(R.id.divider_bottom);
        }

        public void bindItem(int position) {

            // The item comes from the list held by the base adapter, which CouponViewModel fills
            // with setList and addList.
            CouponInfo item = (CouponInfo) getItem(position);

            if (item != null) {
                // Each listed status sets every coloured view, so moving a recycled card between
                // 12, 13 and 14 restyles it fully; 13 and 14 share one grey palette and differ
                // only in the status drawable, while any other status keeps the colours and badge
                // from the card's previous binding.
                switch (item.getStatus()) {
                    case 12:
                        titleText.setTextColor(DrawableHelper.getColor(getActivity(), R.color.color_cba162));
                        useTitleText.setTextColor(DrawableHelper.getColor(getActivity(), R.color.color_cba162));
                        moneyText.setTextColor(DrawableHelper.getColor(getActivity(), R.color.color_cba162));
                        rmbText.setTextColor(DrawableHelper.getColor(getActivity(), R.color.color_cba162));
                        dateText.setTextColor(DrawableHelper.getColor(getActivity(), R.color.color_cba162));
                        typeNameText.setBackgroundColor(DrawableHelper.getColor(getActivity(), R.color.color_cba162));

                        divider.setBackgroundColor(CouponRecyclerViewAdapter.this.getColor(R.color.color_e9d6ba));
                        dividerBottom.setBackgroundColor(CouponRecyclerViewAdapter.this.getColor(R.color.color_cba162));

                        // Hidden first so a recycled card drops an old badge; the check below
                        // shows it again only when the end date lies ahead by at most 432000000
                        // ms, so an end 3 days away (259200000 ms) shows it, while an end already
                        // passed or 6 days away does not.
                        statusImage.setVisibility(View.GONE);

                        // show the near-expiry badge when less than five days remain
                        if (item.getValidEndDate() - System.currentTimeMillis() > 0 && item.getValidEndDate() - System.currentTimeMillis() <= 432000000) {
                            statusImage.setBackgroundResource(R.drawable.ic_coupon_status_near_over_time);
                            statusImage.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 13:
                        titleText.setTextColor(DrawableHelper.getColor(getActivity(), R.color.color_d2d2d2));
                        useTitleText.setTextColor(DrawableHelper.getColor(getActivity(), R.color.color_c2c2c2));
                        moneyText.setTextColor(DrawableHelper.getColor(getActivity(), R.color.color_c2c2c2));
                        rmbText.setTextColor(DrawableHelper.getColor(getActivity(), R.color.color_c2c2c2));
                        dateText.setTextColor(DrawableHelper.getColor(getActivity(), R.color.color_d2d2d2));
                        typeNameText.setBackgroundColor(DrawableHelper.getColor(getActivity(), R.color.color_d2d2d2));

                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setBackgroundResource(R.drawable.ic_coupon_status_over_time);

                        divider.setBackgroundColor(getColors(R.color.color_e4e4e4));
                        dividerBottom.setBackgroundColor(getColors(R.color.color_c2c2c2));
                        break;
                    case 14:
                        titleText.setTextColor(DrawableHelper.getColor(getActivity(), R.color.color_d2d2d2));
                        useTitleText.setTextColor(DrawableHelper.getColor(getActivity(), R.color.color_c2c2c2));
                        moneyText.setTextColor(DrawableHelper.getColor(getActivity(), R.color.color_c2c2c2));
                        rmbText.setTextColor(DrawableHelper.getColor(getActivity(), R.color.color_c2c2c2));
                        dateText.setTextColor(DrawableHelper.getColor(getActivity(), R.color.color_d2d2d2));
                        typeNameText.setBackgroundColor(DrawableHelper.getColor(getActivity(), R.color.color_d2d2d2));

                        statusImage.setVisibility(View.VISIBLE);
                        statusImage.setBackgroundResource(R.drawable.ic_coupon_status_used);

                        divider.setBackgroundColor(getColors(R.color.color_e4e4e4));
                        dividerBottom.setBackgroundColor(getColors(R.color.color_c2c2c2));
                        break;
                }

                titleText.setText(item.getName());
                useTitleText.setText(item.getDescription());
                moneyText.setText(String.valueOf(item.getReduceValue() / 100));

                dateText.setText("有效期" + TimeUtil.format(item.getValidBeginDate(), "yyyy-MM-dd")
                        + "至" + TimeUtil.format(item.getValidEndDate(), "yyyy-MM-dd"));

                Time time = new Time();
                time.set(item.getValidBeginDate());
                time.format("yyyy-MM-dd");

                // Maps limit object type codes to fixed label strings; a code not listed here
                // leaves typeNameText with the label from the card's previous binding, or with the
                // layout's default on a fresh card.
                switch (item.getLimitObjType()) {
                    case 1:
                        typeNameText.setText("通用");
                        break;
                    case 102:
                        typeNameText.setText("侍酒师");
                        break;
                    case 10001:
                        typeNameText.setText("酒");
                        break;
                    case 10002:
                        typeNameText.setText("餐");
                        break;
                    case 10003:
                        typeNameText.setText("考试");
                        break;
                    case 1000101:
                        typeNameText.setText("白酒");
                        break;
                    case 1000102:
                        typeNameText.setText("葡萄酒");
                        break;
                    case 1000103:
                        typeNameText.setText("啤酒");
                        break;
                    case 1000104:
                        typeNameText.setText("洋酒");
                        break;
                }

            }
        }


    }
}
