/*
 * Holds one shop row of the local cart, keyed by shop id, as the cart service reads it back.
 */
package com.caltanix.sommelier.db.shoppingcart;

/**
 * 购物车里的店铺
 */
public class ShopShoppingCart {
    private long id;
    private String name;

    public ShopShoppingCart(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }
}
