package com.caltanix.sommelier.ui.account.favorite.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.caltanix.sommelier.ui.product.ProductDetailNewActivity;

/**
 * Adapter for favorited products. Each row shows name, average price per person and a cover image,
 * and the distance field is always hidden. Tapping a row opens the product detail screen. Tapping
 * the save icon removes the favorite through the inherited remove listener, using an action the
 * view model builds for that position and entity.
 */
public class CollectionListAdapater extends BaseCollectionListAdapter {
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

    public CollectionListAdapater(Context activity, CollectionViewModel viewModel) {
        super(activity);
        this.viewModel = viewModel;
    }

    public BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_product_recyclerview_item, parent, false);
        return new CollectionListViewHolder(view);
    }

    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        CollectionListViewHolder viewHolder = (CollectionListViewHolder) holder;
        // Reads mList directly, while bindData uses getItem; both index the same position.
        ProductInfo.ItemsEntity entity = mList.get(position);
        ((CollectionListViewHolder) holder).bindData(position);
        viewHolder.itemView.setOnClickListener(new ListClickListener(entity));
        // The save icon here acts as the remove-from-favorites control.
        viewHolder.saveIcon.setOnClickListener(new CollectionRemoveListener(entity, viewModel.createItem(position, entity)));
    }

    /**
     * Holds the product row's views; scaleView is looked up but not written by bindData.
     */
    class CollectionListViewHolder extends BaseViewHolder {

        private View rootView;
        private CustomDraweeView pictureView;
        private ImageView saveIcon;
        private TextView titleView;
        private TextView priceView;
        private TextView scaleView;
        private TextView distanceView;

        public CollectionListViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            pictureView = getView(R.id.picture);
            saveIcon = getView(R.id.img_save);
            titleView = getView(R.id.tv_title);
            priceView = getView(R.id.tv_price);
            scaleView = getView(R.id.tv_scale);
            distanceView = getView(R.id.tv_distance);
        }

        public void bindData(int position) {

            ProductInfo.ItemsEntity entity = getItem(position);
            titleView.setText(entity.name);
            // The formatted per-person price fills the avg_price format string.
            priceView.setText(getActivity().getString(R.string.avg_price, PriceUtil.formatRMB(entity.consumptionPerPerson)));
            // Hidden for every row, whatever the item's data.
            distanceView.setVisibility(View.GONE);
            LoadImageUtil.Builder().load(entity.logoImage).defaultBack()
                    .http().build()
                    .imageOptions(R.mipmap.loading_product, R.mipmap.loading_product).displayImage(pictureView);
        }
    }

    /**
     * Captures the entity at bind time; a rebind installs a fresh listener.
     */
    class ListClickListener implements View.OnClickListener {
        ProductInfo.ItemsEntity item;

        ListClickListener(ProductInfo.ItemsEntity item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The detail screen receives the object id as "id" and the display name as "title".
            Intent intent = new Intent(getActivity(), ProductDetailNewActivity.class);
            intent.putExtra("id", item.objId);
            intent.putExtra("title", item.name);
            getActivity().startActivity(intent);
        }
    }

}
