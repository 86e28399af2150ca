/*
 * Lists member comments. Each row shows the member name, the creation time to the minute, a star
 * bar, a numeric score, and the comment text or a fixed placeholder when there is none.
 * onCreateViewHolder and onBindViewHolder forward to createHolder and bindHolder, which inflate
 * comment_layout and fill a CommentViewHolder from the item at that position.
 */
package com.caltanix.sommelier.ui.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.CommentList;
import com.caltanix.sommelier.view.CustomerRatingBar;

public class CommentListAdapter extends BaseRecyclerViewAdapter {
    public CommentListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_layout, parent, false);
        return new CommentViewHolder(view);
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        commentViewHolder.bind(position);
        // A new listener is set on every bind and replaces the one left from the row's previous
        // use.
        commentViewHolder.itemView.setOnClickListener(new ItemClickListener());
    }

    class CommentViewHolder extends BaseViewHolder {
        TextView userName;
        TextView date;
        CustomerRatingBar ratingBar;
        TextView score;
        TextView content;

        public CommentViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) itemView.findViewById(R.id.txt_username);
            date = (TextView) itemView.findViewById(R.id.txt_date);
            ratingBar = (CustomerRatingBar) itemView.findViewById(R.id.ratingbar_score);
            score = (TextView) itemView.findViewById(R.id.txt_score);
            content = (TextView) itemView.findViewById(R.id.txt_content);
        }

        public void bind(int position) {
            // Each item is cast to CommentList.ItemsEntity, so the adapter's list must hold only
            // that type.
            CommentList.ItemsEntity itemsEntity = (CommentList.ItemsEntity) CommentListAdapter.this.getItem(position);
            userName.setText(itemsEntity.memberName);
            Time t = new Time();
            t.set(itemsEntity.createTime);
            // Formatted in the device's local time zone as year-month-day hours:minutes.
            date.setText( t.format("%Y-%m-%d %H:%M"));
            // Scores are stored in tenths: 45 becomes 4.5 stars and the text 4.5分.
            ratingBar.setStar(itemsEntity.score / 10f);
            score.setText(itemsEntity.score / 10f +"分");
            // Null text and empty text both show the placeholder.
            if (itemsEntity.content == null || "".equals(itemsEntity.content))
                content.setText("用户没有评论");
            else
                content.setText(itemsEntity.content);
        }
    }

    class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

        }
    }
}
