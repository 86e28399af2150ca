/*
 * Copies five coupon row views from source into the public fields of a CouponQrCodeHolder, and
 * clears them again. bind looks up each id through the Butter Knife finder and casts it to the
 * field's type. unbind sets the same five fields back to null.
 */
package com.caltanix.sommelier.ui.order.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.caltanix.sommelier.R;

// Generated code from Butter Knife. Do not modify!
public class CouponQrCodeHolder$$ViewBinder<T extends CouponQrCodeHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if source lacks the id, and castView throws if the view's type does
   * not match the field. A layout that drops or retypes one of these ids therefore fails here at
   * bind time, not later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvShopName, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tvShopName, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tvShopVoucherCode, "field 'tvShopVoucherCode'");
    target.tvShopVoucherCode = finder.castView(view, R.id.tvShopVoucherCode, "field 'tvShopVoucherCode'");
    view = finder.findRequiredView(source, R.id.tvShopVoucherCodeText, "field 'tvShopVoucherCodeText'");
    target.tvShopVoucherCodeText = finder.castView(view, R.id.tvShopVoucherCodeText, "field 'tvShopVoucherCodeText'");
    view = finder.findRequiredView(source, R.id.tvShopVoucherFaceValue, "field 'tvShopVoucherFaceValue'");
    target.tvShopVoucherFaceValue = finder.castView(view, R.id.tvShopVoucherFaceValue, "field 'tvShopVoucherFaceValue'");
    view = finder.findRequiredView(source, R.id.ivShopVoucherQrCode, "field 'ivShopVoucherQrCode'");
    target.ivShopVoucherQrCode = finder.castView(view, R.id.ivShopVoucherQrCode, "field 'ivShopVoucherQrCode'");
  }

  /**
   * Clears exactly the fields bind sets, so a field added to bind must also be added here.
   */
  @Override public void unbind(T target) {
    target.tvShopName = null;
    target.tvShopVoucherCode = null;
    target.tvShopVoucherCodeText = null;
    target.tvShopVoucherFaceValue = null;
    target.ivShopVoucherQrCode = null;
  }
}
