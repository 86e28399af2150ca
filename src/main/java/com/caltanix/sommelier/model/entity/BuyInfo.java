/*
 * Plain data holder for a purchase: the store, its order items, the consignee, amounts, coupons,
 * payment types and the order id. All fields are public, and there are no methods apart from those
 * in the two nested types.
 */
package com.caltanix.sommelier.model.entity;

import com.caltanix.sommelier.model.CouponsEntity;

import java.util.List;

/**
 * 购买信息
 */

public class BuyInfo {
    public long shopStoreId;
    public String shopStoreName;
    public String shopStoreLogo;
    public String shopStoreAddress;       // 商家地址

    public List<OrderItemsEntity> orderItems;

    /**
     * One product in the order, with its price, market price and face value held as ints.
     */
    public static class OrderItemsEntity {
        public String name;            // 产品名称
        public String tags;            // 标签

        public long id;                // 产品id

        public int price;              // 产品价格
        public long shopId;            //商品所属商家Id
        public int marketPrice;        // 产品市场价格
        public int faceValue;          // 面值
        public String logo;            // 图标

        public int productSize;        // 组数
    }

    public long consigneeId;              // 收货地址id
    public String consigneeName;          // 收货人姓名
    public String consigneeMobile;        // 收货人电话
    public String consigneeDetailAddress; // 收货人详细地址

    public int amount;               // 数量
    public int percentagePriceSum;   // 百分比价格合计
    public int privilegeAmount;      // 优惠金额
    public int memberIntegral;       //可以使用的积分
    public int moneyforper;          //积分返点
    public List<CouponsEntity> coupons;
    public List<PaymentType> paymentTypes;   // 支付方式
    public long orderId;                     // 订单Id


    /**
     * One payment option. It implements Serializable, so it can go where Java serialization is
     * used, unlike the enclosing class.
     */
    public static class PaymentType implements java.io.Serializable {
        public int id;                  // id
        public String name;             // 名称
        public String type;             // 类型
        public boolean hasPassword;     // 是否需要密码
        public int cash;                // 数量
        public boolean isSelected;      // 是否选中
    }

}
