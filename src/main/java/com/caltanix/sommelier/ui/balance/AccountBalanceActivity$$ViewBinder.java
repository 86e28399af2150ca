/*
 * Connects each view field of AccountBalanceActivity to the view with the matching id, and clears
 * those fields again. bind looks up every id in source through the finder, which throws if the
 * view is missing, then casts the view to the field's declared type, which fails if the type
 * differs. unbind sets the same sixteen fields to null so the activity no longer holds its views
 * after teardown. A field added to or removed from the activity's @Bind set has to change in both
 * methods, with the same id and field name.
 */
package com.caltanix.sommelier.ui.balance;

import android.view.View;

import butterknife.ButterKnife;

import com.caltanix.sommelier.R;

public class AccountBalanceActivity$$ViewBinder<T extends AccountBalanceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is where views are searched; when the activity is bound on its own, that is the
   * activity itself. The quoted descriptions name the field in the exception message when a lookup
   * or cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until it is assigned.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_balance, "field 'tv_balance'");
    target.tv_balance = finder.castView(view, R.id.tv_balance, "field 'tv_balance'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.tv_withdraw, "field 'tv_withdraw'");
    target.tv_withdraw = finder.castView(view, R.id.tv_withdraw, "field 'tv_withdraw'");
    view = finder.findRequiredView(source, R.id.tv_recorded, "field 'tv_recorded'");
    target.tv_recorded = finder.castView(view, R.id.tv_recorded, "field 'tv_recorded'");
    view = finder.findRequiredView(source, R.id.btn_withdraw, "field 'btn_withdraw'");
    target.btn_withdraw = finder.castView(view, R.id.btn_withdraw, "field 'btn_withdraw'");
    view = finder.findRequiredView(source, R.id.tablayout_balance, "field 'tablayout_balance'");
    target.tablayout_balance = finder.castView(view, R.id.tablayout_balance, "field 'tablayout_balance'");
    view = finder.findRequiredView(source, R.id.viewpager_balance, "field 'viewpager_balance'");
    target.viewpager_balance = finder.castView(view, R.id.viewpager_balance, "field 'viewpager_balance'");
    // mToolbar must be assigned here before onCreate passes it to setSupportActionBar.
    view = finder.findRequiredView(source, R.id.mToolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.mToolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_freeze, "field 'tv_freeze'");
    target.tv_freeze = finder.castView(view, R.id.tv_freeze, "field 'tv_freeze'");
    view = finder.findRequiredView(source, R.id.mgView_left, "field 'mgView_left'");
    target.mgView_left = finder.castView(view, R.id.mgView_left, "field 'mgView_left'");
    view = finder.findRequiredView(source, R.id.mgView_help, "field 'mgView_help'");
    target.mgView_help = finder.castView(view, R.id.mgView_help, "field 'mgView_help'");
    view = finder.findRequiredView(source, R.id.coordinatorLayout_balance, "field 'coordinatorLayout_balance'");
    target.coordinatorLayout_balance = finder.castView(view, R.id.coordinatorLayout_balance, "field 'coordinatorLayout_balance'");
    view = finder.findRequiredView(source, R.id.rl_nodata, "field 'rl_nodata'");
    target.rl_nodata = finder.castView(view, R.id.rl_nodata, "field 'rl_nodata'");
    view = finder.findRequiredView(source, R.id.mgView_nodata, "field 'mgView_nodata'");
    target.mgView_nodata = finder.castView(view, R.id.mgView_nodata, "field 'mgView_nodata'");
    view = finder.findRequiredView(source, R.id.tv_nodata, "field 'tv_nodata'");
    target.tv_nodata = finder.castView(view, R.id.tv_nodata, "field 'tv_nodata'");
  }

  /**
   * Fields are cleared in the same order as in bind; the views themselves are left unchanged.
   */
  @Override public void unbind(T target) {
    target.tv_title = null;
    target.tv_balance = null;
    target.tv_money = null;
    target.tv_withdraw = null;
    target.tv_recorded = null;
    target.btn_withdraw = null;
    target.tablayout_balance = null;
    target.viewpager_balance = null;
    target.mToolbar = null;
    target.tv_freeze = null;
    target.mgView_left = null;
    target.mgView_help = null;
    target.coordinatorLayout_balance = null;
    target.rl_nodata = null;
    target.mgView_nodata = null;
    target.tv_nodata = null;
  }
}
