/*
 * Selectable business-topic label that can be passed between Android components through a Parcel.
 */
package com.biz.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *  经营主题
 *
 */
public class SpecialtyItem implements Parcelable {
    public String title; // 经营项目
    public boolean isSelected; //是否被选中

    /**
     * isSelected keeps its default of false with this constructor.
     */
    public SpecialtyItem(String title) {
        this.title = title;
    }

    public SpecialtyItem(String title, boolean isSelected) {
        this.title = title;
        this.isSelected = isSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SpecialtyItem that = (SpecialtyItem) o;

        // Equality uses only title, so two items with the same title are equal whatever their
        // isSelected values. Two items whose titles are both null are also equal.
        return title != null ? title.equals(that.title) : that.title == null;

    }

    @Override
    public int hashCode() {
        // Matches equals: only title is hashed, and a null title hashes to 0.
        return title != null ? title.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // The selection is written as one byte, 1 or 0, after the title. The Parcel constructor
        // must read the fields in this same order.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    protected SpecialtyItem(Parcel in) {
        this.title = in.readString();
        // Any nonzero byte is read back as selected.
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SpecialtyItem> CREATOR = new Parcelable.Creator<SpecialtyItem>() {
        @Override
        public SpecialtyItem createFromParcel(Parcel source) {
            return new SpecialtyItem(source);
        }

        @Override
        public SpecialtyItem[] newArray(int size) {
            return new SpecialtyItem[size];
        }
    };
}
