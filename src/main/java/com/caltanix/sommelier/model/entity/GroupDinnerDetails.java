/*
 * Holds a banquet service: id, name, banner, page, scale, price, score, and a flag for showing
 * supply information. It is Parcelable so it can be passed between Android components. The write
 * side and the read side handle the eight fields in one shared order.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 宴会服务
 */
public class GroupDinnerDetails implements Parcelable {
    private long id;
    private String name;
    private String banner;
    private String page;
    /**
     * Scale is kept as free text, not as a number.
     */
    private String scale;
    /**
     * Price is an int here, unlike the string price in AdvertisementInfo.
     */
    private int price;
    private int score;
    private boolean showSupplyInfo;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBanner() {
        return banner;
    }

    public String getPage() {
        return page;
    }

    public String getScale() {
        return scale;
    }

    public int getPrice() {
        return price;
    }

    public int getScore() {
        return score;
    }

    public boolean isShowSupplyInfo() {
        return showSupplyInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.banner);
        dest.writeString(this.page);
        dest.writeString(this.scale);
        dest.writeInt(this.price);
        dest.writeInt(this.score);
        // The flag is written as one byte, 1 or 0, because it is read back with readByte.
        dest.writeByte(this.showSupplyInfo ? (byte) 1 : (byte) 0);
    }

    public GroupDinnerDetails() {
    }

    protected GroupDinnerDetails(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.banner = in.readString();
        this.page = in.readString();
        this.scale = in.readString();
        this.price = in.readInt();
        this.score = in.readInt();
        // Any non-zero byte becomes true, so the written 1 reads back as true.
        this.showSupplyInfo = in.readByte() != 0;
    }

    public static final Creator<GroupDinnerDetails> CREATOR = new Creator<GroupDinnerDetails>() {
        @Override
        public GroupDinnerDetails createFromParcel(Parcel source) {
            return new GroupDinnerDetails(source);
        }

        @Override
        public GroupDinnerDetails[] newArray(int size) {
            return new GroupDinnerDetails[size];
        }
    };
}
