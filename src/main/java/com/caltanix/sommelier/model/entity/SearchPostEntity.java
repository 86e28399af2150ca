/*
 * Holds search parameters (keyword, sort and category id, all strings) and parcels them in that
 * order. The Parcel constructor reads them back in the same order.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchPostEntity implements Parcelable {
    public String keyword;
    public String sort;
    public String categoryId;

    public SearchPostEntity() {
    }

    protected SearchPostEntity(Parcel in) {
        this.keyword = in.readString();
        this.sort = in.readString();
        this.categoryId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so any of the three fields may be left unset; an unset field
        // comes back as null after the round trip.
        dest.writeString(this.keyword);
        dest.writeString(this.sort);
        dest.writeString(this.categoryId);
    }

    public static final Parcelable.Creator<SearchPostEntity> CREATOR = new Parcelable.Creator<SearchPostEntity>() {
        @Override
        public SearchPostEntity createFromParcel(Parcel source) {
            return new SearchPostEntity(source);
        }

        @Override
        public SearchPostEntity[] newArray(int size) {
            return new SearchPostEntity[size];
        }
    };
}
