/*
 * Carries the settlement data for one order (identity and status, amounts, store and consignee
 * details, payment options, coupons and line items) and lets it travel between Android components
 * as a Parcelable. Plain getters and setters hold each value. writeToParcel flattens the fields in
 * a fixed sequence, and the Parcel constructor reads them back in that same sequence. CREATOR is
 * the entry point Android uses to rebuild an instance. Any field added must be written and read at
 * the same position in both methods, or every later value is read from the wrong bytes.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.biz.app.entity.CouponInfo;

import java.util.List;

public class OrderSettleResponse implements Parcelable {

    private String orderCode;
    private long orderId;
    private int status;
    /**
     * Written and read as a 4-byte int in the parcel, so changing it to long means changing
     * writeInt and readInt together in both directions.
     */
    private int amount;

    private long createTime;
    private int percentagePriceSum;
    private int moneyforper;
    private long shopStoreId;
    private long consigneeId;
    private String shopStoreName;
    private String shopStoreAddress;
    private String shopStoreLogo;
    private String consigneeDetailAddress;
    private String consigneeName;
    private String consigneeMobile;
    private int privilegeAmount;
    private int memberIntegral;
    private int paymentType;

    /**
     * List fields may be null: writeTypedList records null as a negative count and
     * createTypedArrayList turns that back into null, so null survives the round trip instead of
     * becoming an empty list.
     */
    private List<PaymentType> paymentTypes;
    private List<CouponInfo> coupons;
    /**
     * Parceled separately from coupons with writeParcelable, so after unparceling it is a distinct
     * object, not one of the entries in coupons, even if it was one before.
     */
    private CouponInfo checkedCoupon;

    private List<OrderItemInfo> orderItems;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getPercentagePriceSum() {
        return percentagePriceSum;
    }

    public void setPercentagePriceSum(int percentagePriceSum) {
        this.percentagePriceSum = percentagePriceSum;
    }

    public int getMoneyforper() {
        return moneyforper;
    }

    public void setMoneyforper(int moneyforper) {
        this.moneyforper = moneyforper;
    }

    public long getShopStoreId() {
        return shopStoreId;
    }

    public void setShopStoreId(long shopStoreId) {
        this.shopStoreId = shopStoreId;
    }

    public long getConsigneeId() {
        return consigneeId;
    }

    public void setConsigneeId(long consigneeId) {
        this.consigneeId = consigneeId;
    }

    public String getShopStoreName() {
        return shopStoreName;
    }

    public void setShopStoreName(String shopStoreName) {
        this.shopStoreName = shopStoreName;
    }

    public String getShopStoreAddress() {
        return shopStoreAddress;
    }

    public void setShopStoreAddress(String shopStoreAddress) {
        this.shopStoreAddress = shopStoreAddress;
    }

    public String getShopStoreLogo() {
        return shopStoreLogo;
    }

    public void setShopStoreLogo(String shopStoreLogo) {
        this.shopStoreLogo = shopStoreLogo;
    }

    public String getConsigneeDetailAddress() {
        return consigneeDetailAddress;
    }

    public void setConsigneeDetailAddress(String consigneeDetailAddress) {
        this.consigneeDetailAddress = consigneeDetailAddress;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public int getPrivilegeAmount() {
        return privilegeAmount;
    }

    public void setPrivilegeAmount(int privilegeAmount) {
        this.privilegeAmount = privilegeAmount;
    }

    public int getMemberIntegral() {
        return memberIntegral;
    }

    public void setMemberIntegral(int memberIntegral) {
        this.memberIntegral = memberIntegral;
    }

    public List<PaymentType> getPaymentTypes() {
        return paymentTypes;
    }

    public void setPaymentTypes(List<PaymentType> paymentTypes) {
        this.paymentTypes = paymentTypes;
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

    public List<OrderItemInfo> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItemInfo> orderItems) {
        this.orderItems = orderItems;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderCode);
        dest.writeLong(this.orderId);
        dest.writeInt(this.status);
        dest.writeInt(this.amount);
        dest.writeLong(this.createTime);
        dest.writeInt(this.percentagePriceSum);
        dest.writeInt(this.moneyforper);
        dest.writeLong(this.shopStoreId);
        dest.writeLong(this.consigneeId);
        dest.writeString(this.shopStoreName);
        dest.writeString(this.shopStoreAddress);
        dest.writeString(this.shopStoreLogo);
        dest.writeString(this.consigneeDetailAddress);
        dest.writeString(this.consigneeName);
        dest.writeString(this.consigneeMobile);
        dest.writeInt(this.privilegeAmount);
        dest.writeInt(this.memberIntegral);
        dest.writeInt(this.paymentType);
        // Typed lists write each element through its own writeToParcel without a class name, so
        // the reader must name the element type's CREATOR.
        dest.writeTypedList(this.paymentTypes);
        dest.writeTypedList(this.coupons);
        // writeParcelable stores the class name ahead of the data, which is why the reader
        // supplies a class loader instead of a CREATOR; a null coupon is written as a null marker
        // and read back as null.
        dest.writeParcelable(this.checkedCoupon, flags);
        dest.writeTypedList(this.orderItems);
    }

    public OrderSettleResponse() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a Parcel has no field names, so
     * a single mismatch shifts every later read.
     */
    protected OrderSettleResponse(Parcel in) {
        this.orderCode = in.readString();
        this.orderId = in.readLong();
        this.status = in.readInt();
        this.amount = in.readInt();
        this.createTime = in.readLong();
        this.percentagePriceSum = in.readInt();
        this.moneyforper = in.readInt();
        this.shopStoreId = in.readLong();
        this.consigneeId = in.readLong();
        this.shopStoreName = in.readString();
        this.shopStoreAddress = in.readString();
        this.shopStoreLogo = in.readString();
        this.consigneeDetailAddress = in.readString();
        this.consigneeName = in.readString();
        this.consigneeMobile = in.readString();
        this.privilegeAmount = in.readInt();
        this.memberIntegral = in.readInt();
        this.paymentType = in.readInt();
        // Each CREATOR must match the element type written by the matching writeTypedList call;
        // coupon entries, for example, are rebuilt through CouponInfo.CREATOR.
        this.paymentTypes = in.createTypedArrayList(PaymentType.CREATOR);
        this.coupons = in.createTypedArrayList(CouponInfo.CREATOR);
        this.checkedCoupon = in.readParcelable(CouponInfo.class.getClassLoader());
        this.orderItems = in.createTypedArrayList(OrderItemInfo.CREATOR);
    }

    /**
     * Android finds this public static field by name to rebuild instances: createFromParcel
     * delegates to the protected constructor, and newArray returns an array of nulls of the given
     * size.
     */
    public static final Parcelable.Creator<OrderSettleResponse> CREATOR = new Parcelable.Creator<OrderSettleResponse>() {
        @Override
        public OrderSettleResponse createFromParcel(Parcel source) {
            return new OrderSettleResponse(source);
        }

        @Override
        public OrderSettleResponse[] newArray(int size) {
            return new OrderSettleResponse[size];
        }
    };
}
