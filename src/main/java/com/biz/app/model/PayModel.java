/*
 * Runs the Alipay SDK payment for an order and turns the SDK's raw result string into a PayResult
 * tagged with that order's id.
 */
package com.biz.app.model;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.biz.app.entity.AlipayPayInfo;
import com.biz.app.entity.PayResult;

import rx.Observable;

public class PayModel {
    public static Observable<PayResult> payAlipay(AlipayPayInfo alipayPayInfo, final Activity activity){
        // PayTask.pay blocks until the payment flow returns, and the work runs on whichever thread
        // subscribes.
        return Observable.create(subscriber ->{
                    PayTask alipay = new PayTask(activity);
                    System.out.println("payAlipay start ----------------------");
                    String  result = alipay.pay(alipayPayInfo.getAlipayPayString(), false);
                    System.out.println("payAlipay result=" + result);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                })
                .map(response->{
                    PayResult result = new PayResult((String)response);
                    // The order id is copied from the pay info, so callers can tell which order
                    // this result belongs to.
                    result.orderId = alipayPayInfo.orderId;
                    return result;
                });
    }
}
