/*
 * Holds the full record of one order as a mutable object with public fields, and lets Android pass
 * it between components by flattening it into a Parcel. writeToParcel and the Parcel constructor
 * walk the same field sequence, so each value is read back from the position it was written to.
 * Nested OrderItem, CouponInfo and ShopVoucher lists are rebuilt through their own CREATOR
 * objects, while AttachInfo rows travel as Serializable values. The platform rebuilds instances
 * from a parcel through CREATOR.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.biz.app.entity.CouponInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailInfo implements Parcelable{

    public String orderCode;
    public long orderId;
    public int phaseIndex;
    public long amount;
    public String level;
    public String shopStoreName;
    public String levelText;
    public String priceSuffix;
    public String remark;
    public String sommelierMobile;
    public long sommelierId;
    public long percentagePriceSum;
    public String sommelierName;
    public int sommelierGender;
    public String customerName;
    public String customerMobile;
    public String customerIcon;
    public long cancelCompensation;
    public int orderExpire;
    public long price;
    public String orderCover;
    public String orderName;
    public List<OrderItem> orderItems; //订单子项
    /**
     * Parceled with writeList rather than as a typed list, so each element is written as a tagged
     * generic value and read back using PaymentType's class loader.
     */
    public List<BuyInfo.PaymentType> paymentTypes;
    public CouponInfo checkedCoupon;
    public List<CouponInfo> coupons;
    public int productNumber;
    public String consigneeDetailAddress;
    public String consigneeName;
    public String consigneeMobile;
    public long customerId;
    public boolean displayApplyAfterSaleButton;
    public List<String> phases; //订单阶段显示
    public List<AttachInfo> details;
    public List<String> displayedButtons;
    public List<ShopVoucher> allShopVouchers;
    public List<ShopVoucher> shopVouchers;
    public int shopStoreId;
    public int paymentType;
    public long shippingAddressId;
    public long consigneeId;

    /**
     * Implements Serializable rather than Parcelable, so when details is parceled each entry goes
     * through Java serialization inside the Parcel; any field added here must itself be
     * serializable for writeToParcel to succeed.
     */
    public static class AttachInfo implements java.io.Serializable{
        private String key;
        private String value;
        private String style;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }
    }

    /**
     * Leaves every field at its Java default (null, zero or false) for callers that fill the
     * public fields directly.
     */
    public OrderDetailInfo() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout: the Parcel constructor must read the
        // same types in the same sequence, so a field added, removed or moved here must change
        // identically there, or every later read shifts and picks up the wrong bytes.
        dest.writeString(this.orderCode);
        dest.writeLong(this.orderId);
        dest.writeInt(this.phaseIndex);
        dest.writeLong(this.amount);
        dest.writeString(this.level);
        dest.writeString(this.shopStoreName);
        dest.writeString(this.levelText);
        dest.writeString(this.priceSuffix);
        dest.writeString(this.remark);
        dest.writeString(this.sommelierMobile);
        dest.writeLong(this.sommelierId);
        dest.writeLong(this.percentagePriceSum);
        dest.writeString(this.sommelierName);
        dest.writeInt(this.sommelierGender);
        dest.writeString(this.customerName);
        dest.writeString(this.customerMobile);
        dest.writeString(this.customerIcon);
        dest.writeLong(this.cancelCompensation);
        dest.writeInt(this.orderExpire);
        dest.writeLong(this.price);
        dest.writeString(this.orderCover);
        dest.writeString(this.orderName);
        // A typed list is written as its size followed by each element without class names; a null
        // list is written with size -1 and comes back null from createTypedArrayList.
        dest.writeTypedList(this.orderItems);
        dest.writeList(this.paymentTypes);
        // writeParcelable records the class name before the object, which readParcelable needs to
        // find the right creator; a null coupon is written as a null name and read back as null.
        dest.writeParcelable(this.checkedCoupon, flags);
        dest.writeTypedList(this.coupons);
        dest.writeInt(this.productNumber);
        dest.writeString(this.consigneeDetailAddress);
        dest.writeString(this.consigneeName);
        dest.writeString(this.consigneeMobile);
        dest.writeLong(this.customerId);
        // No boolean write is used, so true is sent as byte 1 and false as 0; the constructor
        // treats any non-zero byte as true.
        dest.writeByte(this.displayApplyAfterSaleButton ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.phases);
        dest.writeList(this.details);
        dest.writeStringList(this.displayedButtons);
        dest.writeTypedList(this.allShopVouchers);
        dest.writeTypedList(this.shopVouchers);
        dest.writeInt(this.shopStoreId);
        dest.writeInt(this.paymentType);
        dest.writeLong(this.shippingAddressId);
        dest.writeLong(this.consigneeId);
    }

    /**
     * Reads back in exactly writeToParcel's order; being protected, code outside this package and
     * its subclasses obtains instances through CREATOR.
     */
    protected OrderDetailInfo(Parcel in) {
        this.orderCode = in.readString();
        this.orderId = in.readLong();
        this.phaseIndex = in.readInt();
        this.amount = in.readLong();
        this.level = in.readString();
        this.shopStoreName = in.readString();
        this.levelText = in.readString();
        this.priceSuffix = in.readString();
        this.remark = in.readString();
        this.sommelierMobile = in.readString();
        this.sommelierId = in.readLong();
        this.percentagePriceSum = in.readLong();
        this.sommelierName = in.readString();
        this.sommelierGender = in.readInt();
        this.customerName = in.readString();
        this.customerMobile = in.readString();
        this.customerIcon = in.readString();
        this.cancelCompensation = in.readLong();
        this.orderExpire = in.readInt();
        this.price = in.readLong();
        this.orderCover = in.readString();
        this.orderName = in.readString();
        this.orderItems = in.createTypedArrayList(OrderItem.CREATOR);
        // readList fills an existing list in place, so a fresh ArrayList is created first and its
        // elements are instantiated with PaymentType's class loader; details below follows the
        // same pattern.
        this.paymentTypes = new ArrayList<BuyInfo.PaymentType>();
        in.readList(this.paymentTypes, BuyInfo.PaymentType.class.getClassLoader());
        this.checkedCoupon = in.readParcelable(CouponInfo.class.getClassLoader());
        this.coupons = in.createTypedArrayList(CouponInfo.CREATOR);
        this.productNumber = in.readInt();
        this.consigneeDetailAddress = in.readString();
        this.consigneeName = in.readString();
        this.consigneeMobile = in.readString();
        this.customerId = in.readLong();
        this.displayApplyAfterSaleButton = in.readByte() != 0;
        this.phases = in.createStringArrayList();
        this.details = new ArrayList<AttachInfo>();
        in.readList(this.details, AttachInfo.class.getClassLoader());
        this.displayedButtons = in.createStringArrayList();
        this.allShopVouchers = in.createTypedArrayList(ShopVoucher.CREATOR);
        this.shopVouchers = in.createTypedArrayList(ShopVoucher.CREATOR);
        this.shopStoreId = in.readInt();
        this.paymentType = in.readInt();
        this.shippingAddressId = in.readLong();
        this.consigneeId = in.readLong();
    }

    /**
     * The Parcelable contract looks up this public static field by the name CREATOR;
     * createFromParcel delegates to the Parcel constructor, and newArray allocates a null-filled
     * array of the requested size for parceled arrays.
     */
    public static final Creator<OrderDetailInfo> CREATOR = new Creator<OrderDetailInfo>() {
        @Override
        public OrderDetailInfo createFromParcel(Parcel source) {
            return new OrderDetailInfo(source);
        }

        @Override
        public OrderDetailInfo[] newArray(int size) {
            return new OrderDetailInfo[size];
        }
    };
}
