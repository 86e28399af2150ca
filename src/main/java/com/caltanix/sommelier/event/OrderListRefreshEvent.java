package com.caltanix.sommelier.event;

/**
 * An OrderRefreshEvent for the order-list tab orderType: the tabs subscribed to OrderRefreshEvent receive it.
 */
public class OrderListRefreshEvent extends OrderRefreshEvent {

    public OrderListRefreshEvent(int orderType) {
        super(orderType);
    }
}
