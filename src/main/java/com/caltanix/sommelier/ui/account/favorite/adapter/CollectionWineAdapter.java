package com.caltanix.sommelier.ui.account.favorite.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.caltanix.sommelier.ui.account.favorite.model.CollectionViewModel;
import com.caltanix.sommelier.ui.product.WineDetailNewActivity;

/**
 * Adapter for favorited wines. Each row shows name, struck-through market price, suggested price,
 * commission and cover, plus an overlay for off-shelf or deleted items. Tapping a row opens the
 * wine detail screen with id and title extras. Tapping the save icon removes the favorite through
 * the inherited remove listener, using the view model's per-position delete action.
 */
public class CollectionWineAdapter extends BaseCollectionListAdapter {
    /**
     * Source of the per-row delete action passed to the remove listener.
     */
    CollectionViewModel viewModel;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public CollectionWineAdapter(Context activity, CollectionViewModel viewModel) {
        super(activity);
        this.viewModel = viewModel;
    }

    public BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_wine_recyclerview_item, parent, false);
        return new CollectionWineViewHolder(view);
    }

    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        CollectionWineViewHolder viewHolder = (CollectionWineViewHolder) holder;
        viewHolder.bindData(position);
        ProductInfo.ItemsEntity entity = getItem(position);

        viewHolder.rootView.setOnClickListener(new WineClickListener(entity));
        // The listeners are reset on each bind so that recycled rows point at the current entity.
        viewHolder.saveIcon.setOnClickListener(new CollectionRemoveListener(entity, viewModel.createItem(position, entity)));
    }

    /**
     * Captures the entity at bind time, like the other adapters' click listeners.
     */
    class WineClickListener implements View.OnClickListener {
        ProductInfo.ItemsEntity item;

        public WineClickListener(ProductInfo.ItemsEntity item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Opens the wine detail screen rather than the generic product detail used by the
            // product adapter.
            Intent intent = new Intent(getActivity(), WineDetailNewActivity.class);
            intent.putExtra("id", item.objId);
            intent.putExtra("title", item.name);
            getActivity().startActivity(intent);
        }
    }

    class CollectionWineViewHolder extends BaseViewHolder {
        private View rootView;
        private CustomDraweeView pictureView;
        private ImageView saveIcon;
        private TextView titleView;
        private TextView costPriceView;
        private TextView avgPriceView;
        private TextView scaleView;
        private View maskBackground;
        private TextView maskText;

        public CollectionWineViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            pictureView = getView(R.id.picture);
            saveIcon = getView(R.id.img_save);
            titleView = getView(R.id.tv_title);
            costPriceView = getView(R.id.tv_cost_price);
            avgPriceView = getView(R.id.tv_price_avg);
            scaleView = getView(R.id.tv_scale);
            maskBackground = getView(R.id.product_picture_mask);
            maskText = getView(R.id.tv_mask);
        }

        public void bindData(int position) {

            ProductInfo.ItemsEntity entity = getItem(position);
            titleView.setText(entity.name);
            // Market price is shown as the original price, and the strike-through set below marks
            // it as superseded by the suggested price.
            costPriceView.setText(getString(R.string.original_price, PriceUtil.formatRMB(entity.marketPrice)));
            // setFlags replaces all of the paint's flags with these two instead of adding to them,
            // so calling it on every bind yields the same result.
            costPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            avgPriceView.setText(PriceUtil.formatRMB(entity.suggestedPrice));
            // Commission amount is formatted in RMB and placed into the ticheng_money string.
            scaleView.setText(getString(R.string.ticheng_money, PriceUtil.formatRMB(entity.commissionAmount)));

            if (entity.objStatus == 10) {// 商品处于正常状态
                maskBackground.setVisibility(View.GONE);
                maskText.setVisibility(View.GONE);
            } else if (entity.objStatus == 1) {// 商品处于下架状态
                maskBackground.setVisibility(View.VISIBLE);
                maskText.setVisibility(View.VISIBLE);
                maskText.setText(R.string.under_product);
            } else if (entity.objStatus == -99) {// 商品处于删除状态
                maskBackground.setVisibility(View.VISIBLE);
                maskText.setVisibility(View.VISIBLE);
                maskText.setText(R.string.product_deleted);
            }
            // Uses the wine loading drawable both while loading and on failure.
            LoadImageUtil.Builder().load(entity.logoImage).defaultBack()
                    .http().build()
                    .imageOptions(R.mipmap.loading_wine, R.mipmap.loading_wine).displayImage(pictureView);
        }
    }

}
