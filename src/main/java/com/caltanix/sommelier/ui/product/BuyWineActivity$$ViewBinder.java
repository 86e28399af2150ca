/*
 * Connects the views of the purchase screen to the activity's fields and releases them again. bind
 * looks up each view by its resource id in the given source and stores it in the matching field of
 * the target. unbind sets every one of those fields back to null. bind must run before any of
 * these fields is read, which the activity does in onCreate right after setting its layout. The
 * quoted field names end up in the lookup's error messages.
 */
package com.caltanix.sommelier.ui.product;

import android.view.View;

import butterknife.ButterKnife;

import com.caltanix.sommelier.R;

/**
 * The type parameter lets one binder fill any subclass of the purchase activity, since it only
 * touches fields declared on that activity.
 */
public class BuyWineActivity$$ViewBinder<T extends BuyWineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each found view is written to its field before the
    // next lookup replaces it.
    View view;
    // findRequiredView throws an exception naming the field when the id is missing from the
    // source, so every one of these views must exist in buy_wine_layout.
    view = finder.findRequiredView(source, R.id.txt_username, "field 'txtUsername'");
    // castView converts the found view to the declared type of the field it is assigned to, here a
    // TextView.
    target.txtUsername = finder.castView(view, R.id.txt_username, "field 'txtUsername'");
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'txtPhone'");
    target.txtPhone = finder.castView(view, R.id.txt_phone, "field 'txtPhone'");
    view = finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
    target.txtAddress = finder.castView(view, R.id.txt_address, "field 'txtAddress'");
    view = finder.findRequiredView(source, R.id.linear_buy_list, "field 'linearBuyList'");
    target.linearBuyList = finder.castView(view, R.id.linear_buy_list, "field 'linearBuyList'");
    view = finder.findRequiredView(source, R.id.txt_coupon_title, "field 'txtCouponTitle'");
    target.txtCouponTitle = finder.castView(view, R.id.txt_coupon_title, "field 'txtCouponTitle'");
    view = finder.findRequiredView(source, R.id.txt_coupon_number, "field 'txtCouponNumber'");
    target.txtCouponNumber = finder.castView(view, R.id.txt_coupon_number, "field 'txtCouponNumber'");
    view = finder.findRequiredView(source, R.id.txt_coupon_money, "field 'txtCouponMoney'");
    target.txtCouponMoney = finder.castView(view, R.id.txt_coupon_money, "field 'txtCouponMoney'");
    view = finder.findRequiredView(source, R.id.txt_unselect_coupon, "field 'txtUnselectCoupon'");
    target.txtUnselectCoupon = finder.castView(view, R.id.txt_unselect_coupon, "field 'txtUnselectCoupon'");
    view = finder.findRequiredView(source, R.id.edit_remarks, "field 'editRemarks'");
    target.editRemarks = finder.castView(view, R.id.edit_remarks, "field 'editRemarks'");
    view = finder.findRequiredView(source, R.id.txt_remarks_number, "field 'txtRemarksNumber'");
    target.txtRemarksNumber = finder.castView(view, R.id.txt_remarks_number, "field 'txtRemarksNumber'");
    view = finder.findRequiredView(source, R.id.txt_total_price, "field 'txtTotalPrice'");
    target.txtTotalPrice = finder.castView(view, R.id.txt_total_price, "field 'txtTotalPrice'");
    view = finder.findRequiredView(source, R.id.txt_tichen_money, "field 'txtTichenMoney'");
    target.txtTichenMoney = finder.castView(view, R.id.txt_tichen_money, "field 'txtTichenMoney'");
    view = finder.findRequiredView(source, R.id.txt_buy, "field 'txtBuy'");
    target.txtBuy = finder.castView(view, R.id.txt_buy, "field 'txtBuy'");
    // The btn_push view is stored in the field named txtPush, which the activity declares as a
    // TextView.
    view = finder.findRequiredView(source, R.id.btn_push, "field 'txtPush'");
    target.txtPush = finder.castView(view, R.id.btn_push, "field 'txtPush'");
    view = finder.findRequiredView(source, R.id.img_coupon_arrow, "field 'imgCouponArrow'");
    target.imgCouponArrow = finder.castView(view, R.id.img_coupon_arrow, "field 'imgCouponArrow'");
    // The three wrapper fields are plain View, so the found view is stored directly without a
    // cast.
    view = finder.findRequiredView(source, R.id.coupon_wrapper, "field 'mCouponWrapper'");
    target.mCouponWrapper = view;
    view = finder.findRequiredView(source, R.id.address_wrapper, "field 'mAddressWrapper'");
    target.mAddressWrapper = view;
    view = finder.findRequiredView(source, R.id.no_address_wrapper, "field 'mNoAddressWrapper'");
    target.mNoAddressWrapper = view;
  }

  @Override
  public void unbind(T target) {
    // Clearing every field drops the activity's hold on the view tree, and any field read after
    // this is null.
    target.txtUsername = null;
    target.txtPhone = null;
    target.txtAddress = null;
    target.linearBuyList = null;
    target.txtCouponTitle = null;
    target.txtCouponNumber = null;
    target.txtCouponMoney = null;
    target.txtUnselectCoupon = null;
    target.editRemarks = null;
    target.txtRemarksNumber = null;
    target.txtTotalPrice = null;
    target.txtTichenMoney = null;
    target.txtBuy = null;
    target.txtPush = null;
    target.imgCouponArrow = null;
    target.mCouponWrapper = null;
    target.mAddressWrapper = null;
    target.mNoAddressWrapper = null;
  }
}
