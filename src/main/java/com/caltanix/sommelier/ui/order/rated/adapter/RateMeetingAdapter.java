/*
 * Builds one row per meeting item for a LinearLayout-based list. Each row shows two images, the
 * item's logo and the sommelier's picture, along with the sommelier's name, the item's name and
 * its price. getView inflates a fresh row for every position, with no view reuse.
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
import com.caltanix.sommelier.model.entity.MeetRateInfo;
import com.caltanix.sommelier.ui.base.LinearLayoutBaseAdapter;

public class RateMeetingAdapter extends LinearLayoutBaseAdapter {

    public RateMeetingAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position) {
        View view = View.inflate(context, R.layout.listitem_meeting_rated, null);

        // Items must be MeetRateInfo, otherwise this cast throws.
        MeetRateInfo item = (MeetRateInfo) getItem(position);

        CustomDraweeView iv_sommelier_photo = ViewHolderUtils.get(view, R.id.iv_sommelier_photo);
        TextView tv_name = ViewHolderUtils.get(view, R.id.tv_name);

        // The head photo, name and price views show the item itself; iv_sommelier_photo and
        // tv_name show the sommelier.
        CustomDraweeView iv_head_photo = ViewHolderUtils.get(view, R.id.iv_head_photo);
        TextView tv_sommelier_name = ViewHolderUtils.get(view, R.id.tv_sommelier_name);
        TextView tv_sommelier_price = ViewHolderUtils.get(view, R.id.tv_sommelier_price);

        // Both images load over http with the default photo as placeholder and fallback, so a
        // missing URL still shows a picture.
        LoadImageUtil
                .Builder()
                .load(item.logo)
                .defaultBack()
                .http()
                .build()
                .imageOptions(R.mipmap.icon_default_photo, R.mipmap.icon_default_photo)
                .displayImage(iv_head_photo);

        LoadImageUtil
                .Builder()
                .load(item.sommelierImage)
                .defaultBack()
                .http()
                .build()
                .imageOptions(R.mipmap.icon_default_photo, R.mipmap.icon_default_photo)
                .displayImage(iv_sommelier_photo);

        // Sommelier name and item name go into views whose names suggest the opposite; the
        // layout's labels decide what the user sees.
        tv_name.setText(item.sommelierName);
        tv_sommelier_name.setText(item.name);
        tv_sommelier_price.setText(PriceUtil.formatRMB(item.price));
        return view;
    }
}
