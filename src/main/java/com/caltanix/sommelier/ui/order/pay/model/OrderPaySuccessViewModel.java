/*
 * Loads the payment-success data for an order and passes it to the caller's callback, sending
 * network failures to the inherited error stream.
 */
package com.caltanix.sommelier.ui.order.pay.model;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewModel;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.entity.AdvertisementInfo;
import com.caltanix.sommelier.model.entity.PaySuccessResponse;

import rx.functions.Action1;

public class OrderPaySuccessViewModel extends BaseViewModel {
    private BaseRecyclerViewAdapter<AdvertisementInfo> adapter;

    public OrderPaySuccessViewModel(Object lifeCycleHost) {
        super(lifeCycleHost);
    }

    public void setAdapter(BaseRecyclerViewAdapter<AdvertisementInfo> adapter) {
        this.adapter = adapter;
    }


    public void loadPaySuccess(Action1<PaySuccessResponse> success, long orderId) {
        submitRequest(SommelierOrderModel.fetchPaySuccess(orderId), response -> handleResponse(success, response), this::emitError);
    }

    public void emitError(Throwable e) {
        error.onNext(getError(e));
    }

    /**
     * Hides the progress dialog before any check, so every reply dismisses it. A not-ok reply or
     * null data stops here without calling success, and that case is not reported to the error
     * stream.
     */
    public static void handleResponse(Action1<PaySuccessResponse> success, ResponseJson<PaySuccessResponse> response) {
        ProgressDialogUtils.hideProgress();
        if (!response.isOk() || response.data == null) {
            return;
        }
        if (!response.data.equals("")) {
            success.call(response.data);
        }
    }
}
