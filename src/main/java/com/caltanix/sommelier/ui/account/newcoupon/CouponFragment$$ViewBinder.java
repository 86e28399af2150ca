/*
 * Assigns CouponFragment.mRecyclerView from the view with id recyclerview when ButterKnife binds
 * the fragment, and sets it back to null on unbind; findRequiredView fails with the field name in
 * its message when the id is absent.
 */
package com.caltanix.sommelier.ui.account.newcoupon;

import android.view.View;

import butterknife.ButterKnife;

import com.caltanix.sommelier.R;

public class CouponFragment$$ViewBinder<T extends CouponFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
