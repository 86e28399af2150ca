/*
 * Pairs an Integer processing value with a list of GroupDinnerDetails schemas, and carries both
 * across Android Parcels.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BanquetSchema implements Parcelable {
    /**
     * 进行中
     */
    private Integer processing;
    /**
     * 方案
     */
    private ArrayList<GroupDinnerDetails> schemas;

    public Integer getProcessing() {
        return processing;
    }

    public void setProcessing(Integer processing) {
        this.processing = processing;
    }

    public ArrayList<GroupDinnerDetails> getSchemas() {
        return schemas;
    }

    public void setSchemas(ArrayList<GroupDinnerDetails> schemas) {
        this.schemas = schemas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes processing first through writeValue, so a null value round-trips, then writes the
     * schema list. The Parcel constructor must read them in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.processing);
        dest.writeTypedList(this.schemas);
    }

    public BanquetSchema() {
    }

    protected BanquetSchema(Parcel in) {
        this.processing = (Integer) in.readValue(Integer.class.getClassLoader());
        // Each schema is rebuilt through GroupDinnerDetails.CREATOR, and a null list written by
        // writeTypedList reads back as null.
        this.schemas = in.createTypedArrayList(GroupDinnerDetails.CREATOR);
    }

    public static final Parcelable.Creator<BanquetSchema> CREATOR = new Parcelable.Creator<BanquetSchema>() {
        @Override
        public BanquetSchema createFromParcel(Parcel source) {
            return new BanquetSchema(source);
        }

        @Override
        public BanquetSchema[] newArray(int size) {
            return new BanquetSchema[size];
        }
    };
}
