/*
 * Builds one row per customer for a LinearLayout-based list, showing the customer's photo, name
 * and price. getView inflates a fresh row for each position, with no view reuse, so every call
 * costs a new inflation.
 */
package com.caltanix.sommelier.ui.order.rated.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.util.ViewHolderUtils;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.CustomerInfo;
import com.caltanix.sommelier.ui.base.LinearLayoutBaseAdapter;

public class RateCustomerAdapter extends LinearLayoutBaseAdapter {

    public RateCustomerAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position) {
        // Reuses the sommelier detail layout; the customer's fields fill its sommelier-named
        // views.
        View view = View.inflate(context, R.layout.include_sommelier_detail, null);
        // Items must be CustomerInfo, otherwise this cast throws.
        CustomerInfo customerInfo = (CustomerInfo) getItem(position);
        CustomDraweeView iv_head_photo = ViewHolderUtils.get(view, R.id.iv_head_photo);
        TextView tv_sommelier_name = ViewHolderUtils.get(view, R.id.tv_sommelier_name);
        TextView tv_sommelier_price = ViewHolderUtils.get(view, R.id.tv_sommelier_price);
        // Loads the logo over http, with the default photo shown both while loading and if loading
        // fails.
        LoadImageUtil
                .Builder()
                .load(customerInfo.logo)
                .defaultBack()
                .http()
                .build()
                .imageOptions(R.mipmap.icon_default_photo, R.mipmap.icon_default_photo)
                .displayImage(iv_head_photo);
        tv_sommelier_name.setText(customerInfo.name);
        // Price text comes from PriceUtil.formatRMB, so formatting rules stay in that one place.
        tv_sommelier_price.setText(PriceUtil.formatRMB(customerInfo.price));
        return view;
    }
}
