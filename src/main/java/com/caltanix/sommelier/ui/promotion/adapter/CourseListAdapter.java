/*
 * Shows a RecyclerView with a rank header at position 0 and one course row per entry of mList
 * after it, so every item row reads mList at its adapter position minus one. The header fills from
 * the list given to setRanks, and only when that list has one or two entries. A tap on a favorite
 * icon goes to CourseCollectViewModel, which reports back through success or failure on this
 * adapter. The tapped icon is kept in pendingIcon and stays unclickable until one of those
 * callbacks runs, and only success updates the item's favorite flag.
 */
package com.caltanix.sommelier.ui.promotion.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.TimeUtil;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.SommelierPageInfo;
import com.caltanix.sommelier.model.entity.SommelierRank;
import com.caltanix.sommelier.ui.order.pay.PayMentActivity_;
import com.caltanix.sommelier.ui.promotion.collect.CourseCollectViewModel;
import com.caltanix.sommelier.ui.promotion.collect.CourseDatailsActivity_;
import com.caltanix.sommelier.ui.promotion.collect.WatchCourseActivity_;
import com.caltanix.sommelier.ui.promotion.promote.MySelfPromoteActivity;
import com.caltanix.sommelier.ui.webview.WebDisplayActivity_;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter extends BaseRecyclerViewAdapter<SommelierPageInfo> implements CourseCollectViewModel.CallBack {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private boolean loaded = false;
    private Context context;
    private ItemViewHolder itemHolder;
    /**
     * Set by FavoriteClickListener just before it disables the icon, so success and failure can
     * re-enable the same view once the request finishes.
     */
    private View pendingIcon;
    private HeaderViewHolder headerHolder;
    private CourseCollectViewModel viewModel;
    private ArrayList<Integer> selectedIds = new ArrayList<Integer>();
    /**
     * Stays null until setRanks gets a non-null list; the header binds only when it has one or two
     * entries.
     */
    private List<SommelierRank> ranks;


    /**
     * The view model is built with this adapter as its callback, and the context is cast to
     * MySelfPromoteActivity, so any other context throws ClassCastException here.
     */
    public CourseListAdapter(Context context) {
        super(context);
        viewModel = new CourseCollectViewModel(context, this);
        ((MySelfPromoteActivity) context).initViewModel(viewModel);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((BaseViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {

        // The header always takes position 0, even when mList is empty, so every row after it is a
        // course.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    public void setRanks(List<SommelierRank> ranks) {
        // A null argument keeps the earlier list. No notify is sent, so the header shows the new
        // ranks only when it is bound again.
        if (ranks != null) this.ranks = ranks;
    }

    public BaseViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(inflater(R.layout.listitem_couselist_header, parent));
        }
        return new ItemViewHolder(inflater(R.layout.listitem_course, parent));
    }

    @Override
    public int getItemCount() {

        // Counts one header row plus the courses: a null or empty list gives 1, and three courses
        // give 4.
        return mList == null || mList.size() == 0 ? 1 : mList.size() + 1;
    }

    public void bindItem(BaseViewHolder holder, final int adapterPosition) {

        if (holder != null && getItemViewType(adapterPosition) == TYPE_ITEM) {
            // Removes the header offset, so adapter row 1 reads mList index 0.
            final int position = adapterPosition - 1;
            itemHolder = (ItemViewHolder) holder;
            if (mList.get(position).getCreateTime() != null) {
                itemHolder.onlineTimeText.setText(TimeUtil.format(mList.get(position).getCreateTime(), "yyyy-MM-dd"));
            } else {
                itemHolder.onlineTimeText.setText("");
            }

            if (mList.get(position).getShortDescription() != null) {
                itemHolder.descriptionText.setText(mList.get(position).getShortDescription());
            } else {
                itemHolder.descriptionText.setText("");
            }

            LoadImageUtil.Builder().load(mList.get(position).getImage()).defaultBack().build().imageOptions(R.mipmap.loading_course).displayImage(itemHolder.courseImage);

            // Only the values 0 and 1 set an icon; any other value leaves whatever icon the
            // recycled view last showed.
            if (mList.get(position).getFavorite() == 0) {
                itemHolder.collectIcon.setImageResource(R.drawable.ic_favorites_normal);
            } else if (mList.get(position).getFavorite() == 1) {
                itemHolder.collectIcon.setImageResource(R.drawable.ic_favorites_selected);
            }
            // A new listener is made on each bind, capturing this row's mList index and item.
            itemHolder.collectIcon.setOnClickListener(new FavoriteClickListener(position));

            if (mList.get(position).isBuy()) {
                itemHolder.buyIcon.setVisibility(View.VISIBLE);
            } else {
                itemHolder.buyIcon.setVisibility(View.GONE);
            }


            itemHolder.courseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //判断 是否已经买过
                    if (!mList.get(position).isBuy()) {
                        CourseDatailsActivity_.intent(getActivity()).courseId(mList.get(position).getId())
                                .flag(mList.get(position).getFavorite() == 1 ? true : false)
                                .startForResult(2);

                    } else {
                        WatchCourseActivity_.intent(getActivity()).title(mList.get(position).getName())
                                .url(mList.get(position).getUrl() + "?mobile=" + UserModel.getInstance().getUserInfo().getMobile()
                                        + "&courseID=" + mList.get(position).getId()).start();
                    }

                }
            });
        } else if (holder != null && getItemViewType(adapterPosition) == TYPE_HEADER) {
            headerHolder = (HeaderViewHolder) holder;
            final List<SommelierRank> rankList = ranks;
            // With two ranks, index 0 fills the lower-grade views and index 1 fills the
            // higher-grade views and drives the upgrade button.
            if (rankList != null && rankList.size() == 2) {

                //低级别
                LoadImageUtil.Builder().load(rankList.get(0).getImage()).defaultBack().build().imageOptions(R.drawable.vector_drawable_licence)
                        .displayImage(headerHolder.lowGradeImage);
                //高级别
                LoadImageUtil.Builder().load(rankList.get(1).getImage()).defaultBack().build().imageOptions(R.drawable.vector_drawable_licence)
                        .displayImage(headerHolder.highGradeImage);


                headerHolder.lowGradeText.setText(rankList.get(0).getDescription());
                headerHolder.highGradeText.setText(rankList.get(1).getDescription());
                headerHolder.lowGradePermission.setText(rankList.get(0).getRightTreat());
                headerHolder.highGradePermission.setText(rankList.get(1).getRightTreat());
                //点击事件
                headerHolder.btnUpgrade.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // If the higher rank's course is bought, it plays as a course; otherwise
                        // payment starts with that course id, order type 6 and its rank as the
                        // "rank" extra.
                        if (rankList.get(1).isBuy()) {
                            WatchCourseActivity_.intent(getActivity()).title(rankList.get(1).getDescription())
                                    .url(rankList.get(1).getUrl() + "?mobile=" + UserModel.getInstance().getUserInfo().getMobile()
                                            + "&courseID=" + rankList.get(1).getCourseId()).start();
                        } else {
                            PayMentActivity_.intentBuilder(getActivity()).setCourseId(rankList.get(1).getCourseId()).setOrderType(6)
                                    .extra("rank", rankList.get(1).getRank()).start();
                        }
                    }
                });
                headerHolder.allLevelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is set only on allLevelText, so the tv_all_level case is
                        // the only id that reaches here.
                        switch (v.getId()) {
                            case R.id.tv_all_level:
                                //查看所有级别
                                WebDisplayActivity_.intent(getActivity()).title(getString(R.string.button_all_lever))
                                        .url(getString(R.string.api_init_master_head) + "h5/allRank.do?rank=" + rankList.get(0).getRank())
                                        .start();
                                break;
                        }
                    }
                });
            } else if (rankList != null && rankList.size() == 1) {
                //低级别
                LoadImageUtil.Builder().load(rankList.get(0).getImage()).defaultBack().build().imageOptions(R.drawable.vector_drawable_licence)
                        .displayImage(headerHolder.lowGradeImage);
                headerHolder.lowGradeText.setText(rankList.get(0).getDescription());
                headerHolder.lowGradePermission.setText(rankList.get(0).getRightTreat());
                headerHolder.btnUpgrade.setClickable(false);
                headerHolder.llCurrentLevel.setVisibility(View.GONE);
                headerHolder.btnUpgrade.setVisibility(View.GONE);
                headerHolder.tvGradeLevel.setVisibility(View.VISIBLE);

                headerHolder.allLevelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_all_level:
                                //查看所有级别
                                WebDisplayActivity_.intent(getActivity()).title(getString(R.string.button_all_lever))
                                        .url(getString(R.string.api_init_master_head) + "h5/allRank.do?rank=" + rankList.get(0).getRank())
                                        .start();
                                break;
                        }
                    }
                });
            }
        }

    }

    /**
     * Keeps the item as it was at bind time and its mList index, which the view model passes back
     * so success can find the same entry.
     */
    class FavoriteClickListener implements View.OnClickListener {
        SommelierPageInfo info;
        int position = 0;

        public FavoriteClickListener(int position) {
            this.position = position;
            info = mList.get(position);
        }

        @Override
        public void onClick(View view) {

            // Favorite 0 sends a collect request with the id as a string; any other value sends a
            // delete request with the numeric id.
            if (info.getFavorite() == 0) {   //收藏或删除
                viewModel.getCourseCollect(info.getId() + "", position);
            } else {
                viewModel.getCourseDelete(info.getId(), position);
            }
            // Keeping and disabling the tapped icon blocks repeated requests until a callback
            // re-enables it.
            pendingIcon = view;
            view.setClickable(false);
        }
    }

    class ItemViewHolder extends BaseViewHolder {
        private RelativeLayout courseLayout;
        private TextView onlineTimeText;//上线时间
        private ImageView collectIcon;  //收藏图标
        private CustomDraweeView courseImage;//课程图片
        private TextView descriptionText;//课程描述
        private ImageView buyIcon;//是否已经购买

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.collectIcon = getView(R.id.ivColoctionOrDelete);
            this.buyIcon = getView(R.id.mgView_buy);
            this.courseImage = getView(R.id.customDraweeView_course_collect);
            this.courseLayout = getView(R.id.llCourse);
            this.onlineTimeText = getView(R.id.tvOnLineTime);
            this.descriptionText = getView(R.id.tvCourceDescribe);
        }
    }

    class HeaderViewHolder extends BaseViewHolder {
        TextView tvGradeLevel;
        LinearLayout llCurrentLevel;
        Button btnUpgrade;
        CustomDraweeView lowGradeImage;
        CustomDraweeView highGradeImage;
        TextView lowGradeText;
        TextView highGradeText;
        TextView highGradePermission;
        TextView lowGradePermission;
        TextView allLevelText;
        TextView conditionsText;
        TextView highConditionsText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.tvGradeLevel = getView(R.id.tv_grade_level);
            this.llCurrentLevel = getView(R.id.ll_current_level);
            this.btnUpgrade = getView(R.id.btn_upgrade);
            this.lowGradeImage = getView(R.id.mgView_course_collect_low_grade);
            this.highGradeImage = getView(R.id.mgView_course_collect_hign_grade);
            this.lowGradeText = getView(R.id.tv_sommelier_low_grade);
            this.highGradeText = getView(R.id.tv_sommelier_hign_grade);
            this.highGradePermission = getView(R.id.tv_sommelier_hign_grade_permission);
            this.lowGradePermission = getView(R.id.tv_sommelier_low_grade_permission);
            this.allLevelText = getView(R.id.tv_all_level);
            this.conditionsText = getView(R.id.tv_conditions);
            this.highConditionsText = getView(R.id.tv_hign_condtions);
        }
    }


    /**
     * The position here is an mList index with no header offset. Status 0 marks the item a
     * favorite and status 1 clears it; notifyDataSetChanged rebinds every row so the icon swaps.
     */
    @Override
    public void success(int position, int status) {
        SommelierPageInfo info = mList.get(position);
        switch (status) {
            case 0:
                Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                info.setFavorite(1);
                notifyDataSetChanged();
                break;
            case 1:
                Toast.makeText(getActivity(), "取消收藏", Toast.LENGTH_SHORT).show();
                info.setFavorite(0);
                notifyDataSetChanged();
                break;
        }
        // Runs for every status, including ones the switch does not handle, so the icon becomes
        // clickable again.
        pendingIcon.setClickable(true);
    }

    @Override
    public void failure(int messageId) {
        // The item's favorite flag is left as it was; only the icon is made clickable again.
        Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
        pendingIcon.setClickable(true);
    }
}
