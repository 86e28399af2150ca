/*
 * Base for the favorites list adapters over ProductInfo.ItemsEntity rows. It supplies the click
 * handler for a row's remove-from-favorites icon. A click shows a progress dialog and asks the
 * row's FavoriteItem to delete itself. When the result comes back, the dialog is hidden, and on
 * success the row is dropped from mList and animated out; either way a toast reports the outcome.
 */
package com.caltanix.sommelier.ui.account.favorite.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.util.ProgressDialogUtils;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.account.favorite.model.CollectionViewModel;

public abstract class BaseCollectionListAdapter extends BaseRecyclerViewAdapter<ProductInfo.ItemsEntity> {

    protected BaseCollectionListAdapter(Context activity) {
        super(activity);
    }

    /**
     * One instance per bound row; it holds the row entity and the delete action that the view
     * model created for it.
     */
    public class CollectionRemoveListener implements View.OnClickListener {

        ProductInfo.ItemsEntity item;
        CollectionViewModel.FavoriteItem removeAction;

        CollectionRemoveListener(ProductInfo.ItemsEntity item, CollectionViewModel.FavoriteItem removeAction) {
            this.item = item;
            this.removeAction = removeAction;
        }

        @Override
        public void onClick(View v) {
            ProgressDialogUtils.show(getActivity(), R.string.operatting, false);
            // Deletion is asynchronous; onRemoveResult is the callback and receives the outcome.
            removeAction.deleteItem(this::onRemoveResult);
        }

        /**
         * Finds the row by equals at callback time instead of using the bound position, because
         * earlier removals may have shifted it. For example, an item bound at 2 is at 1 once row 0
         * has been removed.
         */
        public void onRemoveResult(Boolean success) {
            ProgressDialogUtils.hideProgress();
            if (success) {
                int removedIndex = 0;
                for (int i = 0; i < mList.size(); i++) {
                    ProductInfo.ItemsEntity entity = mList.get(i);
                    if (entity.equals(item)) {
                        removedIndex = i;
                        break;
                    }
                }
                mList.remove(item);
                notifyItemRemoved(removedIndex);
                Toast.makeText(getActivity(), R.string.do_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), R.string.do_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
