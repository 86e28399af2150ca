/*
 * Wraps a single district name string and carries it across Android Parcels.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class District implements Parcelable {
    private String districtName;


    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The name is the only value written, and the Parcel constructor reads that one string back; a
     * null name stays null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.districtName);
    }

    public District() {
    }

    protected District(Parcel in) {
        this.districtName = in.readString();
    }

    /**
     * Lets Android rebuild a District from a Parcel.
     */
    public static final Creator<District> CREATOR = new Creator<District>() {
        @Override
        public District createFromParcel(Parcel source) {
            return new District(source);
        }

        @Override
        public District[] newArray(int size) {
            return new District[size];
        }
    };
}
