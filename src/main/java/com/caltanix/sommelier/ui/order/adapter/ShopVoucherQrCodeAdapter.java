/*
 * Binds each ShopVoucher into a CouponQrCodeHolder row, showing the voucher's QR image loaded from
 * its URL, the store name, the voucher number and the face value with a 元 suffix.
 */
package com.caltanix.sommelier.ui.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.util.LoadImageUtil;
import com.biz.app.util.PriceUtil;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ShopVoucher;
import com.caltanix.sommelier.ui.order.holder.CouponQrCodeHolder;

public class ShopVoucherQrCodeAdapter extends BaseRecyclerViewAdapter {

    public ShopVoucherQrCodeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponQrCodeHolder(
                inflater(R.layout.listitem_shopvoucher_qr_code, parent)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CouponQrCodeHolder) {
            CouponQrCodeHolder qrCodeHolder = (CouponQrCodeHolder) holder;
            // Every list element must be a ShopVoucher, or this cast throws.
            ShopVoucher shopVoucher = (ShopVoucher) getList().get(position);
            // The QR image falls back to the default photo resource for both placeholder and error
            // options.
            LoadImageUtil.Builder()
                    .load(shopVoucher.qrCodeUrl)
                    .defaultBack().http().build()
                    .imageOptions(R.mipmap.icon_default_photo, R.mipmap.icon_default_photo)
                    .displayImage(qrCodeHolder.ivShopVoucherQrCode);
            qrCodeHolder.tvShopName.setText(shopVoucher.storeName);
            qrCodeHolder.tvShopVoucherCodeText.setText(shopVoucher.shopVoucherNo);
            // The face value is formatted by formatPriceInteger and then followed by 元.
            qrCodeHolder.tvShopVoucherFaceValue.setText(String.format("%s元", PriceUtil.formatPriceInteger(shopVoucher.faceValue)));
        }
    }
}
