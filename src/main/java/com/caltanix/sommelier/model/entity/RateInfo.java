/*
 * Holds one rating (order id, score, text and image) and parcels its four fields in declaration
 * order. The Parcel constructor reads them back in the same order, and CREATOR calls that
 * constructor.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RateInfo implements Parcelable {
    public long orderId;
    public int score;
    public String content;
    public String image;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.orderId);
        dest.writeInt(this.score);
        dest.writeString(this.content);
        dest.writeString(this.image);
    }

    public RateInfo() {
    }

    /**
     * The read order must mirror writeToParcel: a long, an int, then two strings.
     */
    protected RateInfo(Parcel in) {
        this.orderId = in.readLong();
        this.score = in.readInt();
        this.content = in.readString();
        this.image = in.readString();
    }

    public static final Creator<RateInfo> CREATOR = new Creator<RateInfo>() {
        @Override
        public RateInfo createFromParcel(Parcel source) {
            return new RateInfo(source);
        }

        @Override
        public RateInfo[] newArray(int size) {
            return new RateInfo[size];
        }
    };
}
