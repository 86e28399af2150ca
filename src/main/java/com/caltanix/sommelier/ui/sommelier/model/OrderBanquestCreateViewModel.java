/*
 * Fetches the banquet details for an order, a package and a classify value, and hands them to the
 * caller, sending failures to the inherited error subject.
 */
package com.caltanix.sommelier.ui.sommelier.model;

import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.OrderBanquestCreateModel;
import com.caltanix.sommelier.model.entity.OrderBanquestInfo;

import rx.functions.Action1;

public class OrderBanquestCreateViewModel extends BaseViewModel{

    public OrderBanquestCreateViewModel(Object o) {
        super(o);
    }

    /**
     * 获取宴会信息
     */
    public void loadOrderBanquestInfo(final Action1<OrderBanquestInfo> loadcall, long orderId, long packageid, int classify){
        // orderId, packageid and classify are passed unchanged to the model's request.
        submitRequest(OrderBanquestCreateModel.getBanquestInfo(orderId,packageid,classify),
                new Action1<ResponseJson<OrderBanquestInfo>>() {
                    @Override
                    public void call(ResponseJson<OrderBanquestInfo> orderBanquestInfoResponseJson) {
                        if (orderBanquestInfoResponseJson.isOk()){
                            // An ok response without data is treated as an error with a fixed
                            // message, so loadcall only ever receives non-null data.
                            if (orderBanquestInfoResponseJson.data!=null){
                                loadcall.call(orderBanquestInfoResponseJson.data);
                            }else{
                                error.onNext("数据为空");
                            }
                        }else{
                            // Both non-ok responses and exceptions end only in error; loadcall is
                            // not called.
                            error.onNext(orderBanquestInfoResponseJson.msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        error.onNext(throwable.getMessage());
                    }
                });
    }



}
