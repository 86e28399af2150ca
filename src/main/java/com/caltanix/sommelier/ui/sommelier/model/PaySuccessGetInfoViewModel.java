/*
 * Fetches the post-payment AdvertisingMessage for an order and passes it to the caller, or sends
 * the failure message to the inherited error subject.
 */
package com.caltanix.sommelier.ui.sommelier.model;

import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.PaySuccessGetInfoModel;
import com.caltanix.sommelier.model.entity.AdvertisingMessage;

import rx.functions.Action1;

public class PaySuccessGetInfoViewModel extends BaseViewModel {

    public PaySuccessGetInfoViewModel(Object o) {
        super(o);
    }

    /**
     * 支付成功信息
     */
    public void loadPaySuccessInfo(final Action1<AdvertisingMessage> loadcall, Long orderId){
        submitRequest(PaySuccessGetInfoModel.getPaySuccess(orderId), new Action1<ResponseJson<AdvertisingMessage>>() {
            @Override
            public void call(ResponseJson<AdvertisingMessage> paySuccessGetInfoJsonJson) {
                if (paySuccessGetInfoJsonJson.isOk()){
                    // Unlike the order banquet load, data is not checked here, so loadcall may
                    // receive null on an ok response.
                    loadcall.call(paySuccessGetInfoJsonJson.data);
                }else{
                    // A non-ok response or an exception reaches only error; loadcall is not
                    // called.
                    error.onNext(paySuccessGetInfoJsonJson.msg);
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
