/*
 * Collects what is sent to pay for an order: the order id, a coupon id, a shipping address id, a
 * description, a ticket title and an app id. Its setters let the caller fill it in field by field.
 * It is Parcelable, so the request can move between Android components.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderPayRequest implements Parcelable {
    private long orderId;
    /**
     * Both couponId and shippingAddressId are primitive longs, so an unset value reads as 0, never
     * null. BuyCourseInfo, by contrast, boxes its address id.
     */
    private long couponId;
    private long shippingAddressId;
    private String description;
    private String ticketTitle;
    private String appId;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getCouponId() {
        return couponId;
    }

    public void setCouponId(long couponId) {
        this.couponId = couponId;
    }

    public long getShippingAddressId() {
        return shippingAddressId;
    }

    public void setShippingAddressId(long shippingAddressId) {
        this.shippingAddressId = shippingAddressId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTicketTitle() {
        return ticketTitle;
    }

    public void setTicketTitle(String ticketTitle) {
        this.ticketTitle = ticketTitle;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three longs are written, then three strings. The Parcel constructor must read them in
        // this order.
        dest.writeLong(this.orderId);
        dest.writeLong(this.couponId);
        dest.writeLong(this.shippingAddressId);
        dest.writeString(this.description);
        dest.writeString(this.ticketTitle);
        dest.writeString(this.appId);
    }

    public OrderPayRequest() {
    }

    /**
     * Reads orderId, couponId and shippingAddressId, then description, ticketTitle and appId,
     * mirroring writeToParcel.
     */
    protected OrderPayRequest(Parcel in) {
        this.orderId = in.readLong();
        this.couponId = in.readLong();
        this.shippingAddressId = in.readLong();
        this.description = in.readString();
        this.ticketTitle = in.readString();
        this.appId = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild the request on the receiving side. newArray only
     * allocates an empty array.
     */
    public static final Creator<OrderPayRequest> CREATOR = new Creator<OrderPayRequest>() {
        @Override
        public OrderPayRequest createFromParcel(Parcel source) {
            return new OrderPayRequest(source);
        }

        @Override
        public OrderPayRequest[] newArray(int size) {
            return new OrderPayRequest[size];
        }
    };
}
