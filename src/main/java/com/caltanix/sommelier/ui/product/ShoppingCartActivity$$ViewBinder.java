/*
 * Butter Knife binder for ShoppingCartActivity that copies the tab layout and view pager from the
 * inflated source into the activity's fields, and clears them again on unbind.
 */
package com.caltanix.sommelier.ui.product;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.caltanix.sommelier.R;

public class ShoppingCartActivity$$ViewBinder<T extends com.caltanix.sommelier.ui.product.ShoppingCartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    bindViews(finder, target, source);
  }

  @Override public void unbind(T target) {
    unbindViews(target);
  }

  public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both views are required: a missing id or a view of another type throws during bind, before
    // the activity uses the fields.
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  public void unbindViews(T target) {
    // After unbind the fields are null and must not be touched.
    target.tablayout = null;
    target.viewpager = null;
  }
}
