/*
 * Shows AdvertisementInfo entries in a RecyclerView, one listitem_advertisement row each with
 * name, photo, rank, score and price. onCreateViewHolder and onBindViewHolder delegate to
 * createItemViewHolder and bindItemView, and each holder looks up its row views once.
 */
package com.caltanix.sommelier.ui.order.pay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.AdvertisementInfo;

public class AdvertisementAdapter extends BaseRecyclerViewAdapter {

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public AdvertisementAdapter(Context context) {
        super(context);
    }


    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater(R.layout.listitem_advertisement, parent);
        return new AdvertisementViewHolder(convertView);
    }

    public void bindItemView(BaseViewHolder holder, int position) {
        AdvertisementViewHolder viewHolder = (AdvertisementViewHolder) holder;
        // Every item in the adapter's data must be an AdvertisementInfo, or this cast throws
        // ClassCastException.
        AdvertisementInfo wine = (AdvertisementInfo) getItem(position);
        viewHolder.nameView.setText(wine.getName());
        // While the icon URL loads, the same default photo resource is passed for both image
        // options.
        LoadImageUtil.Builder().load(wine.getIcon()).defaultBack().http().build()
                .imageOptions(R.mipmap.icon_default_photo,
                        R.mipmap.icon_default_photo).displayImage(viewHolder.photoView);
        viewHolder.levelView.setText(wine.getRank());
        // The score goes through PriceUtil.formatScoreInteger and gets a "分" suffix, while the
        // price is shown unformatted after a "¥" sign.
        viewHolder.scoreView.setText(PriceUtil.formatScoreInteger(wine.getScore()) + "分");
        viewHolder.moneyView.setText("¥" + wine.getPrice());
    }

    class AdvertisementViewHolder extends BaseViewHolder {

        /**
         * Field initializers run after BaseViewHolder's constructor returns, so getView can find
         * the child views of the row passed to super(view).
         */
        TextView nameView = (TextView) getView(R.id.tvSommelierName);
        CustomDraweeView photoView = (CustomDraweeView) getView(R.id.ivPhoto);
        TextView levelView = (TextView) getView(R.id.tvLevel);
        TextView scoreView = (TextView) getView(R.id.tvScore);
        TextView moneyView = (TextView) getView(R.id.tvMoney);

        public AdvertisementViewHolder(View view) {
            super(view);
        }
    }
}
