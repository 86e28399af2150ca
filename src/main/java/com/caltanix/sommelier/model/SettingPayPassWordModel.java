/*
 * Wraps the three pay-password endpoints as static calls. Each builds a POST request tagged with
 * the current user's id and returns an Observable of the parsed ResponseJson. Setting and changing
 * a password send only MD5 digests of it, and the check call sends no body, so the user id alone
 * identifies the account.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.http.util.MD5;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.StatusInfo;

import rx.Observable;

/**
 * 用户设置支付密码
 */

public class SettingPayPassWordModel extends BaseModel {
    /**
     * Sends the new password's MD5 digest under newPassword. The id comes from
     * UserModel.getUserInfo(), which gives an empty UserInfo rather than null when no user is
     * stored.
     */
    public static Observable<ResponseJson<Boolean>> setPayPassword(String newPassword) {
        return Request.<ResponseJson<Boolean>>builder()
                .addBody("newPassword", MD5.toMD5(newPassword))
                .url(R.string.api_setting_pay_password)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestPI();
    }

    /**
     * 修改支付密码
     */
    public static Observable<ResponseJson<Boolean>> modifyPayPassword(String oldPassword, String newPassword) {
        // Both passwords pass through the same MD5.toMD5 call, so the request carries only their
        // digests under oldPassword and newPassword.
        return Request.<ResponseJson<Boolean>>builder()
                .addBody("oldPassword", MD5.toMD5(oldPassword))
                .addBody("newPassword", MD5.toMD5(newPassword))
                .url(R.string.api_update_pay_password)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestPI();
    }

    /**
     * 判断用户支付密码是否设置
     */
    public static Observable<ResponseJson<StatusInfo>> checkSetPassword() {
        return Request.<ResponseJson<StatusInfo>>builder()
                .url(R.string.api_checkset_password)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<StatusInfo>>() {
                }.getType())
                .requestPI();
    }

}
