/*
 * Carries an order summary, mostly in private fields behind getter and setter pairs with some
 * values exposed as public fields, and makes it Parcelable so it can be passed between Android
 * components. writeToParcel and the Parcel constructor handle every declared field in one fixed
 * order that differs from the declaration order. Line items reuse OrderItem.CREATOR, and the boxed
 * createTime goes through writeValue so a null survives the trip. Several amounts are int here
 * where OrderDetailInfo uses long, so the two parcels have different layouts and are not
 * interchangeable.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderInfo implements Parcelable {

    private long orderId;
    private String orderCode;
    private String statusText;
    private String orderCover;
    public String shopStoreName;
    private String customerName;
    private String customerIcon;
    private long customerId;
    private String customerMobile;
    private String orderBriefs;
    private String orderName;
    private String remark;
    private long updatetime;
    private int orderExpire;
    /**
     * An int here, while OrderDetailInfo keeps price as long; copying a value across needs a
     * narrowing cast, which wraps for anything above Integer.MAX_VALUE.
     */
    private int price;
    public int productNumber;
    public int amount;
    /**
     * Also int here, whereas OrderDetailInfo holds the field of the same name as long.
     */
    public int percentagePriceSum;
    /**
     * Parceled separately from orderStatus; the two ints are stored and restored independently,
     * with no code here linking them.
     */
    public int status;
    public long shopStoreId;
    public List<OrderItem> orderItems;
    private List<String> displayedButtons;
    private int orderStatus;
    public String priceSuffix;
    /**
     * Public, yet also reached through getTips and setTips; both paths read and write the same
     * field.
     */
    public String tips;

    private String buyerNote;
    private String serviceNote;
    private String paymentTypeText;
    /**
     * Boxed so that an unset time can be null; callers that unbox the value from getCreateTime
     * must check for null first or get a NullPointerException.
     */
    private Long createTime;
    public String description;
    public int paymentType;


    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getPaymentTypeText() {
        return paymentTypeText;
    }

    public void setPaymentTypeText(String paymentTypeText) {
        this.paymentTypeText = paymentTypeText;
    }

    public String getServiceNote() {
        return serviceNote;
    }

    public void setServiceNote(String serviceNote) {
        this.serviceNote = serviceNote;
    }

    public String getBuyerNote() {
        return buyerNote;
    }

    public void setBuyerNote(String buyerNote) {
        this.buyerNote = buyerNote;
    }

    /**
     * Leaves references null and numbers zero, for code that fills the object through setters or
     * public fields.
     */
    public OrderInfo() {
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getOrderCover() {
        return orderCover;
    }

    public void setOrderCover(String orderCover) {
        this.orderCover = orderCover;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerIcon() {
        return customerIcon;
    }

    public void setCustomerIcon(String customerIcon) {
        this.customerIcon = customerIcon;
    }

    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(long updatetime) {
        this.updatetime = updatetime;
    }

    public int getOrderExpire() {
        return orderExpire;
    }

    public void setOrderExpire(int orderExpire) {
        this.orderExpire = orderExpire;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it alter this object.
     */
    public List<String> getDisplayedButtons() {
        return displayedButtons;
    }

    public void setDisplayedButtons(List<String> displayedButtons) {
        this.displayedButtons = displayedButtons;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPriceSuffix() {
        return priceSuffix;
    }

    public void setPriceSuffix(String priceSuffix) {
        this.priceSuffix = priceSuffix;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout and the constructor must mirror it exactly;
        // shopStoreName is declared fifth but written twenty-second, so the field declarations are
        // no guide to the layout when editing either method.
        dest.writeLong(this.orderId);
        dest.writeString(this.orderCode);
        dest.writeString(this.statusText);
        dest.writeString(this.orderCover);
        dest.writeString(this.customerName);
        dest.writeString(this.customerIcon);
        dest.writeLong(this.customerId);
        dest.writeString(this.customerMobile);
        dest.writeString(this.orderBriefs);
        dest.writeString(this.orderName);
        dest.writeString(this.remark);
        dest.writeLong(this.updatetime);
        dest.writeInt(this.orderExpire);
        dest.writeInt(this.price);
        // Written as a count followed by each string; a null list is written as -1 and
        // createStringArrayList returns null for it.
        dest.writeStringList(this.displayedButtons);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.priceSuffix);
        dest.writeString(this.description);
        dest.writeInt(this.percentagePriceSum);
        dest.writeInt(this.productNumber);
        dest.writeInt(this.amount);
        dest.writeString(this.shopStoreName);
        dest.writeInt(this.status);
        dest.writeInt(this.paymentType);
        dest.writeLong(this.shopStoreId);
        dest.writeString(this.tips);
        dest.writeString(this.buyerNote);
        dest.writeString(this.serviceNote);
        dest.writeString(this.paymentTypeText);
        // writeValue tags the value with its type, so null is recorded as a null marker and a Long
        // as a long; readValue returns the matching object, which the constructor casts back to
        // Long.
        dest.writeValue(this.createTime);
        // Items go last, each laid out by OrderItem's own writeToParcel, so any change to
        // OrderItem's parcel layout changes this parcel too.
        dest.writeTypedList(this.orderItems);
    }

    /**
     * Each read consumes exactly what its counterpart in writeToParcel wrote, in the same order.
     */
    protected OrderInfo(Parcel in) {
        this.orderId = in.readLong();
        this.orderCode = in.readString();
        this.statusText = in.readString();
        this.orderCover = in.readString();
        this.customerName = in.readString();
        this.customerIcon = in.readString();
        this.customerId = in.readLong();
        this.customerMobile = in.readString();
        this.orderBriefs = in.readString();
        this.orderName = in.readString();
        this.remark = in.readString();
        this.updatetime = in.readLong();
        this.orderExpire = in.readInt();
        this.price = in.readInt();
        this.displayedButtons = in.createStringArrayList();
        this.orderStatus = in.readInt();
        this.priceSuffix = in.readString();
        this.description = in.readString();
        this.percentagePriceSum = in.readInt();
        this.productNumber = in.readInt();
        this.amount = in.readInt();
        this.shopStoreName = in.readString();
        this.status = in.readInt();
        this.paymentType = in.readInt();
        this.shopStoreId = in.readLong();
        this.tips = in.readString();
        this.buyerNote = in.readString();
        this.serviceNote = in.readString();
        this.paymentTypeText = in.readString();
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.orderItems = in.createTypedArrayList(OrderItem.CREATOR);
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray allocates a
     * null-filled array for parceled arrays.
     */
    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel source) {
            return new OrderInfo(source);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };
}
