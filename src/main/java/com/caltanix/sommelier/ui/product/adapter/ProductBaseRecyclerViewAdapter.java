/*
 * Abstract base for product list adapters over ProductInfo.ItemsEntity; it holds the
 * ProductViewModel and a click listener that toggles an item's favorite state. The listener sends
 * the request through the ProductStatusListener it was given. When the callback reports success it
 * redraws the whole list, and on failure it shows a short do_fail toast.
 */
package com.caltanix.sommelier.ui.product.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.util.ProgressDialogUtils;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.product.model.ProductViewModel;

import unnamed.ProductStatusListener;

public abstract class ProductBaseRecyclerViewAdapter extends BaseRecyclerViewAdapter<ProductInfo.ItemsEntity> {
    public ProductViewModel viewModel;

    protected ProductBaseRecyclerViewAdapter(Context context, ProductViewModel viewModel) {
        super(context);
        this.viewModel = viewModel;
    }

    /**
     * 商品收藏点击
     */
    public class FavoriteClickListener implements View.OnClickListener {
        ProductInfo.ItemsEntity item;
        ProductStatusListener favoriteRequest;

        FavoriteClickListener(ProductInfo.ItemsEntity item, ProductStatusListener favoriteRequest) {
            this.item = item;
            this.favoriteRequest = favoriteRequest;
        }

        @Override
        public void onClick(View v) {
            // favorite equal to 1 means the item is already a favorite, so the click removes it;
            // any other value adds it.
            if (item.favorite == 1)
                unfavorite();
            else
                favorite();
        }

        private void unfavorite() {
            favoriteRequest.bindFavorite(success -> onUnfavoriteResult(success));
        }

        public void onUnfavoriteResult(Boolean success) {
            // notifyDataSetChanged rebinds every visible row, so each favorite icon is redrawn
            // from its item.
            if (success)
                notifyDataSetChanged();
            else
                Toast.makeText(getActivity(),R.string.do_fail,Toast.LENGTH_SHORT).show();
        }

        private void favorite() {
            favoriteRequest.bindLoading(success -> onFavoriteResult(success));
        }

        public void onFavoriteResult(Boolean success) {
            // Only the add path hides the progress dialog before acting on the result.
            ProgressDialogUtils.hideProgress();
            if (success)
                notifyDataSetChanged();
            else
                Toast.makeText(getActivity(),R.string.do_fail,Toast.LENGTH_SHORT).show();
        }
    }
}
