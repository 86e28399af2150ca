/*
 * Binds WineDetailNewActivity's toolbar, app bar, tabs, pager, scroll view and bottom cart and buy
 * text views into the activity's fields. For each view, bind finds the required view by id in
 * source through the Finder and then casts it to the field's type. The quoted label names the
 * field or method in ButterKnife's error if the view is missing or has the wrong type. bind also
 * attaches a click handler to the certified row that forwards to target.onClick. unbind clears the
 * same ten fields.
 */
package com.caltanix.sommelier.ui.product;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.caltanix.sommelier.R;

public class WineDetailNewActivity$$ViewBinder<T extends com.caltanix.sommelier.ui.product.WineDetailNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'mAppBar'");
    target.mAppBar = finder.castView(view, R.id.appbar, "field 'mAppBar'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'");
    target.mCollapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tablayout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.scrollview, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollview, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.txt_cart, "field 'txtCart'");
    target.txtCart = finder.castView(view, R.id.txt_cart, "field 'txtCart'");
    view = finder.findRequiredView(source, R.id.txt_cart_num, "field 'txtCartNum'");
    target.txtCartNum = finder.castView(view, R.id.txt_cart_num, "field 'txtCartNum'");
    view = finder.findRequiredView(source, R.id.txt_add_cart, "field 'txtAddCart'");
    target.txtAddCart = finder.castView(view, R.id.txt_add_cart, "field 'txtAddCart'");
    view = finder.findRequiredView(source, R.id.txt_buy, "field 'txtBuy'");
    target.txtBuy = finder.castView(view, R.id.txt_buy, "field 'txtBuy'");
    view = finder.findRequiredView(source, R.id.relative_show_certified, "method 'onClick'");
    // ButterKnife's debouncing listener drops a click that arrives right after another, so fast
    // repeated taps open the certified dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listener set on the certified row in
   * bind stays attached to that view.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mAppBar = null;
    target.mCollapsingToolbarLayout = null;
    target.mTablayout = null;
    target.viewpager = null;
    target.mScrollView = null;
    target.txtCart = null;
    target.txtCartNum = null;
    target.txtAddCart = null;
    target.txtBuy = null;
  }
}
