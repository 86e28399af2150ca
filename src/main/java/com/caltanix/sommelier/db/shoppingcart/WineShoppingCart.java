/*
 * One wine row of the local cart, as read back by the cart service: the wine id and its count.
 */
package com.caltanix.sommelier.db.shoppingcart;

/**
 * 购物车里的酒及数量
 */
public class WineShoppingCart {
    private long id;
    private int number;

    public WineShoppingCart(long id, int number) {
        this.id = id;
        this.number = number;
    }

    public long getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }
}
