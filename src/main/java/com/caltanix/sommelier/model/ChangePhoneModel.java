/*
 * Posts a new mobile number together with its SMS code for the current user and parses the reply
 * as a String.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;

import rx.Observable;

public class ChangePhoneModel extends BaseModel {

    /**
     * phone is posted under the key mobile and code under smsCode, both unchanged.
     */
    public static Observable<ResponseJson<String>> setChangePhone(String phone, String code) {
        return Request.<ResponseJson<String>>builder()
                .addBody("mobile", phone)
                .addBody("smsCode", code)
                .url(R.string.api_change_mobile)
                .restMethod(RestMethodEnum.REST_POST)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<String>>() {
                }.getType())
                .requestPI();
    }
}
