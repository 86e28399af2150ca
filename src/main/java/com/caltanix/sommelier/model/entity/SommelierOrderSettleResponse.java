/*
 * Carries the settlement details of one order: its code and id, the sommelier, a cover image, the
 * amount, an expiry value, the offered coupons, the chosen coupon and a payment type. Callers fill
 * the fields through setters. The class implements Parcelable, so an instance can travel in an
 * Intent or Bundle between Android components. writeToParcel and the Parcel constructor handle the
 * same nine fields in the same order, and the platform calls the static CREATOR to rebuild the
 * object.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.biz.app.entity.CouponInfo;

import java.util.List;

public class SommelierOrderSettleResponse implements Parcelable {
    private String orderCode;
    private long orderId;
    private SommelierDetailInfo sommelier;
    private String orderCover;
    private long amount;
    private int orderExpire;
    private List<CouponInfo> coupons;
    private CouponInfo checkedCoupon;
    private int paymentType;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public SommelierDetailInfo getSommelier() {
        return sommelier;
    }

    public void setSommelier(SommelierDetailInfo sommelier) {
        this.sommelier = sommelier;
    }

    public String getOrderCover() {
        return orderCover;
    }

    public void setOrderCover(String orderCover) {
        this.orderCover = orderCover;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public int getOrderExpire() {
        return orderExpire;
    }

    public void setOrderExpire(int orderExpire) {
        this.orderExpire = orderExpire;
    }

    public List<CouponInfo> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponInfo> coupons) {
        this.coupons = coupons;
    }

    public CouponInfo getCheckedCoupon() {
        return checkedCoupon;
    }

    public void setCheckedCoupon(CouponInfo checkedCoupon) {
        this.checkedCoupon = checkedCoupon;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public int describeContents() {
        // Zero means none of the written values is a special object such as a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor, field for
        // field; swapping two lines makes every later read pick up the wrong bytes.
        dest.writeString(this.orderCode);
        dest.writeLong(this.orderId);
        // A null sommelier or checked coupon is written as a null marker, and readParcelable then
        // gives back null.
        dest.writeParcelable(this.sommelier, flags);
        dest.writeString(this.orderCover);
        dest.writeLong(this.amount);
        dest.writeInt(this.orderExpire);
        // A null coupons list is written as length -1, which createTypedArrayList turns back into
        // null rather than an empty list.
        dest.writeTypedList(this.coupons);
        dest.writeParcelable(this.checkedCoupon, flags);
        dest.writeInt(this.paymentType);
    }

    public SommelierOrderSettleResponse() {
    }

    protected SommelierOrderSettleResponse(Parcel in) {
        this.orderCode = in.readString();
        this.orderId = in.readLong();
        // The given class loader loads the concrete class whose name writeParcelable wrote.
        this.sommelier = in.readParcelable(SommelierDetailInfo.class.getClassLoader());
        this.orderCover = in.readString();
        this.amount = in.readLong();
        this.orderExpire = in.readInt();
        this.coupons = in.createTypedArrayList(CouponInfo.CREATOR);
        this.checkedCoupon = in.readParcelable(CouponInfo.class.getClassLoader());
        this.paymentType = in.readInt();
    }

    public static final Parcelable.Creator<SommelierOrderSettleResponse> CREATOR = new Parcelable.Creator<SommelierOrderSettleResponse>() {
        @Override
        public SommelierOrderSettleResponse createFromParcel(Parcel source) {
            return new SommelierOrderSettleResponse(source);
        }

        @Override
        public SommelierOrderSettleResponse[] newArray(int size) {
            return new SommelierOrderSettleResponse[size];
        }
    };
}
