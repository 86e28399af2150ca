package com.biz.app.wxapi;

import android.app.Application;
import android.content.Context;

import com.biz.app.R;
import com.biz.http.Request;
import com.biz.http.RestMethodEnum;
import com.biz.http.util.Lists;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import rx.Observable;

/**
 * 微信支付与授权登录。结果由微信回调 WXEntryActivity（授权）与支付结果页。
 */
public class WXHelper {

    /**
     * 授权请求的 state，WXEntryActivity 据此取用户信息
     */
    private static final String STATE_LOGIN_AUTH = "login_auth";

    private static final String URL_ACCESS_TOKEN = "https://api.weixin.qq.com/sns/oauth2/access_token";

    private static final String URL_USER_INFO = "https://api.weixin.qq.com/sns/userinfo";

    private final IWXAPI api;
    private final String appId;
    private final String secret;

    public WXHelper(Application application) {
        this(application, application);
    }

    public WXHelper(Context context, Application application) {
        appId = application.getString(R.string.wx_appid);
        secret = application.getString(R.string.wx_secret);
        api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
    }

    public void payWeiXin(PayReq req) {
        api.sendReq(req);
    }

    /**
     * 请求用户授权，取得的 code 在 WXEntryActivity 里换用户信息
     */
    public void authWeiXin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = STATE_LOGIN_AUTH;
        api.sendReq(req);
    }

    /**
     * 用授权 code 换 access_token，再取用户信息
     */
    public Observable<WXUserInfo> getUserInfo(String code) {
        return Request.<AccessToken>builder()
                .restMethod(RestMethodEnum.GET)
                .headUrl(Lists.newArrayList(URL_ACCESS_TOKEN))
                .url("?appid=" + appId + "&secret=" + secret + "&code=" + code
                        + "&grant_type=authorization_code")
                .setToJsonType(new TypeToken<AccessToken>() {
                }.getType())
                .<AccessToken>requestPI()
                .flatMap(token -> Request.<WXUserInfo>builder()
                        .restMethod(RestMethodEnum.GET)
                        .headUrl(Lists.newArrayList(URL_USER_INFO))
                        .url("?access_token=" + token.access_token + "&openid=" + token.openid)
                        .setToJsonType(new TypeToken<WXUserInfo>() {
                        }.getType())
                        .<WXUserInfo>requestPI());
    }

    private static class AccessToken {
        String access_token;
        String openid;
    }
}
