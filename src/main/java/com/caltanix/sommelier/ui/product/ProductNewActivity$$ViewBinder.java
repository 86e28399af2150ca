/*
 * Butter Knife binder for ProductNewActivity that copies the tab layout and view pager from the
 * inflated source into the activity's fields, and clears them again on unbind.
 */
package com.caltanix.sommelier.ui.product;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.flyco.tablayout.SegmentTabLayout;
import com.caltanix.sommelier.R;

public class ProductNewActivity$$ViewBinder<T extends com.caltanix.sommelier.ui.product.ProductNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override public void unbind(T target) {
    unbindViews(target);
  }

  public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source, and castView throws if the
    // view is not of the field's type, so a layout change breaks binding at once.
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  public void unbindViews(T target) {
    // Nulling the fields releases the views; they must not be used after unbind.
    target.tablayout = null;
    target.viewpager = null;
  }
}
