/*
 * Holds the views of one coupon row: shop name, voucher code and its label, face value, and a QR
 * code image. The views are filled by annotation binding.
 */
package com.caltanix.sommelier.ui.order.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.biz.app.base.BaseViewHolder;
import com.biz.app.widget.CustomDraweeView;
import com.caltanix.sommelier.R;

public class CouponQrCodeHolder extends BaseViewHolder {

	@Bind(R.id.tvShopName)
	public TextView tvShopName;

	@Bind(R.id.tvShopVoucherCode)
	public TextView tvShopVoucherCode;

	@Bind(R.id.tvShopVoucherCodeText)
	public TextView tvShopVoucherCodeText;

	@Bind(R.id.tvShopVoucherFaceValue)
	public TextView tvShopVoucherFaceValue;

	@Bind(R.id.ivShopVoucherQrCode)
	public CustomDraweeView ivShopVoucherQrCode;

	/**
	 * ButterKnife.bind fills the annotated fields through CouponQrCodeHolder$$ViewBinder. They are
	 * null until it returns, and it throws if view lacks any bound id.
	 */
	public CouponQrCodeHolder(View view) {
		super(view);
		ButterKnife.bind(this, view);
	}

}
