/*
 * Bundles a list of item ratings into one Parcelable. The ratings are written as a typed list, and
 * RateWineInfo.CREATOR rebuilds each element.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RateWineRequest implements Parcelable {
    public List<RateWineInfo> review;

    public RateWineRequest() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.review);
    }

    protected RateWineRequest(Parcel in) {
        // A null review list round-trips as null, while an empty one comes back empty.
        this.review = in.createTypedArrayList(RateWineInfo.CREATOR);
    }

    public static final Parcelable.Creator<RateWineRequest> CREATOR = new Parcelable.Creator<RateWineRequest>() {
        @Override
        public RateWineRequest createFromParcel(Parcel source) {
            return new RateWineRequest(source);
        }

        @Override
        public RateWineRequest[] newArray(int size) {
            return new RateWineRequest[size];
        }
    };
}
