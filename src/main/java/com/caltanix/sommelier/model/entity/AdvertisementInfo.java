/*
 * Holds a recommended product and passes it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the six fields in the same order and with
 * the same types, because a Parcel is read back by position. CREATOR is what Android uses to
 * rebuild the object.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推荐商品
 */
public class AdvertisementInfo implements Parcelable {
    private long id;
    private String name;
    private String icon;
    private String rank;
    private int score;
    private String price;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getRank() {
        return rank;
    }

    public int getScore() {
        return score;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as id, name, icon, rank, score, price. The constructor below reads in
        // exactly this order, so changing only one side misreads every later field.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.rank);
        dest.writeInt(this.score);
        dest.writeString(this.price);
    }

    public AdvertisementInfo() {
    }

    protected AdvertisementInfo(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.icon = in.readString();
        this.rank = in.readString();
        this.score = in.readInt();
        this.price = in.readString();
    }

    public static final Creator<AdvertisementInfo> CREATOR = new Creator<AdvertisementInfo>() {
        @Override
        public AdvertisementInfo createFromParcel(Parcel source) {
            return new AdvertisementInfo(source);
        }

        @Override
        public AdvertisementInfo[] newArray(int size) {
            return new AdvertisementInfo[size];
        }
    };
}
