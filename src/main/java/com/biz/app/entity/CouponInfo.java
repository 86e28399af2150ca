/*
 * Holds one coupon's fields behind plain getters and setters, and implements Parcelable so the
 * coupon can be put in an Intent or Bundle. writeToParcel and the Parcel constructor work as a
 * pair: the constructor reads fields back in exactly the order they were written. CREATOR is the
 * entry point Android uses to reach that constructor.
 */
package com.biz.app.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponInfo implements Parcelable{

    private long id;
    private String name;
    private long couponTypeId;
    private String description;
    private long faceValue;
    private long reduceValue;
    private long validBeginDate;
    private long validEndDate;
    private int fetchType;
    private int limitObjType;
    private int validPeriodType;
    private int validDays;
    private int status;
    private long bindingUserId;
    private long usedDate;
    private long orderId;

    /**
     * Parcelled like the other fields, as a single byte. The no-arg constructor leaves it false.
     */
    private boolean isChecked;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCouponTypeId() {
        return couponTypeId;
    }

    public void setCouponTypeId(long couponTypeId) {
        this.couponTypeId = couponTypeId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(long faceValue) {
        this.faceValue = faceValue;
    }

    public long getReduceValue() {
        return reduceValue;
    }

    public void setReduceValue(long reduceValue) {
        this.reduceValue = reduceValue;
    }

    public long getValidBeginDate() {
        return validBeginDate;
    }

    public void setValidBeginDate(long validBeginDate) {
        this.validBeginDate = validBeginDate;
    }

    public long getValidEndDate() {
        return validEndDate;
    }

    public void setValidEndDate(long validEndDate) {
        this.validEndDate = validEndDate;
    }

    public int getFetchType() {
        return fetchType;
    }

    public void setFetchType(int fetchType) {
        this.fetchType = fetchType;
    }

    public int getLimitObjType() {
        return limitObjType;
    }

    public void setLimitObjType(int limitObjType) {
        this.limitObjType = limitObjType;
    }

    public int getValidPeriodType() {
        return validPeriodType;
    }

    public void setValidPeriodType(int validPeriodType) {
        this.validPeriodType = validPeriodType;
    }

    public int getValidDays() {
        return validDays;
    }

    public void setValidDays(int validDays) {
        this.validDays = validDays;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getBindingUserId() {
        return bindingUserId;
    }

    public void setBindingUserId(long bindingUserId) {
        this.bindingUserId = bindingUserId;
    }

    public long getUsedDate() {
        return usedDate;
    }

    public void setUsedDate(long usedDate) {
        this.usedDate = usedDate;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Returns 0 because no field is a file descriptor, so no special contents flag applies.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the format. CouponInfo(Parcel) must read the same types in the same
     * sequence. For example, adding a writeInt here without a matching readInt shifts every later
     * read onto the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.couponTypeId);
        dest.writeString(this.description);
        dest.writeLong(this.faceValue);
        dest.writeLong(this.reduceValue);
        dest.writeLong(this.validBeginDate);
        dest.writeLong(this.validEndDate);
        dest.writeInt(this.fetchType);
        dest.writeInt(this.limitObjType);
        dest.writeInt(this.validPeriodType);
        dest.writeInt(this.validDays);
        dest.writeInt(this.status);
        dest.writeLong(this.bindingUserId);
        dest.writeLong(this.usedDate);
        dest.writeLong(this.orderId);
        // The boolean is stored as one byte, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    /**
     * For code that fills a coupon through setters. Until then numeric fields are 0 and strings
     * are null.
     */
    public CouponInfo() {
    }

    /**
     * Rebuilds a coupon by reading in writeToParcel's order. It is protected, so outside code goes
     * through CREATOR.
     */
    protected CouponInfo(Parcel in) {
        this.id = in.readLong();
        // A null name written by writeString comes back as null here.
        this.name = in.readString();
        this.couponTypeId = in.readLong();
        this.description = in.readString();
        this.faceValue = in.readLong();
        this.reduceValue = in.readLong();
        this.validBeginDate = in.readLong();
        this.validEndDate = in.readLong();
        this.fetchType = in.readInt();
        this.limitObjType = in.readInt();
        this.validPeriodType = in.readInt();
        this.validDays = in.readInt();
        this.status = in.readInt();
        this.bindingUserId = in.readLong();
        this.usedDate = in.readLong();
        this.orderId = in.readLong();
        this.isChecked = in.readByte() != 0;
    }

    /**
     * Android finds this static field by name when unparcelling. createFromParcel delegates to the
     * Parcel constructor, and newArray allocates an empty array of the requested size for
     * typed-array reads.
     */
    public static final Parcelable.Creator<CouponInfo> CREATOR = new Parcelable.Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel source) {
            return new CouponInfo(source);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            return new CouponInfo[size];
        }
    };
}
