/*
 * Holds one delivery address, both as numeric region codes and as their display text, and can be
 * changed through setters. It is Parcelable: writeToParcel writes the eleven fields in declaration
 * order, and the Parcel constructor reads them back in that order. That lets CREATOR rebuild an
 * equal copy in another component.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址
 */
public class ConsigneeAddressInfo implements Parcelable {
    private long id;
    private String consignee;
    private String phone;
    /**
     * Province, city and district are numeric codes. The matching names are stored separately in
     * the Text fields, and nothing here keeps a code and its text in step.
     */
    private int province;
    private int city;
    private int district;
    private String provinceText;
    private String cityText;
    private String districtText;
    private String address;
    /**
     * Whether this is the default address. It travels in the parcel as one byte.
     */
    private boolean defaultAddress;

    public long getId() {
        return id;
    }

    /**
     * Setters only assign values. No field is checked or normalised.
     */
    public void setId(long id) {
        this.id = id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    public int getCity() {
        return city;
    }

    public void setCity(int city) {
        this.city = city;
    }

    public int getDistrict() {
        return district;
    }

    public void setDistrict(int district) {
        this.district = district;
    }

    public String getProvinceText() {
        return provinceText;
    }

    public void setProvinceText(String provinceText) {
        this.provinceText = provinceText;
    }

    public String getCityText() {
        return cityText;
    }

    public void setCityText(String cityText) {
        this.cityText = cityText;
    }

    public String getDistrictText() {
        return districtText;
    }

    public void setDistrictText(String districtText) {
        this.districtText = districtText;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the constructor's read order field for field. Inserting a
        // field on only one side shifts every later value.
        dest.writeLong(this.id);
        dest.writeString(this.consignee);
        dest.writeString(this.phone);
        dest.writeInt(this.province);
        dest.writeInt(this.city);
        dest.writeInt(this.district);
        dest.writeString(this.provinceText);
        dest.writeString(this.cityText);
        dest.writeString(this.districtText);
        dest.writeString(this.address);
        // The flag is written as a byte, 1 for true and 0 for false, matching readByte in the
        // constructor.
        dest.writeByte(this.defaultAddress ? (byte) 1 : (byte) 0);
    }

    public ConsigneeAddressInfo() {
    }

    protected ConsigneeAddressInfo(Parcel in) {
        // Fields are read in write order: id, consignee, phone, the three codes, the three texts,
        // address, then the default flag.
        this.id = in.readLong();
        this.consignee = in.readString();
        this.phone = in.readString();
        this.province = in.readInt();
        this.city = in.readInt();
        this.district = in.readInt();
        this.provinceText = in.readString();
        this.cityText = in.readString();
        this.districtText = in.readString();
        this.address = in.readString();
        // Any non-zero byte reads back as true, so the 1 or 0 written above round-trips.
        this.defaultAddress = in.readByte() != 0;
    }

    public static final Creator<ConsigneeAddressInfo> CREATOR = new Creator<ConsigneeAddressInfo>() {
        @Override
        public ConsigneeAddressInfo createFromParcel(Parcel source) {
            return new ConsigneeAddressInfo(source);
        }

        @Override
        public ConsigneeAddressInfo[] newArray(int size) {
            return new ConsigneeAddressInfo[size];
        }
    };
}
