/*
 * Loads the purchase info for a food product and pays for its order by balance, Alipay or WeChat.
 * loadBuyInfo has to succeed first, because every pay method reads orderId and consigneeId from
 * the stored buyInfo and throws a NullPointerException while it is null. Each request goes through
 * submitRequest with handler objects that call static methods here, and those forward to private
 * ones. Outcomes reach the caller through a Boolean action, and Alipay status failures also reach
 * it through a String action. Failures while loading go to the inherited error stream instead.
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
import rx.functions.Func1;

import unnamed.BuyFoodModelResponseHandler;
import unnamed.BuyFoodModelErrorHandler;
import unnamed.BuyFoodResponseHandler;
import unnamed.BuyFoodErrorHandler;
import unnamed.BuyFoodPayResultHandler;
import unnamed.BuyFoodSecondaryErrorHandler;
import unnamed.BuyFoodTertiaryErrorHandler;

public class BuyFoodViewModel extends BaseViewModel {

    /**
     * Null until loadBuyInfo gets an ok response with data; set by handleBuyInfo only.
     */
    private BuyInfo buyInfo;

    public BuyFoodViewModel(Object object) {
        super(object);
    }

    /**
     * On success the action receives true. On failure it is never called, and the message goes to
     * error instead.
     */
    public void loadBuyInfo(String productId, Action1<Boolean> action) {
        submitRequest(BuyInfoModel.getBuyFoodInfo(productId),
                BuyFoodModelResponseHandler.create(this, action),
                BuyFoodModelErrorHandler.create(this));
    }

    /**
     * Static entry points used by the handler objects; each forwards to the private method of the
     * same name.
     */
    public static void showError(BuyFoodViewModel object, Throwable throwable) {
        object.showError(throwable);
    }

    public static void handleBuyInfo(BuyFoodViewModel object, Action1 action, ResponseJson json) {
        object.handleBuyInfo(action, json);
    }

    private void handleBuyInfo(Action1 action, ResponseJson<BuyInfo> json) {
        // Both an ok status and non-null data are required; an ok response without data counts as
        // a failure.
        if (json.isOk() && json.data != null) {
            buyInfo = json.data;
            action.call(true);
        } else {
            error.onNext(json.msg);
        }
    }

    private void showError(Throwable throwable) {
        // Only the throwable's message is published, which may be null.
        error.onNext(throwable.getMessage());
    }

    /**
     * 余额支付
     **/
    public void payByBalance(String payCode, long totalAmount, String buyerMsg, Action1<Boolean> action) {
        // Dereferences buyInfo, so loadBuyInfo must have succeeded.
        submitRequest(BuyInfoModel.balancePayWine(buyInfo.orderId, payCode, totalAmount, buyInfo.consigneeId, buyerMsg),
                BuyFoodResponseHandler.create(action),
                BuyFoodErrorHandler.create(action));
    }

    public static void onBalancePayError(Action1 action, Throwable throwable) {
        onBalancePayError2(action, throwable);
    }

    public static void onBalancePayResult(Action1 action, ResponseJson json) {
        onBalancePayResult2(action, json);
    }

    /**
     * The action receives true only for an ok response. Otherwise it receives false, with no
     * message shown.
     */
    private static void onBalancePayResult2(Action1 action, ResponseJson json) {
        if (json.isOk()) {
            action.call(true);
        } else {
            action.call(false);
        }
    }

    /**
     * Every failure is reported as false and the throwable itself is discarded.
     */
    private static void onBalancePayError2(Action1 action, Throwable throwable) {
        action.call(false);
    }

    /**
     * 支付宝支付
     **/

    public void payByAlipay(long totalAmount, String buyerMsg, Action1<Boolean> successAction, Action1<String> errorAction) {
        // Two steps: the server creates the Alipay payment, then flatMap hands its data to the
        // Alipay SDK through PayModel.payAlipay.
        Observable<PayResult> resultObservable = BuyInfoModel.alipayPayWine(buyInfo.orderId, totalAmount, buyInfo.consigneeId, buyerMsg)
                .flatMap(new Func1<ResponseJson<AlipayPayInfo>, Observable<PayResult>>() {
                    @Override
                    public Observable<PayResult> call(ResponseJson<AlipayPayInfo> response) {
                        return createAlipayObservable(response);
                    }

                    public Observable<PayResult> createAlipayObservable(ResponseJson<AlipayPayInfo> response) {
                        // The dialog is hidden before either the SDK screen or the error toast
                        // appears.
                        ProgressDialogUtils.hideProgress();
                        Observable<PayResult> observable;
                        if (!response.isOk()) {
                            Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
                            // A non-ok response becomes an error, so the error handler runs
                            // instead of handleAlipayResult.
                            observable = Observable.error(new RuntimeException(response.msg));
                        } else {
                            observable = PayModel.payAlipay(response.data, getActivity());
                        }
                        return observable;
                    }
                });
        // The result handler gets both actions; the error handler gets only successAction, which
        // then receives false.
        submitRequest(resultObservable,
                BuyFoodPayResultHandler.create(this, successAction, errorAction),
                BuyFoodSecondaryErrorHandler.create(successAction));
    }

    public static void handleAlipayResult(BuyFoodViewModel object, Action1 successAction, Action1 errorAction, PayResult payResult) {
        object.handleAlipayResult(successAction, errorAction, payResult);
    }

    private void handleAlipayResult(Action1 successAction, Action1 errorAction, PayResult payResult) {
        // Status and raw result are printed to standard output.
        System.out.println("支付宝支付结果" + " getResultStatus=" + payResult.getResultStatus());
        System.out.println("支付宝支付结果" + " getResult=" + payResult.getResult());
        // Success needs status "9000" and a non-null successAction. Any other status, including
        // null, goes to errorAction unchanged and the memo is shown, as does "9000" when
        // successAction is null; errorAction must be non-null here.
        if ("9000".equals(payResult.getResultStatus()) && successAction != null) {
            successAction.call(true);
        } else {
            errorAction.call(payResult.getResultStatus());
            Toast.makeText(getActivity(), payResult.getMemo(), Toast.LENGTH_SHORT).show();
        }
    }

    public static void onAlipayError(Action1 action, Throwable throwable) {
        onAlipayError2(action, throwable);
    }

    /**
     * Errors from either step end here as false.
     */
    private static void onAlipayError2(Action1 action, Throwable throwable) {
        action.call(false);
    }

    /**
     * 微信支付
     **/
    public void payByWechat(long totalAmount, String buyerMsg, final Action1<Boolean> action) {
        // An ok response launches the WeChat client without calling the action here. A failed
        // response shows a toast and calls the action with false, as the error handler does.
        submitRequest(BuyInfoModel.wechatPayWine(buyInfo.orderId, totalAmount, buyInfo.consigneeId, buyerMsg),
                new Action1<ResponseJson<WeiXinPayInfo>>() {
                    @Override
                    public void call(ResponseJson<WeiXinPayInfo> response) {
                        handleWechatResult(response);
                    }

                    public void handleWechatResult(ResponseJson<WeiXinPayInfo> json) {
                        if (json.isOk()) {
                            Toast.makeText(getActivity(), "正在启动微信支付...", Toast.LENGTH_SHORT).show();
                            WXHelper helper = new WXHelper(getActivity(), SommelierApplication.getInstance());
                            // The numeric orderId is copied into extData as text, e.g. 1234
                            // becomes "1234", before getPayReq builds the request.
                            json.data.extData = "" + json.data.orderId;
                            helper.payWeiXin(json.data.getPayReq());
                        } else {
                            Toast.makeText(getActivity(), json.msg, Toast.LENGTH_SHORT).show();
                            // The server's message is shown before the failure is reported.
                            action.call(false);
                        }
                    }
                },
                BuyFoodTertiaryErrorHandler.create(action));
    }

    /**
     * Transport failures map to false, the same as a non-ok response.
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
}
