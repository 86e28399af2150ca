/*
 * Binder that ButterKnife.bind uses to fill PaySuccessActivity's recyclerview field, and that
 * unbind uses to clear it.
 */
package com.caltanix.sommelier.ui.product;

import android.view.View;

import butterknife.ButterKnife;

import com.caltanix.sommelier.R;

public class PaySuccessActivity$$ViewBinder<T extends com.caltanix.sommelier.ui.product.PaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    bindViews(finder, target, source);
  }

  public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks R.id.recyclerview, and the quoted field name
    // appears in that error.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
  }

  @Override public void unbind(T target) {
    unbindViews(target);
  }

  public void unbindViews(T target) {
    target.recyclerview = null;
  }
}
