/*
 * Holds a product's name, logo, unit price, quantity, depot fee and id, plus a sommelier's name
 * and image, and carries them across Android Parcels.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MeetRateInfo implements Parcelable {
    public String name;        // 商品名称
    public String logo;        // 商品logo
    public int price;          // 商品单价
    public int quantity;       // 数量
    public int depotPrice;     // 仓到费用
    /**
     * The numbers are primitives, so they default to 0, are written with writeInt or writeLong,
     * and are never null.
     */
    public long id;            // 商品id

    public String sommelierName; // 侍酒师名字
    public String sommelierImage;// 侍酒师头像

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is: the strings name and logo, three ints, the long id, then the two sommelier
     * strings. The Parcel constructor must read the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeInt(this.price);
        dest.writeInt(this.quantity);
        dest.writeInt(this.depotPrice);
        dest.writeLong(this.id);
        dest.writeString(this.sommelierName);
        dest.writeString(this.sommelierImage);
    }

    public MeetRateInfo() {
    }

    protected MeetRateInfo(Parcel in) {
        this.name = in.readString();
        this.logo = in.readString();
        this.price = in.readInt();
        this.quantity = in.readInt();
        this.depotPrice = in.readInt();
        this.id = in.readLong();
        this.sommelierName = in.readString();
        this.sommelierImage = in.readString();
    }

    /**
     * Lets Android rebuild a MeetRateInfo through the protected constructor.
     */
    public static final Creator<MeetRateInfo> CREATOR = new Creator<MeetRateInfo>() {
        @Override
        public MeetRateInfo createFromParcel(Parcel source) {
            return new MeetRateInfo(source);
        }

        @Override
        public MeetRateInfo[] newArray(int size) {
            return new MeetRateInfo[size];
        }
    };
}
