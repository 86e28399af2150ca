/*
 * Describes a shop voucher (id, voucher number, QR code URL, store name, refund flag, name, face
 * value and price) plus an isSelected flag. It parcels all nine fields, so the selection state
 * travels with the voucher.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopVoucher implements Parcelable {

    public long id;
    public String shopVoucherNo;
    public String qrCodeUrl;
    public String storeName;
    public boolean canRefund;
    public String name;
    public int faceValue;
    public int price;
    /** 扩展字段标识选中 **/
    public boolean isSelected;

    public ShopVoucher() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.shopVoucherNo);
        dest.writeString(this.qrCodeUrl);
        dest.writeString(this.storeName);
        // Booleans are written as one byte each, 1 for true and 0 for false, and the reader treats
        // any nonzero byte as true.
        dest.writeByte(canRefund ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeInt(this.faceValue);
        dest.writeInt(this.price);
        // isSelected is written last and read last, so moving it changes the layout on both sides.
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    protected ShopVoucher(Parcel in) {
        this.id = in.readLong();
        this.shopVoucherNo = in.readString();
        this.qrCodeUrl = in.readString();
        this.storeName = in.readString();
        this.canRefund = in.readByte() != 0;
        this.name = in.readString();
        this.faceValue = in.readInt();
        this.price = in.readInt();
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ShopVoucher> CREATOR = new Parcelable.Creator<ShopVoucher>() {
        @Override
        public ShopVoucher createFromParcel(Parcel source) {
            return new ShopVoucher(source);
        }

        @Override
        public ShopVoucher[] newArray(int size) {
            return new ShopVoucher[size];
        }
    };
}
