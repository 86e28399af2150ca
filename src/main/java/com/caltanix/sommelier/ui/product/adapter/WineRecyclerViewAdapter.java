/*
 * Shows wine rows in a RecyclerView. onCreateViewHolder inflates each row into a WineViewHolder
 * that finds its child views once, and onBindViewHolder goes through bindItem, which fills the row
 * from the item at that position and attaches fresh click handlers. Item data, the view model,
 * strings and the activity come from the parent adapter. A tap on the row opens the wine detail
 * screen for that item, and a tap on the favourite area hands the item and a favourite action
 * built by the view model to FavoriteClickListener.
 */
package com.caltanix.sommelier.ui.product.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.app.base.BaseViewHolder;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.product.WineDetailActivity_;
import com.caltanix.sommelier.ui.product.model.ProductViewModel;

public class WineRecyclerViewAdapter extends ProductBaseRecyclerViewAdapter {

    public WineRecyclerViewAdapter(Context context, ProductViewModel viewModel) {
        super(context, viewModel);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter creates comes from createItemHolder,
        // which returns a WineViewHolder.
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params are resolved against the list, while
        // attachToRoot is false because RecyclerView attaches the row itself.
        View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_wine_recyclerview_item, parent, false);
        return new WineViewHolder(rowView);
    }

    public void bindItem(BaseViewHolder h, int position) {
        WineViewHolder holder = (WineViewHolder) h;
        holder.bind(position);
        ProductInfo.ItemsEntity entity = getItem(position);
        // Holders are reused for other positions, so both listeners are replaced on every bind;
        // each one captures the item of the current position rather than the holder, so a recycled
        // row never acts on the item it showed before.
        holder.rootView.setOnClickListener(new WineItemClickListener(entity));
        holder.cancelWrapper.setOnClickListener(new FavoriteClickListener(getItem(position),
                viewModel.createFavoriteAction(position, "10001")));
    }

    class WineItemClickListener implements View.OnClickListener {
        ProductInfo.ItemsEntity item;

        public WineItemClickListener(ProductInfo.ItemsEntity item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The detail screen receives the captured item's id under the key "id".
            WineDetailActivity_.intentBuilder(WineRecyclerViewAdapter.this.getActivity())
                    .extra("id", item.id)
                    .start();
        }
    }

    class WineViewHolder extends BaseViewHolder {
        private View rootView;

        private CustomDraweeView pictureView;
        private ImageView saveImage;
        private View cancelWrapper;
        private TextView titleView;
        private TextView costPriceView;
        private TextView avgPriceView;
        private TextView scaleView;

        public WineViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            this.pictureView = (CustomDraweeView) getView(R.id.picture);
            this.saveImage = (ImageView) getView(R.id.img_save);
            this.cancelWrapper = getView(R.id.cancel_wrapper);
            this.titleView = (TextView) getView(R.id.tv_title);
            this.costPriceView = (TextView) getView(R.id.tv_cost_price);
            this.avgPriceView = (TextView) getView(R.id.tv_price_avg);
            this.scaleView = (TextView) getView(R.id.tv_scale);
        }

        public void bind(int position) {
            ProductInfo.ItemsEntity wine = WineRecyclerViewAdapter.this.getItem(position);
            this.titleView.setText(wine.name);
            this.costPriceView.setText(WineRecyclerViewAdapter.this.getString(R.string.market_price, PriceUtil.formatRMB(wine.marketPrice)));
            // setFlags replaces the whole flag set, so the market price ends up struck through and
            // antialiased, and any other flag the paint had is dropped.
            this.costPriceView.getPaint().setFlags(Paint
                    .STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            this.avgPriceView.setText(WineRecyclerViewAdapter.this.getString(R.string.sell_price, PriceUtil.formatRMB(wine.suggestedPrice)));
            this.scaleView.setText(WineRecyclerViewAdapter.this.getString(R.string.ticheng_money, PriceUtil.formatRMB(wine.commissionAmount)));
            // Only a favorite value of exactly 1 shows the selected icon; 0 or any other value
            // shows the normal one. The icon is set on every bind so a recycled row never keeps
            // the previous item's state.
            if (wine.favorite == 1)
                this.saveImage.setImageResource(R.drawable.ic_favorites_selected);
            else
                this.saveImage.setImageResource(R.drawable.ic_favorites_normal);

            LoadImageUtil.Builder().load(wine.logo).defaultBack().http().build()
                    .imageOptions(R.mipmap.loading_wine, R.mipmap.loading_wine)
                    .displayImage(this.pictureView);

        }
    }
}
