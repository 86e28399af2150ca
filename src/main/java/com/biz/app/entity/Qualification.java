/*
 * A qualification certificate with description, image path and status, written to a Parcel and
 * read back in a fixed field order.
 */
package com.biz.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资质证书
 */
public class Qualification implements Parcelable {
    private String desc;
    private String path;
    private int status;

    public String getDesc() {
        return desc;
    }

    public String getPath() {
        return path;
    }

    /**
     * path is the only field that can be changed after creation.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order desc, path, status must match the read order in the Parcel constructor.
        dest.writeString(this.desc);
        dest.writeString(this.path);
        dest.writeInt(this.status);
    }

    public Qualification() {
    }

    protected Qualification(Parcel in) {
        this.desc = in.readString();
        this.path = in.readString();
        this.status = in.readInt();
    }

    public static final Creator<Qualification> CREATOR = new Creator<Qualification>() {
        @Override
        public Qualification createFromParcel(Parcel source) {
            return new Qualification(source);
        }

        @Override
        public Qualification[] newArray(int size) {
            // Makes an empty array of the requested size for Parcel array reads.
            return new Qualification[size];
        }
    };
}
