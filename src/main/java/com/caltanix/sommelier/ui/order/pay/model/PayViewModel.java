/*
 * Drives the pay screen's flows: loading the order's food and wine lists, cash on delivery,
 * Alipay, WeChat and balance payment, payment-status queries, and order pushes. Each public entry
 * hands an Observable from a model class to the inherited submitRequest with a success handler and
 * usually a failure handler. The handlers turn the ResponseJson into a callback, a toast, or an
 * item on the inherited error stream. Many handlers hide the progress dialog, so a dialog shown by
 * the caller before the request is dismissed there. The Alipay flows run two requests in sequence:
 * first the server's pay info, then PayModel.payAlipay with that info.
 */
package com.caltanix.sommelier.ui.order.pay.model;

import android.widget.Toast;

import com.biz.app.base.BaseActivity;
import com.biz.app.base.BaseViewModel;
import com.biz.app.entity.AlipayPayInfo;
import com.biz.app.entity.PayResult;
import com.biz.app.entity.WeiXinPayInfo;
import com.biz.app.model.PayModel;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.app.wxapi.WXHelper;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.app.SommelierApplication;
import com.caltanix.sommelier.model.BuyInfoModel;
import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.model.entity.OrderPayRequest;
import com.caltanix.sommelier.ui.order.model.OrderModel;
import com.caltanix.sommelier.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class PayViewModel extends BaseViewModel {
    /**
     * Balance-payment error codes that onBalancePayResult sends to securityCodeAction instead of
     * showing a toast.
     */
    public static final int RETRYABLE_CODE_1113 = 1113;
    public static final int RETRYABLE_CODE_1312 = 1312;
    public static final int RETRYABLE_CODE_1315 = 1315;
    public static final int RETRYABLE_CODE_1354 = 1354;

    public PayViewModel(Object lifeCycleHost) {
        super(lifeCycleHost);
    }

    // 获取订单信息
    public void loadFoodList(Action1<OrderDetailInfo> success, long orderId) {
        submitRequest(OrderPayModel.fetchFoodList(orderId), response -> handleFoodList(success, response), this::emitFoodError);
    }

    /**
     * A not-ok reply pushes the server's message onto the error stream. Otherwise the data is
     * delivered to success through Observable.just, which calls success synchronously on this
     * thread.
     */
    public void handleFoodList(Action1<OrderDetailInfo> success, ResponseJson<OrderDetailInfo> response) {
        if (!response.isOk()) {
            error.onNext(response.msg);
            return;
        }
        Observable.just(response.data).subscribe(success);
    }

    public void emitFoodError(Throwable e) {
        error.onNext(getError(e));
    }

    // 获取订单信息
    public void loadWineList(Action1<OrderDetailInfo> success, long orderId) {
        submitRequest(OrderPayModel.fetchWineList(orderId), response -> handleWineList(success, response), this::emitWineError);
    }

    /**
     * Same handling as handleFoodList, applied to the wine-list reply.
     */
    public void handleWineList(Action1<OrderDetailInfo> success, ResponseJson<OrderDetailInfo> response) {
        if (!response.isOk()) {
            error.onNext(response.msg);
            return;
        }
        Observable.just(response.data).subscribe(success);
    }

    public void emitWineError(Throwable e) {
        error.onNext(getError(e));
    }

    // 货到付款
    public void payDeliveryWine(long orderId, long passiveCustomerId, long wineId, String remark, Action1<Boolean> result) {
        submitRequest(BuyInfoModel.deliveryPayWine(orderId, passiveCustomerId, wineId, remark), response -> onDeliveryPayResult(result, response), throwable -> onDeliveryPayError(result, throwable));
    }

    /**
     * An ok reply reports true. Otherwise the server message is shown as a toast and false is
     * reported. This path does not hide the progress dialog.
     */
    public void onDeliveryPayResult(Action1<Boolean> result, ResponseJson<String> response) {
        if (response.isOk()) {
            result.call(true);
        } else {
            Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
            result.call(false);
        }

    }

    /**
     * A failed request reports false and shows nothing to the user.
     */
    public static void onDeliveryPayError(Action1<Boolean> result, Throwable throwable) {
        result.call(false);
    }

    // 支付宝购买
    public void payAlipayWine(long orderId, long passiveCustomerId, long wineId, String remark, Action1<Boolean> result, final Action1<PayResult> payResultAction) {
        submitRequest(BuyInfoModel.alipayPayWine(orderId, passiveCustomerId, wineId, remark), response -> onAlipayOrderResult(result, response), throwable -> onAlipayError(result, throwable));
    }

    /**
     * Hides the dialog. On an ok reply, it starts the Alipay client with the returned pay info
     * through a second submitRequest that has no failure handler, and result is called later only
     * from onAlipayResult. A not-ok reply shows a toast and never calls result.
     */
    public void onAlipayOrderResult(Action1<Boolean> result, ResponseJson<AlipayPayInfo> response) {
        ProgressDialogUtils.hideProgress();
        if (response.isOk()) {
            submitRequest(PayModel.payAlipay(response.data, getActivity()), payResult -> onAlipayResult(result, payResult));
        } else {
            ToastUtils.showShort(getActivity(), response.msg);
        }
    }

    /**
     * Only status "9000" reports true. Statuses "8000", "4000", "6001" and "6002" each show their
     * own string resource and leave result uncalled. Any other status reports false. For example,
     * "6001" shows the resultcode_alipay_ERROR_6001 text and the caller gets no callback.
     */
    public void onAlipayResult(Action1<Boolean> result, PayResult payResult) {
        System.out.println("支付宝支付结果 getResultStatus=" + payResult.getResultStatus());
        System.out.println("支付宝支付结果 getResult=" + payResult.getResult());
        if ("9000".equals(payResult.getResultStatus())) {
            result.call(true);
        } else if ("8000".equals(payResult.getResultStatus())) {
            ToastUtils.showShort(getActivity(), getString(R.string.resultcode_alipay_ERROR_8000));
        } else if ("4000".equals(payResult.getResultStatus())) {
            ToastUtils.showShort(getActivity(), getString(R.string.resultcode_alipay_ERROR_4000));
        } else if ("6001".equals(payResult.getResultStatus())) {
            ToastUtils.showShort(getActivity(), getString(R.string.resultcode_alipay_ERROR_6001));
        } else if ("6002".equals(payResult.getResultStatus())) {
            ToastUtils.showShort(getActivity(), getString(R.string.resultcode_alipay_ERROR_6002));
        } else {
            result.call(false);
        }
    }


    /**
     * Hides the dialog and reports false when the pay-info request fails.
     */
    public static void onAlipayError(Action1<Boolean> result, Throwable throwable) {
        ProgressDialogUtils.hideProgress();
        result.call(false);
    }

    // 支付宝支付
    public void payOrder(final Action1<Boolean> action, final Action1<PayResult> payResultAction, final BaseActivity activity, OrderPayRequest orderPayRequest) {
        submitRequest(OrderModel.payByAlipay(orderPayRequest), response -> onOrderPayResult(action, activity, payResultAction, response), this::handleOrderError);

    }

    /**
     * Calls action with the ok flag first, so the caller learns whether the server accepted the
     * order before Alipay starts. On success, the client's PayResult is forwarded unchanged to
     * payResultAction through notifyPayResult, so interpreting the status is left to the caller.
     * This path uses the activity that was passed in, not getActivity().
     */
    public void onOrderPayResult(Action1<Boolean> action, BaseActivity activity, Action1<PayResult> payResultAction, ResponseJson<AlipayPayInfo> o) {
        action.call(o.isOk());
        ProgressDialogUtils.hideProgress();
        if (o.isOk()) {
            submitRequest(PayModel.payAlipay(o.data, activity), payResult -> notifyPayResult(payResultAction, payResult));
        } else {
            ToastUtils.showShort(activity, o.msg);
        }
    }

    public static void notifyPayResult(Action1<PayResult> action, PayResult payResult) {
        action.call(payResult);
    }

    /**
     * Failures of the order-pay request go to the error stream rather than to a Boolean callback,
     * after the dialog is hidden.
     */
    public void handleOrderError(Throwable throwable) {
        ProgressDialogUtils.hideProgress();
        error.onNext(getError(throwable));
    }

    // 微信购买
    public void payWechatWine(long orderId, long passiveCustomerId, long wineId, String remark, Action1<Boolean> result) {
        submitRequest(BuyInfoModel.wechatPayWine(orderId, passiveCustomerId, wineId, remark), this::onWechatPayResult, throwable -> onWechatError(result, throwable));
    }

    /**
     * On an ok reply, sets extData to the order id as text, then builds the request with
     * getPayReq() and hands it to a new WXHelper. This handler takes no result callback, so the
     * payment outcome is not reported from here. A not-ok reply shows the server message.
     */
    public void onWechatPayResult(ResponseJson<WeiXinPayInfo> response) {
        ProgressDialogUtils.hideProgress();
        if (response.isOk()) {
            Toast.makeText(getActivity(), "正在启动微信支付...", Toast.LENGTH_SHORT).show();
            WXHelper wxHelper = new WXHelper(getActivity(), SommelierApplication.getInstance());
            response.data.extData = response.data.orderId + "";
            wxHelper.payWeiXin(response.data.getPayReq());
        } else {
            Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the dialog and reports false when the WeChat pay-info request fails.
     */
    public static void onWechatError(Action1<Boolean> result, Throwable throwable) {
        ProgressDialogUtils.hideProgress();
        result.call(false);
    }

    // 余额购买
    public void payBalanceWine(long orderId, String token, long passiveCustomerId, long wineId, String payPassword,
                               Action1<Boolean> result, final Action1<Integer> securityCodeAction) {
        submitRequest(BuyInfoModel.balancePayWine(orderId, token, passiveCustomerId, wineId, payPassword), response -> onBalancePayResult(result, securityCodeAction, response), throwable -> onBalanceError(result, throwable));
    }

    /**
     * An ok reply reports true. Otherwise, a code that equals one of the four RETRYABLE_CODE
     * constants goes to securityCodeAction; for example, a 1312 reply calls securityCodeAction
     * with 1312. Any other code shows the message as a toast. In both not-ok cases, action is not
     * called.
     */
    public void onBalancePayResult(Action1<Boolean> action, Action1<Integer> securityCodeAction, ResponseJson<String> response) {
        if (response.isOk()) {
            action.call(true);
        } else {
            int code = response.code;
            if (code != 0 && (RETRYABLE_CODE_1312 == code || RETRYABLE_CODE_1113 == code || RETRYABLE_CODE_1315 == code || RETRYABLE_CODE_1354 == code)) {
                securityCodeAction.call(code);
            } else {
                ToastUtils.showShort(getActivity(), response.msg);
            }
        }

    }

    /**
     * A failed balance request reports false without a message.
     */
    public static void onBalanceError(Action1<Boolean> action, Throwable throwable) {
        action.call(false);
    }

    // 查询订单支付状态
    public void queryPayStatus(long orderId, final Action1<Boolean> action) {
        submitRequest(BuyInfoModel.queryOrderPayStatus(orderId), new Action1<ResponseJson<Boolean>>() {
            @Override
            public void call(ResponseJson<Boolean> booleanResponseJson) {
                handlePayStatus(booleanResponseJson);
            }

            // Reports true only when the reply is ok and its Boolean data is true; every other
            // reply reports false.
            public void handlePayStatus(ResponseJson<Boolean> status) {
                if (status.isOk() && status.data.booleanValue()) {
                    action.call(true);
                } else {
                    action.call(false);
                }
            }
        }, throwable -> onPayStatusError(action, throwable));
    }

    public static void onPayStatusError(Action1<Boolean> action, Throwable throwable) {
        action.call(false);
    }

    // 获取订单详情
    public void loadOrderDetail(long orderId, long passiveCustomerId, long wineId, final Action1<OrderDetailInfo> action) {
        // The push reply is delayed 400 ms before it reaches the handler. Ok data goes to action,
        // and any other reply shows its message as a toast.
        submitRequest(OrderModel.pushWineOrder(orderId, passiveCustomerId, wineId).delay(400L, TimeUnit.MILLISECONDS), response -> onOrderDetailLoaded(action, response), this::showPushError);
    }

    public void onOrderDetailLoaded(Action1<OrderDetailInfo> action, ResponseJson<OrderDetailInfo> o) {
        ProgressDialogUtils.hideProgress();
        if (o.isOk()) {
            action.call(o.data);
        } else {
            Toast.makeText(getActivity(), o.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the dialog and shows a fixed failure toast; the throwable's details are not shown.
     */
    public void showPushError(Throwable throwable) {
        ProgressDialogUtils.hideProgress();
        Toast.makeText(getActivity(), "推送失败", Toast.LENGTH_SHORT).show();
    }

    // 获取订单详情
    public void loadOrderStatus(long orderId, long shopId, final Action1<OrderDetailInfo> action) {
        // The anonymous failure handler repeats showPushError's dialog hiding and fixed toast for
        // the shop push.
        submitRequest(OrderModel.pushShopOrder(orderId, shopId), response -> handleOrderResult(action, response), new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showPushError(throwable);
            }

            public void showPushError(Throwable throwable) {
                ProgressDialogUtils.hideProgress();
                Toast.makeText(getActivity(), "推送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same handling as onOrderDetailLoaded, applied to the shop push reply.
     */
    public void handleOrderResult(Action1<OrderDetailInfo> action, ResponseJson<OrderDetailInfo> o) {
        ProgressDialogUtils.hideProgress();
        if (o.isOk()) {
            action.call(o.data);
        } else {
            Toast.makeText(getActivity(), o.msg, Toast.LENGTH_SHORT).show();
        }
    }


}
