/*
 * Binds or unbinds the user's Alipay and WeChat payout accounts through four POST requests. Every
 * request carries the current user id and a one-element head URL list holding the master head URL
 * from HttpUrlCache, and every reply is parsed as ResponseJson<String>. The two bind calls post
 * the same account and realname fields to different endpoints. The two unbind calls share one
 * endpoint and differ only in the paymentType string they post.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.http.cache.HttpUrlCache;
import com.biz.http.util.Lists;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;

import rx.Observable;

public class AlipayBindModel extends BaseModel {

    /**
     * Posts account and realname to the Alipay bind endpoint; the parameters go into the body as
     * given, with no hashing or encoding here.
     */
    public static Observable<ResponseJson<String>> bindAlipay(String account, String realname) {
        // builder() has no explicit type argument here; the result type is inferred from the
        // method's declared return type.
        return Request.builder()
                .url(R.string.api_bind_alipay)
                .addBody("account", account)
                .addBody("realname", realname)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<String>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Same body shape as bindAlipay, account plus realname, sent to the WeChat bind endpoint
     * instead.
     */
    public static Observable<ResponseJson<String>> bindWeChat(String account, String realname) {
        return Request.builder()
                .url(R.string.api_bind_wechat)
                .addBody("account", account)
                .addBody("realname", realname)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<String>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Posts only paymentType "ALIPAY" to the shared unbind endpoint; no account details are needed
     * to unbind.
     */
    public static Observable<ResponseJson<String>> unBindAlipay() {
        return Request.builder()
                .url(R.string.api_unbind)
                .addBody("paymentType", "ALIPAY")
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<String>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Mirror of unBindAlipay that posts paymentType "WECHAT" to the same unbind endpoint.
     */
    public static Observable<ResponseJson<String>> unBindWechat() {
        return Request.builder()
                .url(R.string.api_unbind)
                .addBody("paymentType", "WECHAT")
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<String>>() {
                }.getType())
                .requestPI();
    }

}
