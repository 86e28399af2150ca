/*
 * Holds an order's id, code, cover, brief, name and price plus a sommelier's name, with getters
 * and setters, and carries them across Android Parcels. writeToParcel and the Parcel constructor
 * share one order: the long id, then five strings, then price.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderBanquestInfo implements Parcelable {
    /**
     * orderId is primitive, so it defaults to 0 and cannot be null; it goes through writeLong.
     */
    private long orderId;
    private String orderCode;
    private String sommelierName;
    private String orderCover;
    private String orderBriefs;
    private String orderName;
    /**
     * The boxed price may be null, which is why it is written with writeValue rather than
     * writeInt.
     */
    private Integer price;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getSommelierName() {
        return sommelierName;
    }

    public void setSommelierName(String sommelierName) {
        this.sommelierName = sommelierName;
    }

    public String getOrderCover() {
        return orderCover;
    }

    public void setOrderCover(String orderCover) {
        this.orderCover = orderCover;
    }

    public String getOrderBriefs() {
        return orderBriefs;
    }

    public void setOrderBriefs(String orderBriefs) {
        this.orderBriefs = orderBriefs;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes orderId first with writeLong, then the five strings in field order, and price last as
     * a tagged value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.orderId);
        dest.writeString(this.orderCode);
        dest.writeString(this.sommelierName);
        dest.writeString(this.orderCover);
        dest.writeString(this.orderBriefs);
        dest.writeString(this.orderName);
        dest.writeValue(this.price);
    }

    public OrderBanquestInfo() {
    }

    protected OrderBanquestInfo(Parcel in) {
        this.orderId = in.readLong();
        this.orderCode = in.readString();
        this.sommelierName = in.readString();
        this.orderCover = in.readString();
        this.orderBriefs = in.readString();
        this.orderName = in.readString();
        // readValue gives back null if price was null, and the cast to Integer matches the Integer
        // that writeToParcel wrote.
        this.price = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Lets Android rebuild an OrderBanquestInfo from a Parcel and allocate typed arrays of it.
     */
    public static final Parcelable.Creator<OrderBanquestInfo> CREATOR = new Parcelable.Creator<OrderBanquestInfo>() {
        @Override
        public OrderBanquestInfo createFromParcel(Parcel source) {
            return new OrderBanquestInfo(source);
        }

        @Override
        public OrderBanquestInfo[] newArray(int size) {
            return new OrderBanquestInfo[size];
        }
    };
}
