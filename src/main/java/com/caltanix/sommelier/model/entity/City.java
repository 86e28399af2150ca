/*
 * Holds a city's id, name and coordinates as public fields, and is Parcelable so it can be passed
 * between Android components.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class City implements Parcelable {
    public int id;
    public String name;
    public String latitude;
    public String longitude;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // Latitude and longitude travel as strings, and the constructor reads them back in this
        // same order after id and name.
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
    }

    public City() {
    }

    protected City(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
