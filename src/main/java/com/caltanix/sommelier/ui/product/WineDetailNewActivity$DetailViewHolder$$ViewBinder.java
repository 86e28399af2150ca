/*
 * Fills the detail holder's fields, such as name, banner, prices, quantity picker, score, sales,
 * commission, cart count, content wrapper and favorite text, from source. The holder's constructor
 * passes the activity's decor view as source. Each view is looked up by id as a required view and
 * then cast to its field's type. unbind nulls the same eleven fields. The holder's
 * txtShoppingCartNumber uses the same R.id.txt_cart_num that the activity binds to txtCartNum, so
 * both fields come from a lookup of that id in their source.
 */
package com.caltanix.sommelier.ui.product;

import android.view.View;

import butterknife.ButterKnife;

import com.caltanix.sommelier.R;

public class WineDetailNewActivity$DetailViewHolder$$ViewBinder<T extends com.caltanix.sommelier.ui.product.WineDetailNewActivity.DetailViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.txt_price, "field 'txtPrice'");
    target.txtPrice = finder.castView(view, R.id.txt_price, "field 'txtPrice'");
    view = finder.findRequiredView(source, R.id.txt_old_price, "field 'txtOldPrice'");
    target.txtOldPrice = finder.castView(view, R.id.txt_old_price, "field 'txtOldPrice'");
    view = finder.findRequiredView(source, R.id.numberview, "field 'numberView'");
    target.numberView = finder.castView(view, R.id.numberview, "field 'numberView'");
    view = finder.findRequiredView(source, R.id.txt_score, "field 'txtScore'");
    target.txtScore = finder.castView(view, R.id.txt_score, "field 'txtScore'");
    view = finder.findRequiredView(source, R.id.txt_sales_num, "field 'txtSalesNum'");
    target.txtSalesNum = finder.castView(view, R.id.txt_sales_num, "field 'txtSalesNum'");
    view = finder.findRequiredView(source, R.id.txt_tichen_money, "field 'txtTiChen'");
    target.txtTiChen = finder.castView(view, R.id.txt_tichen_money, "field 'txtTiChen'");
    // Same id as the activity's txtCartNum binding; the lookup returns whichever view with this id
    // the finder reaches in the decor view.
    view = finder.findRequiredView(source, R.id.txt_cart_num, "field 'txtShoppingCartNumber'");
    target.txtShoppingCartNumber = finder.castView(view, R.id.txt_cart_num, "field 'txtShoppingCartNumber'");
    view = finder.findRequiredView(source, R.id.content_wrapper, "field 'mContentWrapper'");
    target.mContentWrapper = finder.castView(view, R.id.content_wrapper, "field 'mContentWrapper'");
    view = finder.findRequiredView(source, R.id.txt_collect, "field 'txtCollect'");
    target.txtCollect = finder.castView(view, R.id.txt_collect, "field 'txtCollect'");
  }

  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.banner = null;
    target.txtPrice = null;
    target.txtOldPrice = null;
    target.numberView = null;
    target.txtScore = null;
    target.txtSalesNum = null;
    target.txtTiChen = null;
    target.txtShoppingCartNumber = null;
    target.mContentWrapper = null;
    target.txtCollect = null;
  }
}
