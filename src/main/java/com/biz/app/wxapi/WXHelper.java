/*
 * Wraps the WeChat SDK for payment and authorization requests, and turns an authorization code
 * into user info over HTTP. The constructor registers the app id from resources, so each instance
 * is ready to send requests. payWeiXin and authWeiXin only hand requests to the SDK, and the
 * results arrive elsewhere. getUserInfo chains two GET requests through Request, and the second
 * uses the token and openid from the first. Both go to a base address that apiUrl reads from
 * preferences on each call.
 */
package com.biz.app.wxapi;

import android.app.Application;
import android.content.Context;

import com.biz.app.R;
import com.biz.http.Request;
import com.biz.http.RestMethodEnum;
import com.biz.http.application.HttpApplication;
import com.biz.http.util.Lists;
import com.biz.http.util.SharedPreferencesUtil;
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

    /**
     * 微信接口服务器；"volleyConfig"的"wx_api_url"另设时用它（如本机的替身服务器）
     */
    private static final String URL_API = "https://api.weixin.qq.com";

    /**
     * Preference key in the shared network preferences file. When it is absent, apiUrl falls back
     * to URL_API.
     */
    private static final String KEY_API_URL = "wx_api_url";

    private final IWXAPI api;
    private final String appId;
    private final String secret;

    public WXHelper(Application application) {
        this(application, application);
    }

    public WXHelper(Context context, Application application) {
        appId = application.getString(R.string.wx_appid);
        secret = application.getString(R.string.wx_secret);
        // Passing false as the last argument turns off the SDK's check of the WeChat app's
        // signature.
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
        // Nothing is sent until the returned Observable is subscribed. The user info request
        // starts only after the token response has been parsed.
        return Request.<AccessToken>builder()
                .restMethod(RestMethodEnum.GET)
                .headUrl(Lists.newArrayList(apiUrl()))
                .url("/sns/oauth2/access_token?appid=" + appId + "&secret=" + secret + "&code=" + code
                        + "&grant_type=authorization_code")
                .setToJsonType(new TypeToken<AccessToken>() {
                }.getType())
                .<AccessToken>requestPI()
                // 换不到 token 时（code 无效、已用过）微信只回 errcode 和 errmsg
                .flatMap(token -> token.access_token == null ? Observable.<WXUserInfo>error(new IllegalStateException(token.errmsg))
                        : Request.<WXUserInfo>builder()
                        .restMethod(RestMethodEnum.GET)
                        .headUrl(Lists.newArrayList(apiUrl()))
                        .url("/sns/userinfo?access_token=" + token.access_token + "&openid=" + token.openid)
                        .setToJsonType(new TypeToken<WXUserInfo>() {
                        }.getType())
                        .<WXUserInfo>requestPI());
    }

    /**
     * Read on every request, so a changed preference takes effect without building a new WXHelper.
     */
    private static String apiUrl() {
        return SharedPreferencesUtil.getString(HttpApplication.getAppContext(), SharedPreferencesUtil.FILE_NAME,
                KEY_API_URL, URL_API);
    }

    /**
     * Gson fills these fields by name from the token response. A null access_token marks a failed
     * exchange.
     */
    private static class AccessToken {
        String access_token;
        String openid;
        String errmsg;
    }
}
