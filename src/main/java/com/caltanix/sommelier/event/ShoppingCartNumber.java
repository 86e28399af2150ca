/*
 * Pairs an int type with an int number, both set at construction.
 */
package com.caltanix.sommelier.event;

public class ShoppingCartNumber {
    public int type;
    public int number;

    public ShoppingCartNumber(int type, int number) {
        this.type = type;
        this.number = number;
    }
}
