/*
 * Checks the current user's login password by posting its MD5 digest with the user id, and returns
 * the server's Boolean answer.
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

/**
 * 检验用户密码是否正确
 */
public class UserCheckPasswordModel extends BaseModel {
    /**
     * 检验用户密码是否正确
     */
    public static Observable<ResponseJson<Boolean>> isPasswordRight(String password) {
        // The raw password never enters the body; only the output of MD5.toMD5 is sent, under
        // password.
        return Request.<ResponseJson<Boolean>>builder()
                .addBody("password", MD5.toMD5(password))
                .restMethod(RestMethodEnum.REST_POST)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .url(R.string.api_users_check_password)
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestPI();
    }

}
