/*
 * Holds the views of one rated-wine row (photo, index, title, price, count, rating bar and review
 * text), and its constructor fills them from the row's view through ButterKnife.
 */
package com.caltanix.sommelier.ui.order.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.biz.app.base.BaseViewHolder;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.view.CustomerRatingBar;

public class RatedWineHolder extends BaseViewHolder {
    @Bind(R.id.iv_photo)
    public CustomDraweeView ivPhoto;
    @Bind(R.id.tv_index)
    public TextView tv_index;
    @Bind(R.id.tv_title)
    public TextView tvTitle;
    @Bind(R.id.tv_price)
    public TextView tvPrice;
    @Bind(R.id.tv_count)
    public TextView tvCount;
    @Bind(R.id.ratingbar_comment_3)
    public CustomerRatingBar ratingbarComment;
    @Bind(R.id.et_review)
    public EditText etReview;

    public RatedWineHolder(View view) {
        super(view);
        // Binding right after super(view) means every field is set before the constructor returns,
        // and a missing id fails here.
        ButterKnife.bind(this, view);
    }
}
