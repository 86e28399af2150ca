/*
 * Binds and clears the three view fields of CouponUpgradeActivity for ButterKnife. bind finds each
 * view by id in source, fails if it is absent, and casts it to the field's type; unbind nulls the
 * same three fields so the activity no longer holds the views.
 */
package com.caltanix.sommelier.ui.account.newcoupon;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.caltanix.sommelier.R;

public class CouponUpgradeActivity$$ViewBinder<T extends com.caltanix.sommelier.ui.account.newcoupon.CouponUpgradeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name appears in the error that findRequiredView raises when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
    target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.txt_get_coupon, "field 'txtGetCoupon'");
    target.txtGetCoupon = finder.castView(view, R.id.txt_get_coupon, "field 'txtGetCoupon'");
  }

  @Override
  public void unbind(T target) {
    target.tablayout = null;
    target.viewpager = null;
    target.txtGetCoupon = null;
  }
}
