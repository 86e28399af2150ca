/*
 * Fetches pages of the current user's coupons, either unused or past, from two endpoints. Both
 * share one request shape: a curPage body field, the user id, a POST method and a reply parsed as
 * CouponItems.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.app.entity.CouponItems;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;

import rx.Observable;

public class CouponModel extends BaseModel {
    /**
     * 未使用的优惠券
     * @return 未使用的优惠券集合
     */
    public static Observable<ResponseJson<CouponItems>> getUnUsedCouponList(int curPage) {
        // curPage is passed through unchecked, so whether pages start at 0 or 1 is set by the
        // endpoint, not here.
        return Request.<ResponseJson<CouponItems>>builder()
                .addBody("curPage", curPage)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_un_used_coupon_list)
                .setToJsonType(new TypeToken<ResponseJson<CouponItems>>() {
                }.getType())
                .requestPI();
    }

    /**
     * 获取历史的优惠券集合
     * @return 历史的优惠券集合
     */
    public static Observable<ResponseJson<CouponItems>> getHistoryCouponList(int curPage) {
        // Identical to the unused-coupon request apart from the URL resource, so one paging loop
        // in a caller can drive either list.
        return Request.<ResponseJson<CouponItems>>builder()
                .addBody("curPage", curPage)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_history_coupon_list)
                .setToJsonType(new TypeToken<ResponseJson<CouponItems>>() {
                }.getType())
                .requestPI();
    }
}
