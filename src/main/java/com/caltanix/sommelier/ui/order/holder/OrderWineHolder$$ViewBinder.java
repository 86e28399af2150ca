/*
 * Binds the twelve views of an OrderWineHolder from source, including the wine list, pay type text
 * and a middle divider, and nulls them all on unbind.
 */
package com.caltanix.sommelier.ui.order.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.caltanix.sommelier.R;

// Generated code from Butter Knife. Do not modify!
public class OrderWineHolder$$ViewBinder<T extends OrderWineHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if source lacks the id, and the message names the field. Fields bound
   * before the failing id stay set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_no, "field 'tvOrderNo'");
    target.tvOrderNo = finder.castView(view, R.id.tv_order_no, "field 'tvOrderNo'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.lv_wine, "field 'lvWines'");
    target.lvWines = finder.castView(view, R.id.lv_wine, "field 'lvWines'");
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
    // viewMiddle is declared as a plain View, so the found view is assigned without castView. Any
    // view type at view_middle_line is accepted.
    view = finder.findRequiredView(source, R.id.view_middle_line, "field 'viewMiddle'");
    target.viewMiddle = view;
    view = finder.findRequiredView(source, R.id.tv_pay_type, "field 'tv_pay_type'");
    target.tv_pay_type = finder.castView(view, R.id.tv_pay_type, "field 'tv_pay_type'");
    view = finder.findRequiredView(source, R.id.rl_layout, "field 'rlLayout'");
    target.rlLayout = finder.castView(view, R.id.rl_layout, "field 'rlLayout'");
  }

  /**
   * Releases every field bind set, viewMiddle included, so no view of the row stays reachable
   * through the holder.
   */
  @Override public void unbind(T target) {
    target.tvOrderNo = null;
    target.tvStatus = null;
    target.lvWines = null;
    target.tvTotal = null;
    target.tvPercentage = null;
    target.tvTips = null;
    target.btn_right = null;
    target.btn_left = null;
    target.ll_bottom = null;
    target.viewMiddle = null;
    target.tv_pay_type = null;
    target.rlLayout = null;
  }
}
