/*
 * Pairs an order id with a parameter string that getAlipayPayString returns unchanged.
 */
package com.biz.app.entity;

public class AlipayPayInfo {

    public String params;
    public long orderId;

    public String getAlipayPayString() {
        return params;
    }
}
