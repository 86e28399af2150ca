/*
 * A Parcelable holder for an order card. writeToParcel writes eight strings and an int quantity,
 * and the Parcel constructor, which CREATOR calls, reads them back in the same order.
 */
package com.biz.app.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * title : 小二哈
 * order_title : 【小狗】1个月 公 微信号******
 * price : 4000
 * desc :
 * img_url :
 * url :
 * quantity : 1
 * order_type : 1
 * msg_type : order
 */

public class OrderBean implements Parcelable {
    public String title;
    public String order_title;
    public String price;
    public String desc;
    public String img_url;
    public String url;
    /**
     * quantity is an int, so an unset value is 0. It is written with writeInt in the seventh
     * position, so changing its type means changing both the write and the read.
     */
    public int quantity;
    public String order_type;
    public String msg_type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.order_title);
        dest.writeString(this.price);
        dest.writeString(this.desc);
        dest.writeString(this.img_url);
        dest.writeString(this.url);
        dest.writeInt(this.quantity);
        dest.writeString(this.order_type);
        dest.writeString(this.msg_type);
    }

    public OrderBean() {
    }

    /**
     * Must mirror writeToParcel line for line. order_type and msg_type are read last because they
     * were written last.
     */
    protected OrderBean(Parcel in) {
        this.title = in.readString();
        this.order_title = in.readString();
        this.price = in.readString();
        this.desc = in.readString();
        this.img_url = in.readString();
        this.url = in.readString();
        this.quantity = in.readInt();
        this.order_type = in.readString();
        this.msg_type = in.readString();
    }

    public static final Parcelable.Creator<OrderBean> CREATOR = new Parcelable.Creator<OrderBean>() {
        @Override
        public OrderBean createFromParcel(Parcel source) {
            return new OrderBean(source);
        }

        @Override
        public OrderBean[] newArray(int size) {
            return new OrderBean[size];
        }
    };
}
