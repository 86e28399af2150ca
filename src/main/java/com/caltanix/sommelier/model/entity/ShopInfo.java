/*
 * Holds a store id and a list of voucher-type entries, each with an id and a product size, and
 * parcels both. Unlike the typed lists in the other entities, the entries go through writeList and
 * readList. These calls tag each value and, because the beans are Serializable, write them with
 * Java serialization, so the nested class needs no CREATOR.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopInfo implements Parcelable {

    /**
     * shopStoreId : 1
     * shopVoucherTypeList : [{"id":1,"productSize":2},{"id":2,"productSize":2},{"id":3,"productSize":3},{"id":4,"productSize":3},{"id":0,"productSize":3}]
     */

    private long shopStoreId;
    private List<ShopVoucherTypeListBean> shopVoucherTypeList;

    public long getShopStoreId() {
        return shopStoreId;
    }

    public void setShopStoreId(long shopStoreId) {
        this.shopStoreId = shopStoreId;
    }

    public List<ShopVoucherTypeListBean> getShopVoucherTypeList() {
        return shopVoucherTypeList;
    }

    public void setShopVoucherTypeList(List<ShopVoucherTypeListBean> shopVoucherTypeList) {
        this.shopVoucherTypeList = shopVoucherTypeList;
    }

    // Serializable so that writeList can marshal the entries
    public static class ShopVoucherTypeListBean implements Serializable {
        /**
         * id : 1
         * productSize : 2
         */

        private long id;
        private int productSize;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getProductSize() {
            return productSize;
        }

        public void setProductSize(int productSize) {
            this.productSize = productSize;
        }
    }


    public ShopInfo() {
    }

    protected ShopInfo(Parcel in) {
        this.shopStoreId = in.readLong();
        // readList appends into the list it is given, so a new list is created first. A null list
        // was written as a negative count; readList then adds nothing, so the field ends up empty
        // rather than null.
        this.shopVoucherTypeList = new ArrayList<ShopVoucherTypeListBean>();
        // The class loader lets deserialization resolve the nested bean class.
        in.readList(this.shopVoucherTypeList, ShopVoucherTypeListBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.shopStoreId);
        dest.writeList(this.shopVoucherTypeList);
    }

    public static final Creator<ShopInfo> CREATOR = new Creator<ShopInfo>() {
        @Override
        public ShopInfo createFromParcel(Parcel source) {
            return new ShopInfo(source);
        }

        @Override
        public ShopInfo[] newArray(int size) {
            return new ShopInfo[size];
        }
    };
}
