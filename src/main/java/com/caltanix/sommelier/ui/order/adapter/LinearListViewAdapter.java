/*
 * Builds the rows of a linear, non-recycling list of order items. For each index, getView inflates
 * a fresh coupon-food row, looks up six child views and fills them from the OrderItem at that
 * position: logo, name, face value, price, use limit and count. The items come from the list
 * handed to the base adapter, so every entry must be an OrderItem.
 */
package com.caltanix.sommelier.ui.order.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.util.ViewHolderUtils;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.OrderItem;
import com.caltanix.sommelier.ui.base.LinearLayoutBaseAdapter;

import java.util.List;

public class LinearListViewAdapter extends LinearLayoutBaseAdapter {

    public LinearListViewAdapter(Context context, List<?> sourceLists) {
        super(context, sourceLists);
    }

    public LinearListViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int index) {
        // A new row is inflated on every call with a null parent, so nothing is reused and no
        // parent layout params are applied.
        View convertView = LayoutInflater.from(context).inflate(R.layout.listitem_coupon_food, null);

        CustomDraweeView ivPhoto = ViewHolderUtils.get(convertView, R.id.iv_photo);
        TextView tvTitle = ViewHolderUtils.get(convertView, R.id.tv_title);
        TextView tvBenefit = ViewHolderUtils.get(convertView, R.id.tv_benefit);
        TextView tvPosition = ViewHolderUtils.get(convertView, R.id.tv_position);
        TextView tvPrice = ViewHolderUtils.get(convertView, R.id.tv_price);
        TextView tvCount = ViewHolderUtils.get(convertView, R.id.tv_count);

        // The cast assumes each element of the source list is an OrderItem; any other type throws
        // ClassCastException here.
        OrderItem coupon = (OrderItem) getItem(index);
        // The same default photo is passed for both image options, so a row without a usable logo
        // still shows an image.
        LoadImageUtil.Builder().load(coupon.logo).defaultBack().http()
                .build().imageOptions(R.mipmap.icon_default_photo, R.mipmap.icon_default_photo).displayImage(ivPhoto);
        tvTitle.setText(coupon.name);
        // The face value goes through PriceUtil.format and is placed in front of a fixed Chinese
        // coupon label.
        tvBenefit.setText(String.format("%s元现金优惠券", PriceUtil.format(coupon.faceValue)));
        // The formatted price is parsed as HTML, so any markup PriceUtil.formatRMB returns is
        // rendered, not shown as text.
        tvPrice.setText(Html.fromHtml(PriceUtil.formatRMB(coupon.price)));
        tvPosition.setText(coupon.useLimit);
        // %d needs productSize to be an integer type or the format throws; for example, 3 shows as
        // "x 3".
        tvCount.setText(String.format("x %d", coupon.productSize));

        return convertView;
    }
}
