/*
 * Loads purchase info for a wine product and pays for its order by balance, cash on delivery,
 * Alipay or WeChat. Every pay method reads orderId and consigneeId from buyInfo, so loadBuyInfo
 * must succeed first or they throw a NullPointerException. Each request goes through submitRequest
 * with handler objects that call static methods here, and these forward to private ones. Outcomes
 * reach the caller as Boolean actions, and failed responses show the server's message as a toast.
 * Alipay chains the server's order call into the Alipay SDK through BuyWineResponseMapper.
 */
package com.caltanix.sommelier.ui.product.model;

import android.widget.Toast;

import com.biz.app.base.BaseViewModel;
import com.biz.app.entity.AlipayPayInfo;
import com.biz.app.entity.PayResult;
import com.biz.app.entity.WeiXinPayInfo;
import com.biz.app.model.PayModel;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.app.wxapi.WXHelper;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.app.SommelierApplication;
import com.caltanix.sommelier.model.BuyInfoModel;
import com.caltanix.sommelier.model.entity.BuyInfo;

import rx.Observable;
import rx.functions.Action1;

import unnamed.BuyWineModelResponseHandler;
import unnamed.BuyWineDetailResponseHandler;
import unnamed.BuyWineDetailErrorHandler;
import unnamed.BuyWineModelErrorHandler;
import unnamed.BuyWineModelSecondaryResponseHandler;
import unnamed.BuyWineErrorHandler;
import unnamed.BuyWineTertiaryResponseHandler;
import unnamed.BuyWineSecondaryErrorHandler;
import unnamed.BuyWineResponseMapper;
import unnamed.BuyWinePayResultHandler;
import unnamed.BuyWineTertiaryErrorHandler;

/**
 * 葡萄酒采购
 * 余额支付，货到付款，支付宝支付，微信支付
 */
public class BuyWineViewModel extends BaseViewModel {

    /**
     * Null until loadBuyInfo gets an ok response with data.
     */
    private BuyInfo buyInfo;

    public BuyWineViewModel(Object object) {
        super(object);
    }

    /**
     * On success the action receives true; on failure it is not called and the message goes to the
     * error stream.
     */
    public void loadBuyInfo(String productId, Action1<Boolean> action) {
        submitRequest(BuyInfoModel.getBuyWineInfo(productId),
                BuyWineModelResponseHandler.create(this, action),
                BuyWineModelErrorHandler.create(this));
    }

    public static void showError(BuyWineViewModel object, Throwable throwable) {
        object.showError(throwable);
    }

    /**
     * handleBuyInfo forwards to onBalancePayResultDirect, which stores the loaded info.
     */
    public static void handleBuyInfo(BuyWineViewModel object, Action1 action, ResponseJson json) {
        object.onBalancePayResultDirect(action, json);
    }

    private void onBalancePayResultDirect(Action1 action, ResponseJson<BuyInfo> json) {
        // Requires both an ok status and non-null data; anything else publishes json.msg.
        if (json.isOk() && json.data != null) {
            buyInfo = json.data;
            action.call(true);
        } else {
            error.onNext(json.msg);
        }
    }

    private void showError(Throwable throwable) {
        error.onNext(throwable.getMessage());
    }

    /** 余额支付 **/
    public void payByBalance(String payCode, long totalAmount, String buyerMsg, Action1<Boolean> action) {
        // Dereferences buyInfo, so it needs a prior successful load.
        submitRequest(BuyInfoModel.balancePayWine(buyInfo.orderId, payCode, totalAmount, buyInfo.consigneeId, buyerMsg),
                BuyWineModelSecondaryResponseHandler.create(this, action),
                BuyWineErrorHandler.create(action));
    }

    public static void onBalancePayResult(BuyWineViewModel object, Action1 action, ResponseJson json) {
        object.onBalancePayResult(action, json);
    }

    public static void onBalancePayError(Action1 action, Throwable throwable) {
        onBalancePayError2(action, throwable);
    }

    /**
     * An ok response gives true. Otherwise the server message is toasted and the action gets
     * false.
     */
    private void onBalancePayResult(Action1 action, ResponseJson<BuyInfo> json) {
        if (json.isOk()) {
            action.call(true);
        } else {
            Toast.makeText(getActivity(), json.msg, Toast.LENGTH_SHORT).show();
            action.call(false);
        }
    }

    /**
     * Transport errors become false without a message.
     */
    private static void onBalancePayError2(Action1 action, Throwable throwable) {
        action.call(false);
    }

    /** 货到付款 **/
    public void payByDelivery(long totalAmount, String buyerMsg, Action1<Boolean> action) {
        // Same shape as balance payment but without a pay code.
        submitRequest(BuyInfoModel.deliveryPayWine(buyInfo.orderId, totalAmount, buyInfo.consigneeId, buyerMsg),
                BuyWineTertiaryResponseHandler.create(this, action),
                BuyWineSecondaryErrorHandler.create(action));
    }

    public static void onDeliveryPayResult(BuyWineViewModel object, Action1 action, ResponseJson response) {
        object.onDeliveryPayResult(action, response);
    }

