/*
 * Holds a payment account string together with its type, for which the two constants supply
 * values.
 */
package com.caltanix.sommelier.model.entity;

public class PayBind {
    public static final String TYPE_ALIPAY = "ALIPAY";
    public static final String TYPE_WECHAT = "WECHAT";

    public String type;
    public String account;
}
