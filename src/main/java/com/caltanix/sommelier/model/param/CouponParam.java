/*
 * Holds an order id and a list of voucher ids, and implements Parcelable so it can be passed
 * between Android components.
 */
package com.caltanix.sommelier.model.param;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CouponParam implements Parcelable {
    public long orderId;
    /**
     * Starts as an empty list, so callers can add ids without a null check.
     */
    public List<Long> shopVouchers = new ArrayList<>();


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.orderId);
        dest.writeList(this.shopVouchers);
    }

    public CouponParam() {
    }

    protected CouponParam(Parcel in) {
        this.orderId = in.readLong();
        // A fresh list is created first because readList appends into the list it is given rather
        // than returning a new one.
        this.shopVouchers = new ArrayList<Long>();
        in.readList(this.shopVouchers, Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<CouponParam> CREATOR = new Parcelable.Creator<CouponParam>() {
        @Override
        public CouponParam createFromParcel(Parcel source) {
            return new CouponParam(source);
        }

        @Override
        public CouponParam[] newArray(int size) {
            return new CouponParam[size];
        }
    };
}
