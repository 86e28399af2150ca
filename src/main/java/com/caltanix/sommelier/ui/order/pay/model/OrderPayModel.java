/*
 * Builds the two POST requests that the payment screen uses to load an order: one for its food
 * list and one for its wine list. Each returns an Observable of a ResponseJson wrapping
 * OrderDetailInfo. Both put the order id in the body and send the current user's id from
 * UserModel, so a user must already be loaded there before either is called. The anonymous
 * TypeToken supplies the full generic type for parsing the JSON reply.
 */
package com.caltanix.sommelier.ui.order.pay.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.OrderDetailInfo;

import rx.Observable;

public class OrderPayModel extends BaseModel {

    // 获取订单信息 POST
    public static Observable<ResponseJson<OrderDetailInfo>> fetchFoodList(final long orderId) {
        return Request.<ResponseJson<OrderDetailInfo>>builder()
                .addBody("orderId", orderId)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_pay_food_list)
                .setToJsonType(new TypeToken<ResponseJson<OrderDetailInfo>>() {
                }.getType()).requestPI();
    }

    // 获取订单信息 POST
    public static Observable<ResponseJson<OrderDetailInfo>> fetchWineList(final long orderId) {
        return Request.<ResponseJson<OrderDetailInfo>>builder()
                .addBody("orderId", orderId)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_pay_wine_list)
                .setToJsonType(new TypeToken<ResponseJson<OrderDetailInfo>>() {
                }.getType()).requestPI();
    }
}
