/*
 * Requests an OrderBanquestInfo built from a customer id, a template id and a price for the
 * current user.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.OrderBanquestInfo;

import rx.Observable;

public class OrderBanquestCreateModel extends BaseModel {

    public static Observable<ResponseJson<OrderBanquestInfo>> getBanquestInfo(long customer,
                                                                              long template, int price) {
        // The parameters are sent under the names customerId and templateId, and price goes as an
        // int. No restMethod is set, so Request's default method is used.
        return Request.<ResponseJson<OrderBanquestInfo>>builder()
                .addBody("customerId", customer)
                .addBody("templateId", template)
                .addBody("price", price)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .url(R.string.api_order_banquest_create)
                .setToJsonType(new TypeToken<ResponseJson<OrderBanquestInfo>>() {
                }.getType())
                .requestPI();
    }
}
