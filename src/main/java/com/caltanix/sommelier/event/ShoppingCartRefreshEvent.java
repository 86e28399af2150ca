/*
 * Carries no data, so only the event's class tells receivers apart.
 */
package com.caltanix.sommelier.event;

/**
 * 购物车刷新事件
 */
public class ShoppingCartRefreshEvent {
    public ShoppingCartRefreshEvent() {
    }
}
