/*
 * Fills course-list rows from a list of AdvertisementInfo. RecyclerView's create and bind
 * callbacks go to createHolder and bindHolder. These inflate listitem_course into an
 * AdvertisingViewHolder and then set each row from mList at the bound position: the time area is
 * hidden, the icon is loaded into the image view, and the rank is shown as the row's text.
 */
package com.caltanix.sommelier.ui.sommelier.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.AdvertisementInfo;

/**
 * 课堂列表
 */
public class AdvertisingMessageAdapter extends BaseRecyclerViewAdapter<AdvertisementInfo>{


    public AdvertisingMessageAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only what createHolder builds, which
        // is always an AdvertisingViewHolder.
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater(R.layout.listitem_course, parent);
        return new AdvertisingMessageAdapter.AdvertisingViewHolder(view);
    }


    public void bindHolder(BaseViewHolder holder, int position) {
        AdvertisingViewHolder viewHolder = (AdvertisingViewHolder) holder;
        /** 课程标签时间布局隐藏显示*/
        viewHolder.timeLayout.setVisibility(View.GONE);
        LoadImageUtil.Builder().load(mList.get(position).getIcon())
                .defaultBack().build()
                .imageOptions(R.drawable.vector_drawable_licence)
                .displayImage(viewHolder.courseImage);
        viewHolder.describeText.setText(mList.get(position).getRank());

    }

    public class AdvertisingViewHolder extends BaseViewHolder{

        /**
         * Field initializers run after super(view) returns, so these lookups happen only once the
         * base holder has received the row view.
         */
        RelativeLayout timeLayout = getView(R.id.rl_course_list_time);
        CustomDraweeView courseImage  = getView(R.id.customDraweeView_course_collect);
        TextView describeText = getView(R.id.tvCourceDescribe);

        public AdvertisingViewHolder(View view) {
            super(view);
        }
    }
}
