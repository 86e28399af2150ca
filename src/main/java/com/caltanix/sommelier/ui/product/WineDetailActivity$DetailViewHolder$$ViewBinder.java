/*
 * Binds the detail view holder's five view fields to views found by id under a source root, and
 * clears them again on unbind.
 */
package com.caltanix.sommelier.ui.product;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.biz.app.widget.viewpagerindicator.ConvenientBanner;
import com.caltanix.sommelier.R;

public class WineDetailActivity$DetailViewHolder$$ViewBinder<T extends WineDetailActivity.DetailViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView and then cast to the field's declared type. The
   * quoted field name identifies the field in any error these calls raise for a missing or wrongly
   * typed view. menuSave is not set here; the holder's constructor assigns it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price_avg, "field 'tvPriceAvg'");
    target.tvPriceAvg = finder.castView(view, R.id.tv_price_avg, "field 'tvPriceAvg'");
    view = finder.findRequiredView(source, R.id.tv_old_price, "field 'tvPriceOld'");
    target.tvPriceOld = finder.castView(view, R.id.tv_old_price, "field 'tvPriceOld'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.picture_wrapper, "field 'pictureWrapper'");
    target.pictureWrapper = finder.castView(view, R.id.picture_wrapper, "field 'pictureWrapper'");
  }

  /**
   * Clears the same five fields so the holder stops referencing the views. menuSave is left as it
   * is.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvPriceAvg = null;
    target.tvPriceOld = null;
    target.banner = null;
    target.pictureWrapper = null;
  }
}
