/*
 * Product list adapter whose rows are inflated from listitem_product_recyclerview_item and show a
 * logo, name, average price, distance and a favorite icon. Binding a row sets two listeners.
 * Tapping the row opens ProductDetailActivity_ for the item. Tapping the icon toggles the favorite
 * through the base class's FavoriteClickListener, using an action the view model creates for that
 * position.
 */
package com.caltanix.sommelier.ui.product.adapter;

import android.content.Context;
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
import com.caltanix.sommelier.ui.product.ProductDetailActivity_;
import com.caltanix.sommelier.ui.product.model.ProductViewModel;

/**
 * 商品列表适配器
 */
public class ProductRecyclerViewAdapter extends ProductBaseRecyclerViewAdapter {
    public ProductRecyclerViewAdapter(Context context, ProductViewModel viewModel) {
        super(context, viewModel);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_product_recyclerview_item, parent, false);
        return new ProductViewHolder(view);
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        productViewHolder.bind(position);
        // Listeners are rebuilt on each bind, so they refer to the item now shown in this row.
        productViewHolder.itemView.setOnClickListener(new ProductClickListener(getItem(position)));
        // createFavoriteAction builds the request for this position, with the code given here.
        productViewHolder.favoriteButton.setOnClickListener(new FavoriteClickListener(getItem(position),
                viewModel.createFavoriteAction(position, "101")));
    }

    class ProductViewHolder extends BaseViewHolder {
        private View itemView;
        private CustomDraweeView picture;
        private ImageView favoriteButton;
        private TextView title;
        private TextView price;
        private TextView scale;
        private TextView distance;

        public ProductViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            picture = (CustomDraweeView) getView(R.id.picture);
            favoriteButton = (ImageView) getView(R.id.img_save);
            title = (TextView) getView(R.id.tv_title);
            price = (TextView) getView(R.id.tv_price);
            scale = (TextView) getView(R.id.tv_scale);
            distance = (TextView) getView(R.id.tv_distance);
        }

        public void bind(int position) {
            ProductInfo.ItemsEntity item = ProductRecyclerViewAdapter.this.getItem(position);
            title.setText(item.name);
            // moneyforper goes through PriceUtil.formatRMB before it is put into the avg_price
            // text.
            price.setText(ProductRecyclerViewAdapter.this.getString(R.string.avg_price, PriceUtil.formatRMB(item.moneyforper)));
            // The distance is rounded to the nearest whole number, so 12.6 becomes 13, before it
            // fills text_distance.
            distance.setText(ProductRecyclerViewAdapter.this.getString(R.string.text_distance,Math.round(item.distance)));
            // favorite == 1 shows the selected icon; the rebind after a successful toggle redraws
            // it.
            if (item.favorite == 1) {
                favoriteButton.setImageResource(R.drawable.ic_favorites_selected);
            } else {
                favoriteButton.setImageResource(R.drawable.ic_favorites_normal);
            }
            // The same loading_product image is passed for both image options.
            LoadImageUtil.Builder().load(item.logo).defaultBack().http().build().imageOptions(R.mipmap.loading_product, R.mipmap.loading_product)
                    .displayImage(picture);
        }
    }

    class ProductClickListener implements View.OnClickListener {
        ProductInfo.ItemsEntity item;

        public ProductClickListener(ProductInfo.ItemsEntity item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The distance extra is rounded and cast to int, so 12.4 is sent as 12.
            ProductDetailActivity_.intent(getActivity()).extra("id",item.id)
                    .extra("distance",(int)Math.round(item.distance)).start();
        }
    }
}
