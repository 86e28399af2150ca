/*
 * After a payment, fetches the follow-up information for one order for the current user and parses
 * it as AdvertisingMessage.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.AdvertisingMessage;

import rx.Observable;

public class PaySuccessGetInfoModel extends BaseModel {

    /**
     * 支付成功后获取信息
     *
     * @param orderId 订单id
     */
    public static Observable<ResponseJson<AdvertisingMessage>> getPaySuccess(Long orderId) {
        // orderId is a boxed Long put into the body unchanged. The reply is parsed as
        // AdvertisingMessage rather than as order data.
        return Request.<ResponseJson<AdvertisingMessage>>builder()
                .addBody("orderId", orderId)
                .url(R.string.api_payment_order)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<AdvertisingMessage>>() {
                }.getType())
                .requestPI();
    }
}
