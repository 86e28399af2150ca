/*
 * Shows wine rows in a RecyclerView using the newer row layout. onCreateViewHolder inflates each
 * row into a NewWineViewHolder that finds its child views once, and onBindViewHolder goes through
 * bindItem, which fills the row with name, struck-through original price, current price,
 * commission, score and favourite icon, then sets the row's click handler. Items come from the
 * parent adapter's getItem as plain objects and are cast to ProductInfo.ItemsEntity. A tap opens
 * WineDetailNewActivity for the item, and the favourite icon shows the item's flag with no handler
 * attached here.
 */
package com.caltanix.sommelier.ui.product.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.product.WineDetailNewActivity;
import com.caltanix.sommelier.ui.product.model.ProductViewModelNew;

public class WineRecyclerViewNewAdapter extends BaseRecyclerViewAdapter {

    public WineRecyclerViewNewAdapter(Context context, ProductViewModelNew viewModel) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter creates comes from createItemHolder,
        // which returns a NewWineViewHolder.
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from
                (parent.getContext()).inflate(R.layout.listitem_wine_recyclerview_item_new,
                parent, false);
        return new NewWineViewHolder(rowView);
    }

    public void bindItem(BaseViewHolder h, int position) {
        NewWineViewHolder holder = (NewWineViewHolder) h;
        holder.bind(position);
        // getItem yields a plain object here, so the adapter's data must hold only
        // ProductInfo.ItemsEntity values or this cast throws ClassCastException.
        ProductInfo.ItemsEntity entity = (ProductInfo.ItemsEntity) getItem(position);
        holder.rootView.setOnClickListener(new NewWineItemClickListener(entity));
    }

    class NewWineItemClickListener implements View.OnClickListener {
        ProductInfo.ItemsEntity item;

        public NewWineItemClickListener(ProductInfo.ItemsEntity item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // An explicit Intent to WineDetailNewActivity carries the captured item's id under the
            // key "id"; the adapter's activity both builds and starts it.
            Intent intent = new Intent(getActivity(), WineDetailNewActivity.class);
            intent.putExtra("id", item.id);
            getActivity().startActivity(intent);
        }
    }

    class NewWineViewHolder extends BaseViewHolder {
        private View rootView;

        private CustomDraweeView pictureView;
        private ImageView saveImage;
        private View cancelWrapper;
        private TextView titleView;
        private TextView originalPriceView;
        private TextView currentPriceView;
        private TextView commissionView;
        private TextView scoreView;

        public NewWineViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            this.pictureView = (CustomDraweeView) getView(R.id.picture);
            this.saveImage = (ImageView) getView(R.id.img_save);
            this.cancelWrapper = getView(R.id.cancel_wrapper);
            this.titleView = (TextView) getView(R.id.txt_title);
            this.originalPriceView = (TextView) getView(R.id.txt_original_price);
            this.currentPriceView = (TextView) getView(R.id.txt_current_money);
            this.commissionView = (TextView) getView(R.id.txt_tichen_money);
            this.scoreView = (TextView) getView(R.id.txt_score);
        }

        public void bind(int position) {
            ProductInfo.ItemsEntity wine = (ProductInfo.ItemsEntity) WineRecyclerViewNewAdapter
                    .this.getItem(position);
            this.titleView.setText(wine.name);
            this.originalPriceView.setText(WineRecyclerViewNewAdapter.this.getString(R.string.original_price, PriceUtil.formatRMB
                    (wine.marketPrice)));
            // setFlags replaces the whole flag set, leaving the original price struck through and
            // antialiased and clearing any other paint flag.
            this.originalPriceView.getPaint().setFlags(Paint
                    .STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Unlike the original price, the current price is shown as the formatted amount alone,
            // with no string resource around it.
            this.currentPriceView.setText(PriceUtil.formatRMB(wine.suggestedPrice));
            this.commissionView.setText(WineRecyclerViewNewAdapter.this.getString(R.string.ticheng_money, PriceUtil.formatRMB(wine.commissionAmount)));
            // Only a favorite value of exactly 1 selects the icon; it is set on every bind so a
            // recycled row drops the previous item's state.
            if (wine.favorite == 1)
                this.saveImage.setImageResource(R.drawable.ic_favorites_selected);
            else
                this.saveImage.setImageResource(R.drawable.ic_favorites_normal);

            // The stored score is divided by ten and printed through %s with Float.toString, so 85
            // shows as 8.5分 and 90 as 9.0分.
            this.scoreView.setText(String.format("%s分", wine.score / 10f));

            LoadImageUtil.Builder().load(wine.logo).defaultBack().http().build()
                    .imageOptions(R.mipmap.loading_wine, R.mipmap.loading_wine)
                    .displayImage(this.pictureView);
        }
    }
}
