/*
 * Binds wine items from the shared recommend view model into list rows, and when a row is tapped,
 * returns that wine to the calling activity as a result and closes it. onCreateViewHolder inflates
 * a row and wraps it in a WineViewHolder. Its bind method reads the item for the position through
 * getItem and fills in the title, prices, commission, favorite icon and picture. onBindViewHolder
 * then attaches the row tap handler and a favorite handler built from the view model's favorite
 * action for the same position.
 */
package com.caltanix.sommelier.ui.product.recommend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.app.base.BaseViewHolder;
import com.biz.app.im.entity.TrackBean;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.product.WineDetailActivity_;
import com.caltanix.sommelier.ui.product.model.WineImRecommendViewModel;

/**
 * getItem, getActivity, getString and productViewModel are inherited from BaseRecommendAdapter.
 * getActivity must be the activity opened for a result, since a row tap calls setResult and finish
 * on it.
 */
public class WineRecommendAdapter extends BaseRecommendAdapter {

    public WineRecommendAdapter(Context context, WineImRecommendViewModel viewModel) {
        super(context, viewModel);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_recommend_wine_recyclerview_item, parent, false);
        return new WineViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only WineViewHolder instances.
        WineViewHolder wineHolder = (WineViewHolder) holder;
        wineHolder.bind(position);
        // Captured as final for the anonymous listener, so a tap returns the item read at bind
        // time, not one looked up when the tap happens.
        final ProductInfo.ItemsEntity item = getItem(position);
        wineHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hand the picked wine back to the calling screen as a track card
                Intent data = new Intent();
                TrackBean bean = new TrackBean();
                // Only the resolved image URL string is taken from the loader builder; nothing is
                // displayed here.
                bean.img_url = LoadImageUtil.Builder().load(item.logo).defaultBack().getImageLoadUrl();
                // The link carries just the item id; name, description and price travel in
                // separate fields of the bean.
                bean.url = "http://domain/redirect?target=wine&id=" + item.id;
                bean.title = item.name;
                bean.msg_type = "wine";
                bean.desc = item.description;
                // Uses suggestedPrice, the same value the row shows as its sell price. The star
                // field is the score turned into text by string concatenation.
                bean.price = PriceUtil.formatRMB(item.suggestedPrice);
                bean.star = "" + item.score;
                // The caller reads the bean back under the KEY_ENTITY extra. To be put into an
                // Intent, TrackBean has to be Serializable or Parcelable.
                data.putExtra("KEY_ENTITY", bean);
                // setResult has to run before finish, or the caller receives no result.
                getActivity().setResult(Activity.RESULT_OK, data);
                getActivity().finish();
            }
        });
        // A new listener is built on every bind, which ties the favorite action to this position's
        // item.
        wineHolder.favoriteIcon.setOnClickListener(new FavoriteClickListener(getItem(position), productViewModel.createFavoriteAction(position, "10001")));
    }

    /**
     * Looks up one row's views once, at construction, so bind only has to set their content.
     */
    class WineViewHolder extends BaseViewHolder {

        private CustomDraweeView pictureView;
        private ImageView favoriteIcon;
        private TextView titleText;
        private TextView marketPriceText;
        private TextView priceText;
        private TextView scaleText;
        private TextView recommendText;
        private View rootView;

        public WineViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            pictureView = getView(R.id.picture);
            favoriteIcon = getView(R.id.img_save);
            // The favorite icon and the recommend text start hidden. bind never changes their
            // visibility, only the icon's image.
            favoriteIcon.setVisibility(View.GONE);
            titleText = getView(R.id.tv_title);
            marketPriceText = getView(R.id.tv_market_price);
            priceText = getView(R.id.tv_price);
            scaleText = getView(R.id.tv_scale);
            recommendText = getView(R.id.tv_recommend);
            recommendText.setVisibility(View.GONE);
        }

        /**
         * Takes a position rather than an item and reads the item through getItem itself.
         */
        public void bind(int position) {
            ProductInfo.ItemsEntity item = getItem(position);
            titleText.setText(item.name);
            marketPriceText.setText(getString(R.string.market_price, PriceUtil.formatRMB(item.marketPrice)));
            // setFlags replaces the paint's flags with strike-through plus anti-alias, so the
            // market price is drawn struck out.
            marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            priceText.setText(getString(R.string.sell_price, PriceUtil.formatRMB(item.suggestedPrice)));
            scaleText.setText(getString(R.string.ticheng_money, PriceUtil.formatRMB(item.commissionAmount)));
            // A favorite value of 1 shows the selected drawable; any other value, including 0,
            // shows the normal one.
            if (item.favorite == 1) {
                favoriteIcon.setImageResource(R.drawable.ic_favorites_selected);
            } else {
                favoriteIcon.setImageResource(R.drawable.ic_favorites_normal);
            }
            // Loads the logo over http, with the image_loading drawable passed for both
            // placeholder arguments.
            LoadImageUtil.Builder().load(item.logo)
                    .defaultBack()
                    .http()
                    .build()
                    .imageOptions(R.drawable.image_loading, R.drawable.image_loading)
                    .displayImage(pictureView);
        }

    }

    /**
     * Opens the wine detail screen for its item, passing the item's id under the "id" extra.
     */
    class WineDetailClickListener implements View.OnClickListener {

        ProductInfo.ItemsEntity item;

        public WineDetailClickListener(ProductInfo.ItemsEntity item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            WineDetailActivity_.intentBuilder(getActivity()).extra("id", item.id).start();
        }
    }
}
