/*
 * Drives the checkout flow: two preview requests, four payment requests for one order, and a
 * pay-status query. The preview calls take a ready-made body string, while every payment call
 * builds a parameter map through addParams, serializes it with GsonUtil.toJson and posts that
 * string. Every request carries the current user id and a one-element head URL list holding the
 * master head URL from HttpUrlCache. The four payment methods share the same map shape and differ
 * in endpoint and reply type: balance and cash-on-delivery take the raw ResponseJson, Alipay
 * returns AlipayPayInfo and WeChat returns WeiXinPayInfo. Only the balance payment adds a
 * password, hashed with MD5.
 */
package com.caltanix.sommelier.model;

import android.support.annotation.NonNull;

import com.biz.app.entity.AlipayPayInfo;
import com.biz.app.entity.WeiXinPayInfo;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.http.cache.HttpUrlCache;
import com.biz.http.util.GsonUtil;
import com.biz.http.util.Lists;
import com.biz.http.util.MD5;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.BuyInfo;

import java.util.HashMap;

import rx.Observable;

public class BuyInfoModel {

    /**
     * body is a preassembled string handed straight to addBody, the same overload the payment
     * methods feed with Gson output; nothing here checks or rebuilds it.
     */
    public static Observable<ResponseJson<BuyInfo>> getBuyWineInfo(String body) {
        return Request.<ResponseJson<BuyInfo>>builder()
                .addBody(body)
                .url(R.string.api_buy_wine_info)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<BuyInfo>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Same as getBuyWineInfo, but sent to the food endpoint.
     */
    public static Observable<ResponseJson<BuyInfo>> getBuyFoodInfo(String body) {
        return Request.<ResponseJson<BuyInfo>>builder()
                .addBody(body)
                .url(R.string.api_buy_food_info)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<BuyInfo>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Pays from the account balance; the reply TypeToken is the raw ResponseJson, so no payload
     * type is given for parsing.
     */
    public static Observable<ResponseJson> balancePayWine(long orderId, String paypwd, long couponId,
                                                          long shippingAddressId, String description) {
        // The map comes from addParams first and paypwd is added to it afterwards, so the password
        // sits alongside orderId, description and the optional ids in one JSON body.
        HashMap<String, Object> map = addParams(orderId, couponId, shippingAddressId, description);
        // Only the MD5 digest of paypwd goes into the body, never the text as typed.
        map.put("paypwd", MD5.toMD5(paypwd));
        return Request.builder()
                .addBody(GsonUtil.toJson(map))
                .url(R.string.api_balance_pay)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestPI();
    }

    /**
     * Posts just orderId and parses a Boolean pay status, which lets a caller check the result
     * after a payment call.
     */
    public static Observable<ResponseJson<Boolean>> queryOrderPayStatus(long orderId) {
        return Request.builder()
                .addBody("orderId", orderId)
                .url(R.string.api_queryOrderPayStatus)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestPI();
    }


    /**
     * Same parameter map as the other payment calls, with no password; the reply is parsed as
     * AlipayPayInfo.
     */
    public static Observable<ResponseJson<AlipayPayInfo>> alipayPayWine(long orderId, long couponId,
                                                                        long shippingAddressId, String description) {
        HashMap<String, Object> map = addParams(orderId, couponId, shippingAddressId, description);
        return Request.builder()
                .addBody(GsonUtil.toJson(map))
                .url(R.string.api_alipay)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<AlipayPayInfo>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Same parameter map as alipayPayWine; only the endpoint and the WeiXinPayInfo reply type
     * differ.
     */
    public static Observable<ResponseJson<WeiXinPayInfo>> wechatPayWine(long orderId, long couponId,
                                                                        long shippingAddressId, String description) {
        HashMap<String, Object> map = addParams(orderId, couponId, shippingAddressId, description);
        return Request.builder()
                .addBody(GsonUtil.toJson(map))
                .url(R.string.api_payment_wechat)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<WeiXinPayInfo>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Cash-on-delivery variant; like balancePayWine it parses the raw ResponseJson with no payload
     * type.
     */
    public static Observable<ResponseJson> deliveryPayWine(long orderId, long couponId,
                                                           long shippingAddressId, String description) {
        HashMap<String, Object> map = addParams(orderId, couponId, shippingAddressId, description);
        return Request.builder()
                .addBody(GsonUtil.toJson(map))
                .url(R.string.api_payment_cashdelivery)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestPI();
    }


    /**
     * Treats 0 as absent for couponId and shippingAddressId, but always includes orderId and
     * description. For example orderId 42, couponId 0, shippingAddressId 7 and description "x"
     * give the keys orderId, shippingAddressId and description, with no couponId.
     */
    @NonNull
    private static HashMap<String, Object> addParams(long orderId, long couponId, long shippingAddressId,
                                                     String description) {
        // A fresh map is built on each call, so balancePayWine adding paypwd never touches another
        // request's parameters.
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // A zero couponId means no coupon is chosen, so the key is left out rather than sent as 0.
        if (couponId != 0) {
            map.put("couponId", couponId);
        }
        // The same zero rule applies to the address; orderId gets no such check and is put even
        // when it is 0.
        if (shippingAddressId != 0) {
            map.put("shippingAddressId", shippingAddressId);
        }
        // description is put unconditionally, even when it is null or empty.
        map.put("description", description);
        return map;
    }


}
