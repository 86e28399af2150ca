/*
 * Fetches the current user's payment bindings as a list of PayBind. Unlike the other models it
 * does not extend BaseModel, but it builds its request the same way.
 */
package com.caltanix.sommelier.model;

import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.PayBind;

import java.util.List;

import rx.Observable;

/**
 * 支付绑定
 */
public class PayBindModel {

    public static Observable<ResponseJson<List<PayBind>>> getPayBind() {
        // Posts only the user id, with no body fields.
        return Request.<ResponseJson<List<PayBind>>>builder()
                .url(R.string.api_get_bind)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<PayBind>>>() {
                }.getType())
                .requestPI();
    }
}
