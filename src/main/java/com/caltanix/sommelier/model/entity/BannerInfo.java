/*
 * Holds a banner's title, media link, ad link and image, and carries them across Android Parcels
 * as four strings.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerInfo implements Parcelable {
    /**
     * Public field, unlike the others, with no getter or setter; it is parcelled last.
     */
    public  String title;
    private String mediaLink;
    /**
     * 链接
     */
    private String adLink;
    /**
     * 图片
     */
    private String image;

    public String getMediaLink() {
        return mediaLink;
    }

    public void setMediaLink(String mediaLink) {
        this.mediaLink = mediaLink;
    }

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes title last even though it is declared first, and the Parcel constructor also reads it
     * last. Moving either side alone would shift every string into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mediaLink);
        dest.writeString(this.adLink);
        dest.writeString(this.image);
        dest.writeString(this.title);
    }

    public BannerInfo() {
    }

    protected BannerInfo(Parcel in) {
        this.mediaLink = in.readString();
        this.adLink = in.readString();
        this.image = in.readString();
        this.title = in.readString();
    }

    public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
        @Override
        public BannerInfo createFromParcel(Parcel source) {
            return new BannerInfo(source);
        }

        @Override
        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
        }
    };
}
