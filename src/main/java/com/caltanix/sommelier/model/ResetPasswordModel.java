/*
 * Sends a new password for the current user, hashed with MD5 before it is added to the request,
 * and returns the Boolean reply.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.http.util.MD5;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;

import rx.Observable;

public class ResetPasswordModel extends BaseModel {

    /**
     * 重置密码
     * @param password 密码
     * @return 是否成功
     */
    public static Observable<ResponseJson<Boolean>> resetPassword(String password) {
        // The body holds only MD5.toMD5's output under newPassword, so the password text itself is
        // not placed in the request.
        return Request.<ResponseJson<Boolean>>builder().addBody("newPassword", MD5.toMD5(password))
                .url(R.string.api_reset_password_again)
                .restMethod(RestMethodEnum.REST_POST)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestPI();
    }
}
