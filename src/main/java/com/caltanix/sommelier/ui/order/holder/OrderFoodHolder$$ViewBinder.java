/*
 * Binds the ten views of an OrderFoodHolder from source: order number, status, coupon list, total,
 * discount, tips, two buttons, and the bottom and top layouts. bind resolves each id and assigns
 * the cast view. unbind nulls the same ten fields so the holder keeps no reference to the row.
 */
package com.caltanix.sommelier.ui.order.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.caltanix.sommelier.R;

// Generated code from Butter Knife. Do not modify!
public class OrderFoodHolder$$ViewBinder<T extends OrderFoodHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each id only appears in the exception text when a view is
   * missing or has another type. If an id fails, fields bound before it stay set and later ones
   * stay null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.lv_coupons, "field 'lvCoupons'");
    target.lvCoupons = finder.castView(view, R.id.lv_coupons, "field 'lvCoupons'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_percentage, "field 'tvPercentage'");
    target.tvPercentage = finder.castView(view, R.id.tv_percentage, "field 'tvPercentage'");
    view = finder.findRequiredView(source, R.id.tv_tips, "field 'tvTips'");
    target.tvTips = finder.castView(view, R.id.tv_tips, "field 'tvTips'");
    view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right'");
    target.btn_right = finder.castView(view, R.id.btn_right, "field 'btn_right'");
    view = finder.findRequiredView(source, R.id.btn_left, "field 'btn_left'");
    target.btn_left = finder.castView(view, R.id.btn_left, "field 'btn_left'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout'");
    target.rlLayout = finder.castView(view, R.id.rl_layout, "field 'rlLayout'");
  }

  /**
   * Must stay in step with bind; a field bound there but not cleared here stays referenced after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvOrderNo = null;
    target.tvStatus = null;
    target.lvCoupons = null;
    target.tvTotal = null;
    target.tvPercentage = null;
    target.tvTips = null;
    target.btn_right = null;
    target.btn_left = null;
    target.ll_bottom = null;
    target.rlLayout = null;
  }
}
