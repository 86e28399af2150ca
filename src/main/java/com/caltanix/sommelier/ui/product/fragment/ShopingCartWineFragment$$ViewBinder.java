/*
 * Looks up each view the cart fragment needs by its resource id and assigns it to the matching
 * field of the target fragment, then clears those fields again on unbind. bind simply delegates to
 * injectViews. Every lookup goes through findRequiredView, so a layout missing any of these ids
 * fails at bind time with the quoted field description instead of leaving a null field. castView
 * converts each view to the field's declared type, except the bottom bar, which is stored as a
 * plain View.
 */
package com.caltanix.sommelier.ui.product.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.biz.app.widget.SuperRecyclerView;
import com.caltanix.sommelier.R;

public class ShopingCartWineFragment$$ViewBinder<T extends ShopingCartWineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    injectViews(finder, target, source);
  }

  public void injectViews(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_select_all, "field 'txtSelectAll'");
    target.txtSelectAll = finder.castView(view, R.id.txt_select_all, "field 'txtSelectAll'");
    view = finder.findRequiredView(source, R.id.txt_del, "field 'txtDel'");
    target.txtDel = finder.castView(view, R.id.txt_del, "field 'txtDel'");
    view = finder.findRequiredView(source, R.id.txt_total_price, "field 'mTxtTotalPrice'");
    target.mTxtTotalPrice = finder.castView(view, R.id.txt_total_price, "field 'mTxtTotalPrice'");
    view = finder.findRequiredView(source, R.id.txt_buy, "field 'txtBuy'");
    target.txtBuy = finder.castView(view, R.id.txt_buy, "field 'txtBuy'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'");
    target.mBottomView = view;
  }

  @Override
  public void unbind(T target) {
    // Resets exactly the six fields injectViews assigns, so the fragment keeps no references to a
    // destroyed view hierarchy.
    target.txtSelectAll = null;
    target.txtDel = null;
    target.mTxtTotalPrice = null;
    target.txtBuy = null;
    target.mRecyclerView = null;
    target.mBottomView = null;
  }
}
