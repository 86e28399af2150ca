/*
 * Runs three payment flows, and each one reports its outcome to the caller's action as a boolean.
 * Each flow sends its request through the inherited submitRequest with a success and an error
 * callback, and any request error reports false. A balance payment maps the response's OK flag
 * straight to the result. For Alipay, the server's order info is chained into PayModel.payAlipay
 * and the SDK's status code decides the result. For WeChat, the server's pay request goes to
 * WXHelper, and only failures are reported here.
 */
package com.biz.app.base;

import android.text.TextUtils;
import android.widget.Toast;

import com.biz.app.application.BaseApplication;
import com.biz.app.entity.AlipayPayInfo;
import com.biz.app.entity.PayResult;
import com.biz.app.entity.WeiXinPayInfo;
import com.biz.app.model.BasePayModel;
import com.biz.app.model.PayModel;
import com.biz.app.wxapi.WXHelper;
import com.biz.http.ResponseJson;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class BasePayViewModel extends BaseViewModel {

    public BasePayViewModel(Object tag) {
        // The tag is passed to BaseViewModel unchanged.
        super(tag);
    }

    public void balancePay(long userId,long orderId, String payPassword, long couponId, long shippingAddressId, String description,final Action1<Boolean>action) {
        submitRequest(BasePayModel.balancePay(userId,orderId,payPassword,couponId,shippingAddressId,description), new Action1<ResponseJson>() {
            @Override
            public void call(ResponseJson responseJson) {
                // Unlike the other two flows, this one shows no message for a non-OK response.
                if(responseJson.isOk()){
                    action.call(true);
                }else {
                    action.call(false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // action is called here without a null check, so callers must pass one.
                action.call(false);
            }
        });
    }

    public void alipay(long userId,long orderId, long couponId, long shippingAddressId, String description,final Action1<Boolean>action) {
        // flatMap runs the Alipay SDK step only after the server returns an OK order response.
        Observable<PayResult> observable = BasePayModel.alipayPay(userId,orderId,couponId,shippingAddressId,description).flatMap(new Func1<ResponseJson<AlipayPayInfo>, Observable<PayResult>>() {
            @Override
            public Observable<PayResult> call(ResponseJson<AlipayPayInfo> alipayPayInfoResponseJson) {
                if(!alipayPayInfoResponseJson.isOk()){
                    Toast.makeText(getActivity(), alipayPayInfoResponseJson.msg, Toast.LENGTH_SHORT).show();
                    // Turning a non-OK response into an error sends the stream to the Throwable
                    // handler below, so the caller gets a single false after the toast.
                    return Observable.error(new RuntimeException(alipayPayInfoResponseJson.msg));
                }
                // The server's order data and the activity are handed to the SDK step, whose
                // PayResult reaches the success callback.
                return PayModel.payAlipay(alipayPayInfoResponseJson.data, getActivity());
            }
        });

        submitRequest( observable, new Action1<PayResult>() {
            @Override
            public void call(PayResult result) {

                // Logs the raw status and result to standard output.
                System.out.println("支付宝支付结果 getResultStatus="+result.getResultStatus());
                System.out.println("支付宝支付结果 getResult="+result.getResult());

                // This status reports true. Every other status shows the memo, and all but the
                // pending status 8000 then report false.
                if (TextUtils.equals(result.getResultStatus(), "9000")) {
                    // 标示支付成功
                    if(action!=null)
                    action.call(true);
                    else
                    Toast.makeText(getActivity(), result.getMemo(), Toast.LENGTH_SHORT).show();
                } else {
                    // With a non-null action, status "6001" shows the memo and then reports false.
                    // Status "8000" shows the memo and reports nothing.
                    if (TextUtils.equals(result.getResultStatus(), "8000")) {
                        Toast.makeText(getActivity(), result.getMemo(), Toast.LENGTH_SHORT).show();
                        // 标示支付结果确认中，可能已经支付成功
                    } else if (TextUtils.equals(result.getResultStatus(), "4000")) {
                        // 标示支付失败
                        Toast.makeText(getActivity(), result.getMemo(), Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(result.getResultStatus(), "6001")) {
                        Toast.makeText(getActivity(), result.getMemo(), Toast.LENGTH_SHORT).show();
                        // 标示支付取消
                    } else if (TextUtils.equals(result.getResultStatus(), "6002")) {
                        // 标示网络连接出错
                        Toast.makeText(getActivity(), result.getMemo(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), result.getMemo(), Toast.LENGTH_SHORT).show();
                        // 其它值标示支付失败
                    }
                    // 8000 is excluded, so a payment that is still being confirmed never reports a
                    // failure.
                    if (action != null && !TextUtils.equals(result.getResultStatus(), "8000"))
                    action.call(false);

                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // This also receives the RuntimeException raised for a non-OK order response.
                action.call(false);
            }
        });
    }

    /**
     * action is called with false on a non-OK response or a request error. A successful request
     * hands off to WXHelper and does not call action here.
     */
    public void weChatPay(long userId,long orderId, long couponId, long shippingAddressId, String description,final Action1<Boolean>action) {
        submitRequest(BasePayModel.wechatPay(userId,orderId,couponId,shippingAddressId,description), new Action1<ResponseJson>() {
            @Override
            public void call(ResponseJson responseJson) {
                if(responseJson.isOk()){
                    Toast.makeText(getActivity(),"正在启动微信支付...", Toast.LENGTH_SHORT).show();
                    // The helper is built with both the current activity and the application
                    // context.
                    WXHelper wxHelper = new WXHelper(getActivity(), BaseApplication.getBaseApplication());
                    //extData 属性是供应用自定义信息，不能为空，请注意！
                    ((WeiXinPayInfo)responseJson.data).extData = ((WeiXinPayInfo)responseJson.data).orderId+"";
                    wxHelper.payWeiXin(((WeiXinPayInfo)responseJson.data).getPayReq());
                }else {
                    Toast.makeText(getActivity(), responseJson.msg, Toast.LENGTH_SHORT).show();
                    // The server message is shown before false is reported.
                    action.call(false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                action.call(false);
            }
        });

    }
}
