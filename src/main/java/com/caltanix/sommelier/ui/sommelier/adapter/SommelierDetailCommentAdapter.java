/*
 * Shows user comments in rows built from include_comment_item. The base adapter is used without a
 * type argument, so bindHolder casts getItem's result to Comment. It then fills the name,
 * formatted time, star rating, score text and content.
 */
package com.caltanix.sommelier.ui.sommelier.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.util.TimeUtil;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.Comment;
import com.caltanix.sommelier.view.CustomerRatingBar;

public class SommelierDetailCommentAdapter extends BaseRecyclerViewAdapter{

    public SommelierDetailCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView=inflater(R.layout.include_comment_item,parent);
        // onCreateViewHolder returns only this holder type, which is what the cast in bindHolder
        // relies on.
        return new CommentViewHolder(itemView);
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        CommentViewHolder viewHolder=(CommentViewHolder) holder;
        Comment data=(Comment) getItem(position);
        viewHolder.nameText.setText(data.getMemberName());
        // createTime is a numeric string parsed to long before formatting; a null or non-numeric
        // value makes Long.parseLong throw NumberFormatException.
        viewHolder.dateText.setText(TimeUtil.format(Long.parseLong(data.getCreateTime()), "yyyy-MM-dd HH:mm"));
        // The stored score is ten times the shown value: a score of 45 gives 4.5 stars and the
        // text 4.5分.
        viewHolder.ratingBar.setStar(data.getScore()/10.0F);
        viewHolder.scoreText.setText(data.getScore()/10.0F+"分");
        viewHolder.contentText.setText(data.getContent());
    }

    class CommentViewHolder extends BaseViewHolder{
        TextView nameText=getView(R.id.tv_name);
        TextView dateText=getView(R.id.tv_date);
        TextView scoreText=getView(R.id.tv_score_comment);
        CustomerRatingBar ratingBar=getView(R.id.ratingbar_comment);
        TextView contentText=getView(R.id.tv_commont_content);
        public CommentViewHolder(View view) {
            super(view);
        }
    }
}
