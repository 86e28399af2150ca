/*
 * Wraps the default-consignee lookup for a screen. The request goes through the base class's
 * submitRequest, and the callback receives the address only when the response reports success.
 */
package com.caltanix.sommelier.ui.order.model;

import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.ConsigneeAddressModel;
import com.caltanix.sommelier.model.entity.ConsigneeAddressInfo;

import rx.functions.Action1;

public class UserViewModel extends BaseViewModel {

    public UserViewModel(Object tag) {
        super(tag);
    }

    /**
     * A failed response is dropped silently, so the callback never fires and no error reaches the
     * caller through this path.
     */
    public void loadDefaultConsignee(Action1<ConsigneeAddressInfo> callback) {
        submitRequest(ConsigneeAddressModel.getDefaultConsigneeAddress(), info -> dispatchResponse(callback, info));
    }

    // Hands the response data to the callback only when the request succeeded.
    private static void notifyIfOk(Action1 success, ResponseJson info) {
        if (info.isOk()) {
            success.call(info.data);
        }
    }

    public static void dispatchResponse(Action1 initiator, ResponseJson info) {
        notifyIfOk(initiator, info);
    }
}
