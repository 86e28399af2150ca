/*
 * Describes one line item of an order (product, prices, vouchers and scores) as a Parcelable with
 * public fields. OrderDetailInfo and OrderInfo embed it in their parcels through
 * OrderItem.CREATOR. writeToParcel and the Parcel constructor share one fixed field order that is
 * not the declaration order.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OrderItem implements Parcelable {

    public String name; //子项名
    public String content;
    public String image;
    public long id; //子项ID
    public String logo;
    public long price;
    public int productSize;
    /**
     * An int, while price and depotPrice are long; each is parceled with its own width.
     */
    public int marketPrice;
    public int faceValue;
    public int shopId;
    public String useLimit;
    public int score;
    public String tags;
    public long wineId; //商品id
    public long orderItemId;
    public long orderId;
    public int environScore; //环境分数
    public int tasteScore; //味道得分
    public int serviceScore; //服务得分
    public int quantity; //购买数量
    public long depotPrice; //仓储成本 or 配送成本
    public List<ShopVoucher> shopVouchers; //子项优惠
    /**
     * A list of strings, parceled with writeStringList; a null list comes back null.
     */
    public List<String> chargeBackNO;

    public OrderItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The wire order differs from the declarations: id is written eighth after useLimit,
        // content and image follow the scores, and quantity, depotPrice and orderItemId come last;
        // the constructor must keep this exact sequence.
        dest.writeString(this.name);
        dest.writeString(this.logo);
        dest.writeLong(this.price);
        dest.writeInt(this.productSize);
        dest.writeInt(this.faceValue);
        dest.writeInt(this.shopId);
        dest.writeString(this.useLimit);
        dest.writeLong(this.id);
        dest.writeInt(this.score);
        dest.writeString(this.tags);
        dest.writeInt(this.marketPrice);
        dest.writeLong(this.wineId);
        dest.writeLong(this.orderId);
        dest.writeInt(this.environScore);
        dest.writeInt(this.tasteScore);
        dest.writeInt(this.serviceScore);
        dest.writeString(this.content);
        dest.writeString(this.image);
        // Each voucher is flattened by ShopVoucher itself and rebuilt by ShopVoucher.CREATOR; a
        // null list is written as -1 and read back as null.
        dest.writeTypedList(this.shopVouchers);
        dest.writeStringList(this.chargeBackNO);
        dest.writeInt(this.quantity);
        dest.writeLong(this.depotPrice);
        dest.writeLong(this.orderItemId);
    }

    /**
     * Mirrors writeToParcel read for read; a type or position mismatch would misread every field
     * that follows.
     */
    protected OrderItem(Parcel in) {
        this.name = in.readString();
        this.logo = in.readString();
        this.price = in.readLong();
        this.productSize = in.readInt();
        this.faceValue = in.readInt();
        this.shopId = in.readInt();
        this.useLimit = in.readString();
        this.id = in.readLong();
        this.score = in.readInt();
        this.tags = in.readString();
        this.marketPrice = in.readInt();
        this.wineId = in.readLong();
        this.orderId = in.readLong();
        this.environScore = in.readInt();
        this.tasteScore = in.readInt();
        this.serviceScore = in.readInt();
        this.content = in.readString();
        this.image = in.readString();
        this.shopVouchers = in.createTypedArrayList(ShopVoucher.CREATOR);
        this.chargeBackNO = in.createStringArrayList();
        this.quantity = in.readInt();
        this.depotPrice = in.readLong();
        this.orderItemId = in.readLong();
    }

    /**
     * Used by OrderDetailInfo and OrderInfo through createTypedArrayList to rebuild each item of
     * their orderItems lists.
     */
    public static final Creator<OrderItem> CREATOR = new Creator<OrderItem>() {
        @Override
        public OrderItem createFromParcel(Parcel source) {
            return new OrderItem(source);
        }

        @Override
        public OrderItem[] newArray(int size) {
            return new OrderItem[size];
        }
    };
}
