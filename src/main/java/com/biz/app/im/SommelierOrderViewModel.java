/*
 * Creates an order through SommelierOrderModel and reports the outcome to the caller as a boolean.
 * An OK response also stores the returned order, which getSommelierOrderInfo then exposes.
 */
package com.biz.app.im;

import com.biz.app.base.BaseViewModel;
import com.biz.app.entity.SommelierOrderInfo;
import com.biz.app.im.model.SommelierOrderModel;

import rx.functions.Action1;

/**
 * 经纪人订单ViewModel
 */

public class SommelierOrderViewModel extends BaseViewModel {

    /**
     * Null until a create succeeds; a failed call keeps whatever an earlier success stored.
     */
    private SommelierOrderInfo mSommelierOrderInfo;

    /**
     * The tag is passed to BaseViewModel untyped.
     */
    public SommelierOrderViewModel(Object tag) {
        super(tag);
    }

    /**
     * 创建经纪人订单
     */
    public void createSommelierOrder(long customerId, String remark, long sommelierId,
            Action1<Boolean> action1) {
        // action1 gets true only when the response is OK; a non-OK response or a request error
        // both give false.
        submitRequest(SommelierOrderModel.createSommelierOrder(customerId, remark, sommelierId), responseJson -> {
            if (responseJson.isOk()) {
                mSommelierOrderInfo = responseJson.data;
                action1.call(true);
            } else {
                action1.call(false);
            }
        }, o -> {
            action1.call(false);
        });
    }

    /**
     * 获取经纪人订单对象
     */
    public SommelierOrderInfo getSommelierOrderInfo() {
        return mSommelierOrderInfo;
    }
}
