/*
 * One page of coupons: its page number and the coupons on it.
 */
package com.biz.app.entity;

import java.util.List;

public class CouponItems {
    private int curPage;
    private List<CouponInfo> items;

    public int getCurPage() {
        return curPage;
    }

    public List<CouponInfo> getItems() {
        return items;
    }
}
