/*
 * Finds the required root layout by id, casts it to the fragment's LinearLayout field and clears
 * that field on unbind; a layout without that id fails at bind time.
 */
package com.caltanix.sommelier.ui.product.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.caltanix.sommelier.R;

public class WineDetailFragment$$ViewBinder<T extends WineDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    injectViews(finder, target, source);
  }

  public void injectViews(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rootview, "field 'mRootview'");
    target.mRootview = finder.castView(view, R.id.rootview, "field 'mRootview'");
  }

  @Override
  public void unbind(T target) {
    target.mRootview = null;
  }
}
