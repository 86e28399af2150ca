/*
 * Base adapter for recommended ProductInfo items. It owns a ProductViewModel that is attached to
 * this adapter, and it supplies a click listener that toggles an item's favorite state. The
 * listener picks unfavorite or favorite from item.favorite and passes an observer to the
 * ProductStatusListener callback. The outcome comes back through the static call* methods, which
 * refresh every row on success or show a failure toast.
 */
package com.caltanix.sommelier.ui.product.recommend.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewModel;
import com.biz.app.util.ProgressDialogUtils;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.product.model.ProductViewModel;

import unnamed.ProductStatusListener;
import unnamed.RecommendAdapterFirstObserver;
import unnamed.RecommendAdapterSecondObserver;

public abstract class BaseRecommendAdapter
	extends BaseRecyclerViewAdapter<ProductInfo.ItemsEntity>
{

	/**
	 * Field initializers run right after super(context) returns, so getActivity() already has the
	 * context, and the constructor body then attaches this adapter.
	 */
	public ProductViewModel productViewModel = new ProductViewModel(getActivity());

	protected BaseRecommendAdapter(Context context, BaseViewModel baseViewModel) {
		super(context);
		productViewModel.setAdapter(this);
	}

	public class FavoriteClickListener
		implements View.OnClickListener
	{
		ProductInfo.ItemsEntity item;
		ProductStatusListener callback;

		FavoriteClickListener(ProductInfo.ItemsEntity item, ProductStatusListener callback) {
			this.item = item;
			this.callback = callback;
		}

		@Override
		public void onClick(View v) {
			// Only a favorite value of exactly 1 counts as favorited; every other value takes the
			// favorite path.
			if (item.favorite == 1) {
				unfavorite();
			} else {
				favorite();
			}
		}

		private void unfavorite() {
			callback.bindFavorite(RecommendAdapterFirstObserver.create(this));
		}

		private void onUnfavoriteResult(Boolean value) {
			if (value) {
				// Redraws every row so the changed favorite state appears.
				notifyDataSetChanged();
			} else {
				Toast.makeText(getActivity(), R.string.do_fail, Toast.LENGTH_SHORT).show();
			}
		}

		private void favorite() {
			callback.bindLoading(RecommendAdapterSecondObserver.create(this));
		}

		private void onFavoriteResult(Boolean value) {
			// This path hides the progress dialog before reporting, which the unfavorite path does
			// not do.
			ProgressDialogUtils.hideProgress();
			if (value) {
				notifyDataSetChanged();
			} else {
				Toast.makeText(getActivity(), R.string.do_fail, Toast.LENGTH_SHORT).show();
			}
		}

		public static void callUnfavoriteResult(final FavoriteClickListener target, final Boolean value) {
			target.onUnfavoriteResult(value);
		}

		public static void callFavoriteResult(final FavoriteClickListener target, final Boolean value) {
			target.onFavoriteResult(value);
		}
	}

}
