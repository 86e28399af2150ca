/*
 * Models a page of product listings with its categories, plus nested types for reviews, vouchers
 * and individual items. Voucher and ItemsEntity define equality on their id alone. Collections and
 * lookups therefore treat two copies with the same id as one entry, whatever their other fields
 * hold, including the checked selection flags.
 */
package com.caltanix.sommelier.model.entity;

import java.util.List;

public class ProductInfo {

    public static final String TYPE_WINE = "10001";
    public static final String TYPE_FOOD = "101";
    // 课程
    public static final String TYPE_COURSE = "10003";

    /**
     * Starts at 1, so a fresh instance refers to the first page rather than to page 0.
     */
    public int curPage = 1;
    public String spaceName;
    public boolean isprivate;
    public List<CategoryEntity> category;

    public List<ItemsEntity> items;

    public static class CategoryEntity {
        public int id;
        public String name;
    }

    public static class ReviewItem {
        public String memberName;
        public String content;
        public int score;
        public long createTime;
        public String image;
    }

    public static class Voucher {
        public String id;

        // 代金券名称
        public String name;

        // 金额
        public int faceValue;

        // 建议销售价
        public int suggestedPrice;

        // 提成
        public long commissionAmount;

        public int number;

        public String explain;

        // 1：精品 0：普通
        public int isReomm;

        // 使用范围
        public String useRange;

        //是否被选中
        public boolean checked;

        /**
         * Compares only id and treats two null ids as equal. The checked flag and every other
         * field are ignored, so a voucher toggled to checked still matches its unchecked copy in a
         * list's contains or remove.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;

            if (o == null || getClass() != o.getClass()) return false;

            Voucher voucher = (Voucher) o;

            return id != null ? id.equals(voucher.id) : voucher.id == null;

        }

        @Override
        public int hashCode() {
            // Matches equals: equal ids give equal hashes, and every voucher with a null id hashes
            // to 0.
            return id != null ? id.hashCode() : 0;
        }
    }

    public static class ItemsEntity {
        /**
         * Sets the quantity to 1 instead of the int default of 0.
         */
        public ItemsEntity() {
            number = 1;
        }

        public long id;
        public String name;
        public String logoImage;
        public String logo;
        public String tel;
        public String url;
        public String remarks;
        public String info;
        public String address;
        public String status;
        public int marketPrice;
        public int salesPrice;
        public long objId;
        public String[] images;

        public int number;
        public int objStatus;
        public String isprivate;
        public String saled;
        public String description;
        public boolean buy;

        public List<ReviewItem> reviewItems;

        public double percentage;
        // 佣金
        public int commissionAmount;
        // 代金卷
        public List<Voucher> voucher;
        // 建议销售价
        public int suggestedPrice;
        public int favorite;
        // 人均消费
        public int consumptionPerPerson;
        //评分
        public int score;
        //销量
        public int salesVolume;
        public int reviewNum;

        public double lat;
        public double lon;

        public String districtName;
        public double distance;
        public long createDate;
        public String[] introImages;
        public String recommendDishes;
        public int storeScore;
        public String spaceName;
        public String tags;

        public double moneyforper;
        public int shoppintCartNumber;

        public boolean checked;

        /**
         * Equality rests on id alone, so the cart count, checked flag and all other fields do not
         * affect matches.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ItemsEntity that = (ItemsEntity) o;

            return id == that.id;

        }

        @Override
        public int hashCode() {
            // The cast keeps only the low 32 bits, so id 4294967297 and id 1 both hash to 1. They
            // still compare unequal; this only causes a hash collision, and equal ids always hash
            // alike.
            return (int) id;
        }
    }
}
