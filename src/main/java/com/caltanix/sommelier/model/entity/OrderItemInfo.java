/*
 * Describes one ordered product with private fields behind getter and setter pairs, and makes it
 * Parcelable. Its parcel layout is separate from OrderItem's, with different types for fields of
 * the same name, so the two classes' creators cannot read each other's data. writeToParcel and the
 * Parcel constructor follow the declaration order field by field.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderItemInfo implements Parcelable {

    private String name;
    private String logo;
    private String shopStoreName;
    private int price;
    private int quantity;
    /**
     * An int here, whereas OrderItem holds depotPrice and price as long.
     */
    private int depotPrice;
    private int productSize;
    private int marketPrice;
    private int faceValue;
    private long shopId;
    private String useLimit;
    private String tags;
    private long id;
    private List<ShopVoucher> shopVouchers;
    /**
     * A single long here, while OrderItem keeps a field of the same name as a list of strings;
     * data cannot be moved between the two classes field by field without converting it.
     */
    private long chargeBackNO;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getDepotPrice() {
        return depotPrice;
    }

    public void setDepotPrice(int depotPrice) {
        this.depotPrice = depotPrice;
    }

    public int getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(int faceValue) {
        this.faceValue = faceValue;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public String getUseLimit() {
        return useLimit;
    }

    public void setUseLimit(String useLimit) {
        this.useLimit = useLimit;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    public String getShopStoreName() {
        return shopStoreName;
    }

    public void setShopStoreName(String shopStoreName) {
        this.shopStoreName = shopStoreName;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this object.
     */
    public List<ShopVoucher> getShopVouchers() {
        return shopVouchers;
    }

    public void setShopVouchers(List<ShopVoucher> shopVouchers) {
        this.shopVouchers = shopVouchers;
    }


    public long getChargeBackNO() {
        return chargeBackNO;
    }

    public void setChargeBackNO(long chargeBackNO) {
        this.chargeBackNO = chargeBackNO;
    }


    public int getProductSize() {
        return productSize;
    }

    public void setProductSize(int productSize) {
        this.productSize = productSize;
    }

    public int getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(int marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes follow the field declarations one for one, from name through chargeBackNO; adding
        // a field means adding a matching read at the same position in the constructor.
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeString(this.shopStoreName);
        dest.writeInt(this.price);
        dest.writeInt(this.quantity);
        dest.writeInt(this.depotPrice);
        dest.writeInt(this.productSize);
        dest.writeInt(this.marketPrice);
        dest.writeInt(this.faceValue);
        dest.writeLong(this.shopId);
        dest.writeString(this.useLimit);
        dest.writeString(this.tags);
        dest.writeLong(this.id);
        // Delegates each voucher to ShopVoucher's own layout; a null list is written as -1 and
        // comes back null.
        dest.writeTypedList(this.shopVouchers);
        dest.writeLong(this.chargeBackNO);
    }

    /**
     * Reads each value in the same order writeToParcel wrote it, so the two methods must change
     * together.
     */
    protected OrderItemInfo(Parcel in) {
        this.name = in.readString();
        this.logo = in.readString();
        this.shopStoreName = in.readString();
        this.price = in.readInt();
        this.quantity = in.readInt();
        this.depotPrice = in.readInt();
        this.productSize = in.readInt();
        this.marketPrice = in.readInt();
        this.faceValue = in.readInt();
        this.shopId = in.readLong();
        this.useLimit = in.readString();
        this.tags = in.readString();
        this.id = in.readLong();
        this.shopVouchers = in.createTypedArrayList(ShopVoucher.CREATOR);
        this.chargeBackNO = in.readLong();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray returns a null-filled
     * array of the requested size.
     */
    public static final Creator<OrderItemInfo> CREATOR = new Creator<OrderItemInfo>() {
        @Override
        public OrderItemInfo createFromParcel(Parcel source) {
            return new OrderItemInfo(source);
        }

        @Override
        public OrderItemInfo[] newArray(int size) {
            return new OrderItemInfo[size];
        }
    };
}
