/*
 * Holds a group's name, id, logo and price as public fields, and carries them across Android
 * Parcels.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerInfo implements Parcelable {
    public String name;         // 组名
    /**
     * id and price are primitive, so they default to 0 and cannot be null; both are parcelled with
     * writeLong.
     */
    public long id;             // 组id
    public String logo;         // 组图标
    public long price;      //秒价格

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id first, then name, logo and price. The Parcel constructor reads back exactly these
        // four in that order.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeLong(this.price);
    }

    public CustomerInfo() {
    }

    /**
     * Restores null strings as null, because writeString marks them.
     */
    protected CustomerInfo(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.logo = in.readString();
        this.price = in.readLong();
    }

    /**
     * Lets Android rebuild a CustomerInfo from a Parcel and allocate typed arrays for it.
     */
    public static final Parcelable.Creator<CustomerInfo> CREATOR = new Parcelable.Creator<CustomerInfo>() {
        @Override
        public CustomerInfo createFromParcel(Parcel source) {
            return new CustomerInfo(source);
        }

        @Override
        public CustomerInfo[] newArray(int size) {
            return new CustomerInfo[size];
        }
    };
}
