/*
 * Wires the seven view fields of a RatedWineHolder to views found by resource id in a source, and
 * clears them again on unbind; bind and unbind just delegate to bindViews and unbindViews.
 */
package com.caltanix.sommelier.ui.order.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.view.CustomerRatingBar;

public class RatedWineHolder$$ViewBinder<T extends RatedWineHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override public void unbind(T target) {
    unbindViews(target);
  }

  /**
   * Each id is looked up with findRequiredView, which fails when the id is absent, then cast to
   * the field's declared type; the quoted field name labels that failure message, and the one
   * local view variable is reused for every lookup.
   */
  public void bindViews(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.ratingbar_comment_3, "field 'ratingbarComment'");
    target.ratingbarComment = finder.castView(view, R.id.ratingbar_comment_3, "field 'ratingbarComment'");
    view = finder.findRequiredView(source, R.id.et_review, "field 'etReview'");
    target.etReview = finder.castView(view, R.id.et_review, "field 'etReview'");
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tv_index'");
    target.tv_index = finder.castView(view, R.id.tv_index, "field 'tv_index'");
  }

  /**
   * Nulls every field that bindViews set, so the holder no longer references those views.
   */
  public void unbindViews(T target) {
    target.ivPhoto = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.tvCount = null;
    target.ratingbarComment = null;
    target.etReview = null;
    target.tv_index = null;
  }
}
