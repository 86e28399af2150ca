/*
 * Fills the annotated view fields of a BuyFoodActivity from its inflated layout and clears them
 * again. bind finds each view by resource id in the source, fails with the quoted field
 * description if the id is absent, and casts the view to the field's declared type. unbind sets
 * the same seventeen fields back to null. bind has to run after the layout is set, which the
 * activity does right after setContentView.
 */
package com.caltanix.sommelier.ui.product;

import android.view.View;

import butterknife.ButterKnife;

import com.caltanix.sommelier.R;

/**
 * Generic over the activity type so one binder also serves subclasses of BuyFoodActivity; fields
 * are assigned directly, so they must stay non-private in the activity.
 */
public class BuyFoodActivity$$ViewBinder<T extends com.caltanix.sommelier.ui.product.BuyFoodActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws with the field description when the id is missing from source, and
    // castView reports the same description if the view has another type, so a layout mismatch
    // surfaces at bind time rather than as a later null.
    target.picture = finder.castView((View) finder.findRequiredView(source, R.id.picture, "field 'picture'"), R.id.picture, "field 'picture'");
    target.mTxtTitle = finder.castView((View) finder.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'"), R.id.txt_title, "field 'mTxtTitle'");
    target.mTxtMoney = finder.castView((View) finder.findRequiredView(source, R.id.txt_money, "field 'mTxtMoney'"), R.id.txt_money, "field 'mTxtMoney'");
    // couponWrapper is declared as a plain View, so the found view is assigned without castView.
    target.couponWrapper = (View) finder.findRequiredView(source, R.id.coupon_wrapper, "field 'couponWrapper'");
    target.txtCouponTitle = finder.castView((View) finder.findRequiredView(source, R.id.txt_coupon_title, "field 'txtCouponTitle'"), R.id.txt_coupon_title, "field 'txtCouponTitle'");
    target.txtCouponNumber = finder.castView((View) finder.findRequiredView(source, R.id.txt_coupon_number, "field 'txtCouponNumber'"), R.id.txt_coupon_number, "field 'txtCouponNumber'");
    target.imgCouponArrow = finder.castView((View) finder.findRequiredView(source, R.id.img_coupon_arrow, "field 'imgCouponArrow'"), R.id.img_coupon_arrow, "field 'imgCouponArrow'");
    target.txtCouponMoney = finder.castView((View) finder.findRequiredView(source, R.id.txt_coupon_money, "field 'txtCouponMoney'"), R.id.txt_coupon_money, "field 'txtCouponMoney'");
    target.txtUnselectCoupon = finder.castView((View) finder.findRequiredView(source, R.id.txt_unselect_coupon, "field 'txtUnselectCoupon'"), R.id.txt_unselect_coupon, "field 'txtUnselectCoupon'");
    target.editRemarks = finder.castView((View) finder.findRequiredView(source, R.id.edit_remarks, "field 'editRemarks'"), R.id.edit_remarks, "field 'editRemarks'");
    target.txtRemarksNumber = finder.castView((View) finder.findRequiredView(source, R.id.txt_remarks_number, "field 'txtRemarksNumber'"), R.id.txt_remarks_number, "field 'txtRemarksNumber'");
    target.txtTotalPrice = finder.castView((View) finder.findRequiredView(source, R.id.txt_total_price, "field 'txtTotalPrice'"), R.id.txt_total_price, "field 'txtTotalPrice'");
    target.txtTichenMoney = finder.castView((View) finder.findRequiredView(source, R.id.txt_tichen_money, "field 'txtTichenMoney'"), R.id.txt_tichen_money, "field 'txtTichenMoney'");
    target.txtBuy = finder.castView((View) finder.findRequiredView(source, R.id.txt_buy, "field 'txtBuy'"), R.id.txt_buy, "field 'txtBuy'");
    // Field name and id differ here: txtPush is filled from btn_push, so renaming either side must
    // keep this pairing.
    target.txtPush = finder.castView((View) finder.findRequiredView(source, R.id.btn_push, "field 'txtPush'"), R.id.btn_push, "field 'txtPush'");
    target.bottomView = finder.castView((View) finder.findRequiredView(source, R.id.bottom_view, "field 'bottomView'"), R.id.bottom_view, "field 'bottomView'");
    target.mFoodCouponWrapper = finder.castView((View) finder.findRequiredView(source, R.id.food_coupon_wrapper, "field 'mFoodCouponWrapper'"), R.id.food_coupon_wrapper, "field 'mFoodCouponWrapper'");
  }

  @Override
  public void unbind(T target) {
    // Dropping every view reference lets the views be collected once the layout is torn down; any
    // field read after this is null.
    target.picture = null;
    target.mTxtTitle = null;
    target.mTxtMoney = null;
    target.couponWrapper = null;
    target.txtCouponTitle = null;
    target.txtCouponNumber = null;
    target.imgCouponArrow = null;
    target.txtCouponMoney = null;
    target.txtUnselectCoupon = null;
    target.editRemarks = null;
    target.txtRemarksNumber = null;
    target.txtTotalPrice = null;
    target.txtTichenMoney = null;
    target.txtBuy = null;
    target.txtPush = null;
    target.bottomView = null;
    target.mFoodCouponWrapper = null;
  }
}
