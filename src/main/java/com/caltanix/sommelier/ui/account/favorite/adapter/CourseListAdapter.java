package com.caltanix.sommelier.ui.account.favorite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.account.favorite.model.CollectionViewModel;

/**
 * Adapter for course rows backed by ProductInfo, not by item entities. Binding only sends each
 * row's picture view through the image loader, with a fixed drawable as its option. It also
 * defines its own remove listener with the same flow as the base adapter's: show progress, delete
 * asynchronously, then drop the matching row and toast. That listener uses inline text instead of
 * string resources.
 */
public class CourseListAdapter extends BaseRecyclerViewAdapter<ProductInfo> {
    /**
     * Set only by the public constructor; the protected constructor leaves it null.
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

    public CourseListAdapter(Context activity, CollectionViewModel viewModel) {
        super(activity);
        this.viewModel = viewModel;
    }

    /**
     * For subclasses that construct the adapter without a view model.
     */
    protected CourseListAdapter(Context activity) {
        super(activity);
    }

    public BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's activity as context, while the other adapters use the
        // parent's context.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.listview_item_collection_course, parent, false);
        return new CourseListViewHolder(view);
    }

    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        CourseListViewHolder viewHolder = (CourseListViewHolder) holder;
        ProductInfo product = mList.get(position);

        LoadImageUtil.Builder().load("")
                .defaultBack().http().build()
                .imageOptions(R.drawable.ic_alipay_normal).displayImage(viewHolder.pictureView);
    }

    /**
     * Has the same steps as the base listener, but matches ProductInfo objects.
     */
    public class CourseRemoveListener implements View.OnClickListener {

        ProductInfo product;
        CollectionViewModel.FavoriteItem removeAction;

        CourseRemoveListener(ProductInfo product, CollectionViewModel.FavoriteItem removeAction) {
            this.product = product;
            this.removeAction = removeAction;
        }

        @Override
        public void onClick(View v) {
            ProgressDialogUtils.show(getActivity(), "操作中...", false);
            removeAction.deleteItem(this::onRemoveResult);
        }

        /**
         * Locates the row by equals when the result arrives, so removals made in the meantime do
         * not misplace the index.
         */
        public void onRemoveResult(Boolean success) {
            ProgressDialogUtils.hideProgress();
            if (success) {
                int removedIndex = 0;
                for (int i = 0; i < mList.size(); i++) {
                    ProductInfo e = mList.get(i);
                    if (e.equals(product)) {
                        removedIndex = i;
                        break;
                    }
                }
                mList.remove(product);
                notifyItemRemoved(removedIndex);
                Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "取消收藏失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only pictureView is looked up; the other fields stay null unless a subclass sets them.
     */
    class CourseListViewHolder extends BaseViewHolder {
        TextView titleView;
        ImageView iconView;
        CustomDraweeView pictureView;
        TextView priceView;
        TextView scaleView;

        public CourseListViewHolder(View view) {
            super(view);
            pictureView = getView(R.id.picture);
        }

    }
}
