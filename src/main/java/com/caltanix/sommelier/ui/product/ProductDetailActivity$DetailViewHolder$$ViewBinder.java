/*
 * Binder used when ProductDetailActivity binds its DetailViewHolder: it fills the holder's eight
 * view fields from the given source and clears them all again on unbind.
 */
package com.caltanix.sommelier.ui.product;

import android.view.View;

import butterknife.ButterKnife;

import com.caltanix.sommelier.R;

public class ProductDetailActivity$DetailViewHolder$$ViewBinder<T extends com.caltanix.sommelier.ui.product.ProductDetailActivity.DetailViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    bindViews(finder, target, source);
  }

  public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id throws at bind time and names the field in the
    // message. castView then assigns the view to the field's declared type; for example, banner
    // becomes a ConvenientBanner.
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price_avg, "field 'tvPriceAvg'");
    target.tvPriceAvg = finder.castView(view, R.id.tv_price_avg, "field 'tvPriceAvg'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_recommand, "field 'tvRecommand'");
    target.tvRecommand = finder.castView(view, R.id.tv_recommand, "field 'tvRecommand'");
    view = finder.findRequiredView(source, R.id.tv_shop_info, "field 'tvShopInfo'");
    target.tvShopInfo = finder.castView(view, R.id.tv_shop_info, "field 'tvShopInfo'");
    view = finder.findRequiredView(source, R.id.img_phone, "field 'imgPhone'");
    target.imgPhone = finder.castView(view, R.id.img_phone, "field 'imgPhone'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
  }

  @Override public void unbind(T target) {
    unbindViews(target);
  }

  public void unbindViews(T target) {
    // Nulling every field drops the holder's references to the views, while the holder itself
    // lives on until its owner releases it.
    target.banner = null;
    target.tvName = null;
    target.tvPriceAvg = null;
    target.tvAddress = null;
    target.tvRecommand = null;
    target.tvShopInfo = null;
    target.imgPhone = null;
    target.tvDistance = null;
  }
}
