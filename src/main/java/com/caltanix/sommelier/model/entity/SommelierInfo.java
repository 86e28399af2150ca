/*
 * Holds one sommelier's profile and pricing (id, mobile, icon path, username, level code and text,
 * price suffix, price and a compensation ratio). It parcels all nine fields in declaration order.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SommelierInfo implements Parcelable {

    public long id;

    public String mobile;

    public String iconpath;

    public String username;

    public String level;

    public String levelText;

    public String priceSuffix;

    public int price;

    public double compensateRatio;


    /**
     * The only constructor declared reads from a Parcel, so instances are rebuilt through CREATOR;
     * there is no no-argument constructor for creating one directly in code.
     */
    protected SommelierInfo(Parcel in) {
        this.id = in.readLong();
        this.mobile = in.readString();
        this.iconpath = in.readString();
        this.username = in.readString();
        this.level = in.readString();
        this.levelText = in.readString();
        this.priceSuffix = in.readString();
        this.price = in.readInt();
        this.compensateRatio = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.mobile);
        dest.writeString(this.iconpath);
        dest.writeString(this.username);
        dest.writeString(this.level);
        dest.writeString(this.levelText);
        dest.writeString(this.priceSuffix);
        dest.writeInt(this.price);
        // The ratio is written last as an 8-byte double, so the reader must call readDouble at the
        // same position.
        dest.writeDouble(this.compensateRatio);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SommelierInfo> CREATOR = new Creator<SommelierInfo>() {
        @Override
        public SommelierInfo createFromParcel(Parcel source) {
            return new SommelierInfo(source);
        }

        @Override
        public SommelierInfo[] newArray(int size) {
            return new SommelierInfo[size];
        }
    };
}
