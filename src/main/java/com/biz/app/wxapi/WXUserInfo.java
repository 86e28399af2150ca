/*
 * Gson target for the user info response; it maps only the openid field.
 */
package com.biz.app.wxapi;

/**
 * 微信用户信息（sns/userinfo 的返回）
 */
public class WXUserInfo {
    public String openid;
}
