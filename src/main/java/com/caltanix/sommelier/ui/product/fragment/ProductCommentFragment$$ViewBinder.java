/*
 * Copies the three views that ProductCommentFragment reads out of its inflated layout into the
 * fragment's fields, and clears them again. bind looks up each id with findRequiredView and then
 * casts the view to the field's declared type. The quoted field name is used only in the error
 * message when the id is missing.
 */
package com.caltanix.sommelier.ui.product.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.view.CustomerRatingBar;

public class ProductCommentFragment$$ViewBinder<T extends ProductCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ratingbar_total, "field 'mRatingbarTotal'");
    target.mRatingbarTotal = finder.castView(view, R.id.ratingbar_total, "field 'mRatingbarTotal'");
    view = finder.findRequiredView(source, R.id.txt_score_total, "field 'mTxtScoreTotal'");
    target.mTxtScoreTotal = finder.castView(view, R.id.txt_score_total, "field 'mTxtScoreTotal'");
    view = finder.findRequiredView(source, R.id.linear_comment, "field 'linearComment'");
    target.linearComment = finder.castView(view, R.id.linear_comment, "field 'linearComment'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the old view tree. ProductCommentFragment reaches this through
    // ButterKnife.unbind in its onDestroyView.
    target.mRatingbarTotal = null;
    target.mTxtScoreTotal = null;
    target.linearComment = null;
  }
}
