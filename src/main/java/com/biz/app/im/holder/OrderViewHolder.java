/*
 * Shows order messages through the product row, hiding both rating views at construction. Its
 * empty onUpdateView means send and receive callbacks redraw nothing.
 */
package com.biz.app.im.holder;

import android.view.View;

import com.hyphenate.chat.EMMessage;

public class OrderViewHolder extends ProductViewHolder {

    public OrderViewHolder(View view, int mType) {
        super(view, mType);
        this.mType = mType;
        rating.setVisibility(View.INVISIBLE);
        ratingBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void handleMessage(EMMessage message) {
        super.handleMessage(message);

    }

    @Override
    protected void onUpdateView() {

    }

}
