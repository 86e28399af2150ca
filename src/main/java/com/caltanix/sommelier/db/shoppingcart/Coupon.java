/*
 * Holds one coupon row of the local cart as the cart service reads it back: coupon id, its shop,
 * its name and how many.
 */
package com.caltanix.sommelier.db.shoppingcart;

/**
 * 购物车里某店铺的现金券及数量
 */
public class Coupon {
    private String couponId;
    private long shopId;
    private String name;
    private int number;

    public Coupon(String couponId, long shopId, String name, int number) {
        this.couponId = couponId;
        this.shopId = shopId;
        this.name = name;
        this.number = number;
    }

    public String getCouponId() {
        return couponId;
    }

    public int getNumber() {
        return number;
    }
}
