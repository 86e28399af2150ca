package com.caltanix.sommelier.ui.promotion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.TimeUtil;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.CourseCollectionList;
import com.caltanix.sommelier.ui.promotion.collect.CourseDatailsActivity_;
import com.caltanix.sommelier.ui.promotion.collect.WatchCourseActivity_;

import unnamed.LongIntCallback;

/**
 * Shows one listitem_course row per list entry, reading each entry as
 * CourseCollectionList.ItemsBean. The mode is the viewType given to the constructor, not the one
 * RecyclerView passes. Mode 2 fills the date, delete icon, name and cover and sends delete taps to
 * the LongIntCallback. Mode 1 fills only the name and cover. In both modes tapping a row opens the
 * watch screen for bought courses and the details screen, with request code 2, for the rest.
 */
public class CourseCollectionListAdapter extends BaseRecyclerViewAdapter {

    /**
     * Gets handle(objId, position) when a row's delete icon is tapped in mode 2, and
     * CourseCollectionActivity is the one shown passing itself here.
     */
    private LongIntCallback itemListener;
    /**
     * Checked in bindItem against 2 and 1. Any other value fills no views and sets no listeners.
     */
    private int viewType;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row gets the same ItemViewHolder built from listitem_course.
        return createItemViewHolder(parent, viewType);
    }

    public CourseCollectionListAdapter(Context context, LongIntCallback itemListener, int viewType) {
        super(context);
        this.itemListener = itemListener;
        this.viewType = viewType;
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(inflater(R.layout.listitem_course, parent));
    }

    /**
     * position is final so the click listeners can use it. They read mList when clicked, not when
     * bound.
     */
    public void bindItem(BaseViewHolder holder, final int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;

        if (viewType == 2) {
            // The size check guards only the filling of texts and image, and the listeners below
            // are set either way.
            if (mList != null && mList.size() > 0) {

                // The creation date is shown as year-month-day, as in 2021-03-05 for a date on
                // that day.
                viewHolder.onlineTimeView.setText(TimeUtil.format(((CourseCollectionList.ItemsBean) mList.get(position)).getCreateDate(), "yyyy-MM-dd"));
                viewHolder.collectOrDeleteView.setImageResource(R.drawable.ic_adapter_collection_delete);
                viewHolder.describeView.setText(((CourseCollectionList.ItemsBean) mList.get(position)).getName());

                LoadImageUtil.Builder().load(((CourseCollectionList.ItemsBean) mList.get(position)).getLogoImage()).defaultBack().build()
                        .imageOptions(R.mipmap.loading_course)
                        .displayImage(viewHolder.coverView);
            }

            // The delete icon passes the entry's objId and row position to itemListener.
            viewHolder.collectOrDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemListener.handle(((CourseCollectionList.ItemsBean) mList.get(position)).getObjId(), position);
                }
            });
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Bought courses open the watch screen with their page. Others open details
                    // with flag true and request code 2, which the collection activity answers by
                    // reloading.
                    if (((CourseCollectionList.ItemsBean) mList.get(position)).isBuy()) {
                        // The watch URL is getUrl() plus the user's mobile and the course id as
                        // query parameters, so a url u with mobile M and objId 42 becomes
                        // u?mobile=M&courseID=42.
                        WatchCourseActivity_.intent(getActivity()).title(((CourseCollectionList.ItemsBean) mList.get(position)).getName())
                                .url(((CourseCollectionList.ItemsBean) mList.get(position)).getUrl() + "?mobile=" + UserModel.getInstance().getUserInfo().getMobile()
                                        + "&courseID=" + ((CourseCollectionList.ItemsBean) mList.get(position)).getObjId()).start();
                    } else {
                        CourseDatailsActivity_.intent(getActivity()).courseId(((CourseCollectionList.ItemsBean) mList.get(position)).getObjId()).flag(true).startForResult(2);
                    }
                }
            });
        } else if (viewType == 1) {
            if (mList != null && mList.size() > 0) {

                viewHolder.describeView.setText(((CourseCollectionList.ItemsBean) mList.get(position)).getName());
                LoadImageUtil.Builder().load(((CourseCollectionList.ItemsBean) mList.get(position)).getLogoImage()).defaultBack().build()
                        .imageOptions(R.mipmap.loading_course)
                        .displayImage(viewHolder.coverView);
            }
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CourseCollectionList.ItemsBean) mList.get(position)).isBuy()) {
                        WatchCourseActivity_.intent(getActivity()).title(((CourseCollectionList.ItemsBean) mList.get(position)).getName())
                                .url(((CourseCollectionList.ItemsBean) mList.get(position)).getUrl() + "?mobile=" + UserModel.getInstance().getUserInfo().getMobile()
                                        + "&courseID=" + ((CourseCollectionList.ItemsBean) mList.get(position)).getObjId()).start();
                    } else {
                        CourseDatailsActivity_.intent(getActivity()).courseId(((CourseCollectionList.ItemsBean) mList.get(position)).getObjId()).flag(true).startForResult(2);
                    }
                }
            });
        }
    }

    /**
     * Looks up the five row views by id once when the holder is created, so bindItem reuses them
     * for every position.
     */
    class ItemViewHolder extends BaseViewHolder {
        private RelativeLayout itemLayout;
        private TextView onlineTimeView;
        private ImageView collectOrDeleteView;
        private CustomDraweeView coverView;
        private TextView describeView;


        public ItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = getView(R.id.llCourse);
            onlineTimeView = getView(R.id.tvOnLineTime);
            collectOrDeleteView = getView(R.id.ivColoctionOrDelete);
            coverView = getView(R.id.customDraweeView_course_collect);
            describeView = getView(R.id.tvCourceDescribe);
        }
    }
}
