package com.caltanix.sommelier.ui.account.favorite.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.app.base.BaseViewHolder;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.account.favorite.model.CollectionViewModel;
import com.caltanix.sommelier.ui.promotion.collect.CourseDatailsActivity_;
import com.caltanix.sommelier.ui.promotion.collect.WatchCourseActivity_;

/**
 * Adapter for favorited courses. Each row shows title, creation date, cover image, a purchased
 * badge and a status overlay. Tapping a row opens the player when the course is bought, and the
 * course details screen otherwise. Tapping the heart icon removes the favorite through the
 * inherited remove listener, using an action the view model builds for that position and entity.
 */
public class CollectionCourseAdapter extends BaseCollectionListAdapter {
    /**
     * Supplies one delete action per bound row; it is required by the remove listener set in
     * bindItemViewHolder.
     */
    CollectionViewModel viewModel;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from newViewHolder.
        bindItemViewHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public CollectionCourseAdapter(Context activity, CollectionViewModel viewModel) {
        super(activity);
        this.viewModel = viewModel;
    }

    public BaseViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_collection_course, parent, false);
        return new CollectionCourseViewHolder(view);
    }

    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        CollectionCourseViewHolder viewHolder = (CollectionCourseViewHolder) holder;
        viewHolder.bindData(position);
        ProductInfo.ItemsEntity item = getItem(position);
        viewHolder.rootView.setOnClickListener(new CourseClickListener(item));
        // Both listeners are replaced on every rebind, so a recycled row never keeps the previous
        // item's click targets.
        viewHolder.collectionIcon.setOnClickListener(new CollectionRemoveListener(item, viewModel.createItem(position, item)));
    }

    class CourseClickListener implements View.OnClickListener {

        ProductInfo.ItemsEntity item;

        public CourseClickListener(ProductInfo.ItemsEntity item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Bought courses go straight to the player. The URL gets the user's mobile number and
            // the course id appended as query parameters; for objId 42 it ends with
            // "&courseID=42".
            if (item.buy) {

                WatchCourseActivity_.intent(getActivity()).title(item.name).url(item.url + "?mobile=" + UserModel.getInstance().getUserInfo().getMobile() + "&courseID=" + item.objId)
                        .start();
            } else {
                // Unbought courses open the details screen, with the id under the extra key
                // "courseId" and the builder's flag set to true.
                CourseDatailsActivity_.intent(getActivity()).extra("courseId", item.objId).flag(true).start();
            }
        }
    }

    /**
     * Caches the row's views once at creation so that binding does no lookups.
     */
    class CollectionCourseViewHolder extends BaseViewHolder {
        private View rootView;
        private CustomDraweeView pictureView;
        private ImageView collectionIcon;
        private TextView titleView;
        private TextView dateView;
        private TextView maskText;
        private View blackMask;
        private View whiteMask;
        private ImageView buyIcon;

        public CollectionCourseViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            pictureView = getView(R.id.picture);
            collectionIcon = getView(R.id.img_collection);
            titleView = getView(R.id.tv_title);
            dateView = getView(R.id.tv_date);
            maskText = getView(R.id.tv_mask);
            blackMask = getView(R.id.black_mask);
            whiteMask = getView(R.id.white_mask);
            buyIcon = getView(R.id.mgView_buy);
        }

        public void bindData(int position) {

            ProductInfo.ItemsEntity entity = getItem(position);
            titleView.setText(entity.name);
            Time time = new Time();
            // Time.set(long) reads createDate as epoch milliseconds in the default time zone; the
            // date is then shown as year-month-day.
            time.set(entity.createDate);
            dateView.setText(time.format("%Y-%m-%d"));
            // Off-shelf (1) and deleted (-99) rows show a text label over the white mask. Every
            // other status hides the label and shows the black mask instead. All three views are
            // set in each branch, so a recycled row keeps no state from its previous item.
            if (entity.objStatus == 1) {// 下架
                maskText.setVisibility(View.VISIBLE);
                maskText.setText(R.string.under_product);
                blackMask.setVisibility(View.GONE);
                whiteMask.setVisibility(View.VISIBLE);
            } else if (entity.objStatus == -99) {// 已删除
                maskText.setVisibility(View.VISIBLE);
                maskText.setText(R.string.deleted);
                blackMask.setVisibility(View.GONE);
                whiteMask.setVisibility(View.VISIBLE);
            } else {
                maskText.setVisibility(View.GONE);
                blackMask.setVisibility(View.VISIBLE);
                whiteMask.setVisibility(View.GONE);
            }
            // Shows the course loading drawable both while the cover loads and if it fails.
            LoadImageUtil.Builder().load(entity.logoImage).defaultBack()
                    .http().build()
                    .imageOptions(R.mipmap.loading_course, R.mipmap.loading_course).displayImage(pictureView);

            // Badge visibility is set in both branches so that recycled rows are reset.
            if (entity.buy) {
                buyIcon.setVisibility(View.VISIBLE);
            } else {
                buyIcon.setVisibility(View.GONE);
            }
        }
    }

}
