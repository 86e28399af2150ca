/*
 * Wraps a list of advertisement entries so it can be passed between Android components. The list
 * is the only parceled state: it is written as a typed list and rebuilt through
 * AdvertisementInfo.CREATOR.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PaySuccessResponse implements Parcelable {
    private List<AdvertisementInfo> items;

    public List<AdvertisementInfo> getItems() {
        return items;
    }

    public void setItems(List<AdvertisementInfo> items) {
        this.items = items;
    }

    public PaySuccessResponse() {
    }

    protected PaySuccessResponse(Parcel in) {
        // A null list was written as a negative count and comes back as null, not as an empty
        // list.
        this.items = in.createTypedArrayList(AdvertisementInfo.CREATOR);
    }

    public static final Creator<PaySuccessResponse> CREATOR = new Creator<PaySuccessResponse>() {
        @Override
        public PaySuccessResponse createFromParcel(Parcel source) {
            return new PaySuccessResponse(source);
        }

        @Override
        public PaySuccessResponse[] newArray(int size) {
            return new PaySuccessResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(items);
    }
}