    /**
     * Same rule as balance payment: true when ok, otherwise a toast and false.
     */
    private void onDeliveryPayResult(Action1 action, ResponseJson<BuyInfo> json) {
        if (json.isOk()) {
            action.call(true);
        } else {
            Toast.makeText(getActivity(), json.msg, Toast.LENGTH_SHORT).show();
            action.call(false);
        }
    }

    public static void onDeliveryPayError(Action1 action, Throwable throwable) {
        onDeliveryPayError2(action, throwable);
    }

    /**
     * Any failure is reported as false.
     */
    private static void onDeliveryPayError2(Action1 action, Throwable throwable) {
        action.call(false);
    }

    /** 支付宝支付 **/

    public void payByAlipay(long totalAmount, String buyerMsg, Action1<Boolean> successAction, Action1<String> errorAction) {
        // The mapper turns the server's response into the SDK payment observable; a failure at
        // either step reaches the error handler.
        Observable<PayResult> resultObservable = BuyInfoModel.alipayPayWine(buyInfo.orderId, totalAmount, buyInfo.consigneeId, buyerMsg)
                .flatMap(BuyWineResponseMapper.create(this));
        submitRequest(resultObservable,
                BuyWinePayResultHandler.create(this, successAction, errorAction),
                BuyWineTertiaryErrorHandler.create(successAction));
    }

    /**
     * Static entry taking the view model and the response; it forwards to the private version.
     */
    public static Observable createAlipayObservable(BuyWineViewModel object, ResponseJson response) {
        return object.createAlipayObservable(response);
    }

    /**
     * Hides the dialog, then either fails with the server's message or starts the Alipay SDK
     * payment with the returned data.
     */
    private Observable createAlipayObservable(ResponseJson<AlipayPayInfo> response) {
        ProgressDialogUtils.hideProgress();
        Observable<PayResult> resultObservable;
        if (!response.isOk()) {
            Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
            // The error stream makes submitRequest call the error handler, which passes false to
            // successAction.
            resultObservable = Observable.error(new RuntimeException(response.msg));
        } else {
            resultObservable = PayModel.payAlipay(response.data, getActivity());
        }
        return resultObservable;
    }

    public static void handleAlipayResult(BuyWineViewModel object, Action1 successAction, Action1 errorAction, PayResult payResult) {
        object.handleAlipayResult(successAction, errorAction, payResult);
    }

    /**
     * The dialog is hidden again here because the SDK step can take long.
     */
    private void handleAlipayResult(Action1 successAction, Action1 errorAction, PayResult payResult) {
        ProgressDialogUtils.hideProgress();
        System.out.println("支付宝支付结果" + " getResultStatus=" + payResult.getResultStatus());
        System.out.println("支付宝支付结果" + " getResult=" + payResult.getResult());
        // Only status "9000" counts as success, and successAction must then be non-null. Any other
        // value, including null, is passed to errorAction as it is and the memo is toasted.
        if ("9000".equals(payResult.getResultStatus())) {
            successAction.call(true);
        } else {
            errorAction.call(payResult.getResultStatus());
            // 判断resultStatus 为非“9000”则代表可能支付失败
            Toast.makeText(getActivity(), payResult.getMemo(), Toast.LENGTH_SHORT).show();
        }
    }

    public static void onAlipayError(Action1 action, Throwable throwable) {
        onAlipayError2(action, throwable);
    }

    /**
     * Errors from either step are reported as false through successAction.
     */
    private static void onAlipayError2(Action1 action, Throwable throwable) {
        action.call(false);
    }

    /** 微信支付 **/
    public void payByWechat(long totalAmount, String buyerMsg, Action1<Boolean> action) {
        // Dereferences buyInfo; the handler receives this view model so it can reach
        // handleWechatResult.
        submitRequest(BuyInfoModel.wechatPayWine(buyInfo.orderId, totalAmount, buyInfo.consigneeId, buyerMsg),
                BuyWineDetailResponseHandler.create(this, action),
                BuyWineDetailErrorHandler.create(action));
    }

    public static void handleWechatResult(BuyWineViewModel object, Action1 action, ResponseJson response) {
        object.handleWechatResult(action, response);
    }

    /**
     * On an ok response the WeChat client is launched and the action is not called. Otherwise the
     * message is toasted and false is reported.
     */
    private void handleWechatResult(Action1 action, ResponseJson<WeiXinPayInfo> json) {
        if (json.isOk()) {
            Toast.makeText(getActivity(), "正在启动微信支付...", Toast.LENGTH_SHORT).show();
            WXHelper helper = new WXHelper(getActivity(), SommelierApplication.getInstance());
            // The numeric orderId is copied into extData as text before getPayReq builds the
            // request.
            json.data.extData = "" + json.data.orderId;
            helper.payWeiXin(json.data.getPayReq());
        } else {
            Toast.makeText(getActivity(), json.msg, Toast.LENGTH_SHORT).show();
            action.call(false);
        }
    }

    /**
     * Transport errors map to false, the same as a non-ok response.
     */
    public static void onWechatError(Action1 action, Throwable throwable) {
        onWechatError2(action, throwable);
    }

    private static void onWechatError2(Action1 action, Throwable throwable) {
        action.call(false);
    }

    /**
     * Null until loadBuyInfo succeeds.
     */
    public BuyInfo getBuyInfo() {
        return buyInfo;
    }

    public void doNothing(long totalAmount, long couponId, long bonusId, String buyerMsg) {
    }
}
