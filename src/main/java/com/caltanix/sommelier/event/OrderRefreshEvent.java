/*
 * Carries an order type as an int, numbered by the constants 1 through 6; the no-argument
 * constructor leaves orderType at 0, which matches none of them.
 */
package com.caltanix.sommelier.event;

public class OrderRefreshEvent {

    public static final int ORDER_ORDERING = 1;
    public static final int ORDER_EXECUTING = 2;
    public static final int ORDER_WAITING_COMMENT = 3;
    public static final int ORDER_COMPLETE = 4;
    public static final int ORDER_AFTERSALE = 5;
    public static final int ORDER_DETAIL = 6;


    public int orderType;

    public OrderRefreshEvent() {
    }

    public OrderRefreshEvent(int orderType) {
        this.orderType = orderType;
    }

}
