/*
 * Builds the POST request that fetches payment-success data for an order. It sends the order id in
 * the body and the current user's id from UserModel, then parses the reply into a ResponseJson of
 * PaySuccessResponse. OrderPaySuccessViewModel.loadPaySuccess submits it.
 */
package com.caltanix.sommelier.ui.order.pay.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.PaySuccessResponse;

import rx.Observable;

public class SommelierOrderModel extends BaseModel {
    //支付成功
    public static Observable<ResponseJson<PaySuccessResponse>> fetchPaySuccess(final long orderId) {
        return Request.<ResponseJson<PaySuccessResponse>>builder()
                .addBody("orderId", orderId)
                .restMethod(RestMethodEnum.REST_POST)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .url(R.string.api_payment_success)
                .setToJsonType(new TypeToken<ResponseJson<PaySuccessResponse>>() {
                }.getType())
                .requestPI();
    }
}
