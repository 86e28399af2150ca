/*
 * Builds one row view per OrderItem for a LinearLayoutBaseAdapter container: product image with a
 * placeholder, name, tags, a struck-through market price, the selling price and the quantity.
 * getView inflates a new view on each call and returns it fully filled, so nothing is carried
 * between rows.
 */
package com.caltanix.sommelier.ui.order.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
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

public class OrderWineAdapter extends LinearLayoutBaseAdapter {


    public OrderWineAdapter(Context context, List<? extends Object> list) {
        super(context, list);
    }

    /**
     * Builds the adapter with no list; items must be supplied some other way before any rows can
     * be drawn.
     */
    public OrderWineAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position) {
        // No convertView is passed in, so every call inflates a fresh layout.
        View convertView = View.inflate(context, R.layout.listitem_wine_item, null);
        CustomDraweeView wineIcon = ViewHolderUtils.get(convertView, R.id.iv_photo);
        TextView title = ViewHolderUtils.get(convertView, R.id.tv_title);
        TextView shopName = ViewHolderUtils.get(convertView, R.id.tv_shop_name);
        TextView oldPrice = ViewHolderUtils.get(convertView, R.id.tv_old_price);
        TextView newPrice = ViewHolderUtils.get(convertView, R.id.tv_new_price);
        TextView count = ViewHolderUtils.get(convertView, R.id.tv_count);

        // Items must be OrderItem objects, or this cast throws.
        OrderItem orderItem = (OrderItem) getItem(position);
        // The same placeholder resource is given for both image options, so a missing or failed
        // logo shows the default photo.
        LoadImageUtil.Builder()
                .load(orderItem.logo)
                .defaultBack().http().build()
                .imageOptions(R.mipmap.icon_default_photo, R.mipmap.icon_default_photo)
                .displayImage(wineIcon);
        title.setText(orderItem.name);
        shopName.setText(orderItem.tags);
        oldPrice.setText(PriceUtil.formatRMB(orderItem.marketPrice));
        // setFlags replaces all paint flags, so anti-aliasing is set again next to the
        // strike-through to keep the text smooth.
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        newPrice.setText(Html.fromHtml(PriceUtil.formatRMB(orderItem.price)));
        // A quantity of 3 is shown as "x 3".
        count.setText(String.format("x %d", orderItem.productSize));

        return convertView;
    }

}
