/*
 * Carries what a course purchase needs: the course and its price, the buyer's delivery details,
 * training tools, usable coupons and the payment options. It exposes getters only, and nothing in
 * it sets the fields. The nested types describe one training tool and one payment option.
 */
package com.caltanix.sommelier.model.entity;

import com.biz.app.entity.CouponInfo;

import java.util.List;

/**
 * 购买课程信息
 */
public class BuyCourseInfo {
    private String courseName;
    private String shortDescription;
    private String logo;
    private long salesPrice;
    /**
     * This field is boxed, so unlike salesPrice it can be null, and callers must check it before
     * unboxing.
     */
    private Long shippingAddressId;
    private String buyerName;
    private String buyerMobile;
    private String buyerAddress;
    private boolean hasTool;
    private List<TrainToolsBean> trainTools;
    /**
     * Coupons here use CouponInfo from another package, not the local cart's Coupon type.
     */
    private List<CouponInfo> coupons;
    private List<PayInfo> paymentTypes;

    public String getCourseName() {
        return courseName;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getLogo() {
        return logo;
    }

    public long getSalesPrice() {
        return salesPrice;
    }

    public Long getShippingAddressId() {
        return shippingAddressId;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public String getBuyerMobile() {
        return buyerMobile;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public boolean isHasTool() {
        return hasTool;
    }

    public List<TrainToolsBean> getTrainTools() {
        return trainTools;
    }

    public List<CouponInfo> getCoupons() {
        return coupons;
    }

    public List<PayInfo> getPaymentTypes() {
        return paymentTypes;
    }

    /**
     * 培训工具
     */
    public static class TrainToolsBean {
        private String name;
        private int amount;
        private String unit;

        public String getName() {
            return name;
        }

        public int getAmount() {
            return amount;
        }

        public String getUnit() {
            return unit;
        }
    }

    /**
     * 支付方式
     */
    public static class PayInfo {
        private String type;
        /**
         * Cash is a long here, while PaymentType holds cash as an int.
         */
        private long cash;
        /**
         * For each payment option, whether paying with it requires a password.
         */
        private boolean hasPassword;

        public String getType() {
            return type;
        }

        public long getCash() {
            return cash;
        }

        public boolean isHasPassword() {
            return hasPassword;
        }
    }
}
