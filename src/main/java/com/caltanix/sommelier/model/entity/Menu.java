/*
 * Holds one home-page menu entry, an icon and a label, as a Parcelable.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 首页菜单
 */
public class Menu implements Parcelable {
    private String icon;
    private String text;

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Icon is written before text. The constructor reads in the same order, so changing only
        // one side swaps the two strings.
        dest.writeString(this.icon);
        dest.writeString(this.text);
    }

    public Menu() {
    }

    protected Menu(Parcel in) {
        this.icon = in.readString();
        this.text = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild a Menu from a Parcel and to size
     * arrays of Menu.
     */
    public static final Creator<Menu> CREATOR = new Creator<Menu>() {
        @Override
        public Menu createFromParcel(Parcel source) {
            return new Menu(source);
        }

        @Override
        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };
}
