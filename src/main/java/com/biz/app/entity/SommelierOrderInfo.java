/*
 * Public-field model of an order: its customer, key/value detail rows, phase labels and displayed
 * button names, with CustomerEntity and DetailsEntity as nested holders. It has no methods, so
 * callers read and write the fields directly.
 */
package com.biz.app.entity;

import java.util.List;

public class SommelierOrderInfo {

    public long orderId;
    public String orderName;
    public String orderCover;
    public String orderType;
    public String orderCode;
    public int paymentType;
    public int price;
    public String priceSuffix;
    public int productNumber;
    public int amount;
    public CustomerEntity customer;
    public long customerId;
    public String customerName;
    public String customerMobile;
    public String customerIcon;
    public int phaseIndex;
    /**
     * cause, remark and result are typed Object, so callers must check the runtime type before
     * using them.
     */
    public Object cause;
    public Object remark;
    public int cancelCompensation;
    public boolean displayApplyAfterSaleButton;
    public Object result;
    public String levelText;
    public List<DetailsEntity> details;
    public List<String> phases;
    public List<String> displayedButtons;

    public static class CustomerEntity {
        public long id;
        public String username;
        public String iconpath;
        public String mobile;
    }

    public static class DetailsEntity {
        public String style;
        public String key;
        public String value;
    }
}
