/*
 * Builds the server requests for three ways of paying for an order: account balance, Alipay and
 * WeChat. All three post a JSON body from addParams to the master head URL on behalf of the given
 * user. Balance payment also adds a password digest. The Alipay and WeChat calls differ only in
 * endpoint and in the typed data parsed from the response, which holds what the client needs to
 * start that payment app. Each method hands back the request as an Observable for the caller to
 * subscribe to.
 */
package com.biz.app.model;

import android.support.annotation.NonNull;

import com.biz.app.R;
import com.biz.app.base.BaseModel;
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

import java.util.HashMap;

import rx.Observable;

public class BasePayModel extends BaseModel {

    /**
     * Pays from the account balance, and the response is parsed as a plain ResponseJson with no
     * typed data.
     */
    public static Observable<ResponseJson> balancePay(long userId,long orderId,String payPassword,long couponId, long shippingAddressId,String description){
        HashMap<String,Object> params =addParams(orderId, couponId, shippingAddressId, description);
        // Only the MD5 digest of payPassword goes into the body under "paypwd", never the password
        // text itself.
        params.put("paypwd", MD5.toMD5(payPassword));
        return Request.builder()
                .addBody(GsonUtil.toJson(params))
                .url(R.string.api_balance_pay)
                .userId(userId)
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson>(){}.getType())
                .requestPI();
    }

    /**
     * 支付宝支付
     */
    public static Observable<ResponseJson<AlipayPayInfo>> alipayPay(long userId,long orderId,long couponId, long shippingAddressId,String description){
        // Uses the same body as balancePay but without a password, and its response data becomes
        // an AlipayPayInfo that PayModel.payAlipay takes to launch the SDK.
        HashMap<String,Object> params =addParams(orderId, couponId, shippingAddressId, description);
        return Request.builder()
                .addBody(GsonUtil.toJson(params))
                .url(R.string.api_alipay)
                .userId(userId)
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<AlipayPayInfo>>(){}.getType())
                .requestPI();
    }

    /**
     * 微信支付
     */
    public static Observable<ResponseJson<WeiXinPayInfo>> wechatPay(long userId,long orderId,long couponId, long shippingAddressId,String description){
        // The WeChat variant parses its response data into WeiXinPayInfo for the client-side
        // payment step.
        HashMap<String,Object> params =addParams(orderId, couponId, shippingAddressId, description);
        return Request.builder()
                .addBody(GsonUtil.toJson(params))
                .url(R.string.api_payment_wechat)
                .userId(userId)
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<WeiXinPayInfo>>(){}.getType())
                .requestPI();
    }

    @NonNull
    private static  HashMap<String,Object> addParams(long orderId,long couponId, long shippingAddressId,String description) {
        // Shared body for all three payment calls, so a field added here reaches every payment
        // route.
        HashMap<String,Object> params=new HashMap<>();
        params.put("orderId",orderId);
        // Zero here means "none", so the key is left out instead of being sent as 0; for example
        // orderId 12, couponId 0 and address 7 give only orderId, shippingAddressId and
        // description.
        if(couponId != 0)
            params.put("couponId",couponId);
        if(shippingAddressId != 0)
            params.put("shippingAddressId",shippingAddressId);
        params.put("description",description);
        return params;
    }
}
