/*
 * Holds a rating for one item within an order, identified by both the order id and the order item
 * id. It parcels its five fields so it can be passed on its own or inside a RateWineRequest.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class RateWineInfo implements Parcelable {
    public long orderId;
    public long orderItemId;
    public int score;
    public String content;
    public String image;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * orderItemId follows orderId here, so the reader expects two longs before the score; this
     * layout is therefore not interchangeable with RateInfo's.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.orderId);
        dest.writeLong(this.orderItemId);
        dest.writeInt(this.score);
        dest.writeString(this.content);
        dest.writeString(this.image);
    }

    public RateWineInfo() {
    }

    protected RateWineInfo(Parcel in) {
        this.orderId = in.readLong();
        this.orderItemId = in.readLong();
        this.score = in.readInt();
        this.content = in.readString();
        this.image = in.readString();
    }

    public static final Parcelable.Creator<RateWineInfo> CREATOR = new Parcelable.Creator<RateWineInfo>() {
        @Override
        public RateWineInfo createFromParcel(Parcel source) {
            return new RateWineInfo(source);
        }

        @Override
        public RateWineInfo[] newArray(int size) {
            return new RateWineInfo[size];
        }
    };
}
