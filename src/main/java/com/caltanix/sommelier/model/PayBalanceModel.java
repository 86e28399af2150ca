/*
 * Sends a balance-purchase request whose body is copied entry by entry from a map the caller
 * supplies. It returns the reply, parsed as a plain Object, as an Observable.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;

import java.util.Map;

import rx.Observable;

/**
 * 学习 余额购买模块
 */
public class PayBalanceModel extends BaseModel {

    public static Observable<ResponseJson<Object>> getBalance(Map<String, Object> map) {
        Request request = Request.builder();
        // Each map entry becomes one body field, in the map's iteration order. An empty map adds
        // no body fields, and a null map throws NullPointerException at entrySet.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            request.addBody(entry.getKey(), entry.getValue());
        }
        // The reply type is Object, so callers get the raw parsed data and must interpret it
        // themselves.
        return request
                .url(R.string.api_text_order_course_balancebuying)
                .restMethod(RestMethodEnum.REST_POST)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestPI();
    }
}
