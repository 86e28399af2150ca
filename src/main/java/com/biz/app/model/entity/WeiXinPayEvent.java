/*
 * Pay result event holding a code and an order id. The constructor overwrites the field defaults
 * of -9 and 0.
 */
package com.biz.app.model.entity;

public class WeiXinPayEvent {
    public WeiXinPayEvent(int code, long orderId) {
        this.code = code;
        this.orderId = orderId;
    }

    public int code = -9;
    public long orderId = 0L;
}
