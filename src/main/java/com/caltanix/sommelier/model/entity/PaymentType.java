/*
 * Holds one payment option as public fields: id, name, type, whether it needs a password, and
 * cash. It is Parcelable.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付方式
 */
public class PaymentType implements Parcelable {
    public int id;
    public String name;
    public String type;
    public boolean hasPassword;
    /**
     * Cash is an int here, while BuyCourseInfo.PayInfo holds cash as a long.
     */
    public int cash;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.type);
        // hasPassword is written as a byte between the strings and cash. The constructor reads it
        // at the same position with readByte.
        dest.writeByte(this.hasPassword ? (byte) 1 : (byte) 0);
        dest.writeInt(this.cash);
    }

    public PaymentType() {
    }

    protected PaymentType(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.type = in.readString();
        this.hasPassword = in.readByte() != 0;
        this.cash = in.readInt();
    }

    public static final Creator<PaymentType> CREATOR = new Creator<PaymentType>() {
        @Override
        public PaymentType createFromParcel(Parcel source) {
            return new PaymentType(source);
        }

        @Override
        public PaymentType[] newArray(int size) {
            return new PaymentType[size];
        }
    };
}
