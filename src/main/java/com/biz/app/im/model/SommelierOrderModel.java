package com.biz.app.im.model;

import com.biz.app.R;
import com.biz.app.base.BaseModel;
import com.biz.app.entity.SommelierOrderInfo;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.http.cache.HttpUrlCache;
import com.biz.http.util.Lists;
import com.google.gson.reflect.TypeToken;

import rx.Observable;

public class SommelierOrderModel extends BaseModel {

    /**
     * sommelierId is sent as the request user id, not in the body. The request is routed through the
     * master head URL taken from HttpUrlCache. customerId and remark go in the POST body.
     */
    public static Observable<ResponseJson<SommelierOrderInfo>> createSommelierOrder(long customerId, String remark, long sommelierId) {
        return Request.builder()
                .addBody("customerId", customerId)
                .addBody("remark", remark)
                .userId(sommelierId)
                .url(R.string.api_create_sommelier_order)
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<SommelierOrderInfo>>() {
                }.getType())
                .requestPI();
    }
}
