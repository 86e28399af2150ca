/*
 * A Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so CREATOR turns any parcel into an empty instance. describeContents returns 0,
 * declaring no file descriptors.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单里的品酒师
 */
public class SommelierDetailInfo implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public SommelierDetailInfo() {
    }

    protected SommelierDetailInfo(Parcel in) {
    }

    public static final Creator<SommelierDetailInfo> CREATOR = new Creator<SommelierDetailInfo>() {
        @Override
        public SommelierDetailInfo createFromParcel(Parcel source) {
            return new SommelierDetailInfo(source);
        }

        @Override
        public SommelierDetailInfo[] newArray(int size) {
            return new SommelierDetailInfo[size];
        }
    };
}
