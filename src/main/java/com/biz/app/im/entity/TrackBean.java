/*
 * A Parcelable holder for a track card with twelve string fields. writeToParcel writes them and
 * the Parcel constructor reads them in one fixed order, and CREATOR exposes that constructor to
 * Android.
 */
package com.biz.app.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * title :
 * price : 0.00
 * desc :
 * img_url :
 * item_url :
 * msg_type :
 * star :
 * url :
 * time : 2015.12.11
 * subTitle : 微商云行市
 * content : 分享微商文案美图表情&评论，随时备便，都有活动。加商云行市.一批瓜子还行 货色不是很好 不过便宜
 */

public class TrackBean implements Parcelable {
    public String title;
    public String price;
    public String desc;
    public String img_url;
    public String item_url;
    public String msg_type;
    public String star;
    public String url;
    public String time;
    public String subTitle;
    public String content;
    /**
     * web_url does not appear in the sample above, but it is parceled twelfth, after content, on
     * both sides.
     */
    public String web_url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.price);
        dest.writeString(this.desc);
        dest.writeString(this.img_url);
        dest.writeString(this.item_url);
        dest.writeString(this.msg_type);
        dest.writeString(this.star);
        dest.writeString(this.url);
        dest.writeString(this.time);
        dest.writeString(this.subTitle);
        dest.writeString(this.content);
        dest.writeString(this.web_url);
    }

    public TrackBean() {
    }

    /**
     * Reads by position, so inserting a field on one side only shifts every later value. For
     * example, subTitle would then receive content.
     */
    protected TrackBean(Parcel in) {
        this.title = in.readString();
        this.price = in.readString();
        this.desc = in.readString();
        this.img_url = in.readString();
        this.item_url = in.readString();
        this.msg_type = in.readString();
        this.star = in.readString();
        this.url = in.readString();
        this.time = in.readString();
        this.subTitle = in.readString();
        this.content = in.readString();
        this.web_url = in.readString();
    }

    /**
     * newArray only allocates slots, all null, for the Parcel framework to fill.
     */
    public static final Parcelable.Creator<TrackBean> CREATOR = new Parcelable.Creator<TrackBean>() {
        @Override
        public TrackBean createFromParcel(Parcel source) {
            return new TrackBean(source);
        }

        @Override
        public TrackBean[] newArray(int size) {
            return new TrackBean[size];
        }
    };
}
