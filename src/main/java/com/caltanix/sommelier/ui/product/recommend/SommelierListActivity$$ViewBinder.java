/*
 * Butter Knife binder for SommelierListActivity. bind looks up the required R.id.recyclerview view
 * in the source and casts it into the target's mRecyclerView, and unbind sets that field back to
 * null.
 */
package com.caltanix.sommelier.ui.product.recommend;

import android.view.View;

import butterknife.ButterKnife;

import com.caltanix.sommelier.R;

public class SommelierListActivity$$ViewBinder<T extends com.caltanix.sommelier.ui.product.recommend.SommelierListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    bindFields(finder, target, source);
  }

  @Override
  public void unbind(T target) {
    unbindFields(target);
  }
  
  public void bindFields(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // 找到id为recyclerview的控件，赋值给target变量中的mRecyclerView控件
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  public void unbindFields(T target) {
    target.mRecyclerView = null;
  }
}
