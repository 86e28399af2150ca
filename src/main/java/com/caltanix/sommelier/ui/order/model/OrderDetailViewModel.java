/*
 * Requests order previews and starts Alipay, WeChat and cash-on-delivery payments for the order
 * detail screen, sending each request through the inherited submitRequest with a success consumer
 * and an error consumer. Results are handled by private on* methods, which the public static
 * forward* methods expose outside the class. Most handlers hide the progress dialog, check
 * ResponseJson.isOk() and pass the data to the caller's Action1, while errors become text through
 * getError and are pushed onto the inherited error stream. An Alipay payment is a two-step chain:
 * the server's order response feeds a second request that runs the payment.
 */
package com.caltanix.sommelier.ui.order.model;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.biz.app.base.BaseActivity;
import com.biz.app.base.BasePayViewModel;
import com.biz.app.entity.AlipayPayInfo;
import com.biz.app.entity.PayResult;
import com.biz.app.entity.WeiXinPayInfo;
import com.biz.app.model.PayModel;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.app.wxapi.WXHelper;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.app.SommelierApplication;
import com.caltanix.sommelier.model.entity.OrderPayRequest;
import com.caltanix.sommelier.model.entity.OrderSettleResponse;

import rx.functions.Action1;

import unnamed.OrderDetailAltModelErrorConsumer;
import unnamed.OrderDetailAltModelThrowableConsumer;
import unnamed.OrderDetailAltResponseActionConsumer;
import unnamed.OrderDetailAltResponseConsumer;
import unnamed.OrderDetailFullResponseConsumer;
import unnamed.OrderDetailLoadAction;
import unnamed.OrderDetailModelErrorConsumer;
import unnamed.OrderDetailModelThrowableConsumer;
import unnamed.OrderDetailPayResultConsumer;
import unnamed.OrderDetailResponseActionConsumer;
import unnamed.OrderDetailThrowableConsumer;

public class OrderDetailViewModel extends BasePayViewModel {

    private BaseAdapter adapter;

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public OrderDetailViewModel(Object tag) {
        super(tag);
    }

    public void loadOrderSettle(Action1<OrderSettleResponse> callback, long orderId) {
        submitRequest(OrderModel.getWineOrderPreview(orderId),
            OrderDetailResponseActionConsumer.create(callback),
            OrderDetailModelThrowableConsumer.create(this));
    }

    /**
     * Hides the progress dialog in every case, then calls the callback with response.data only
     * when isOk() is true; otherwise nothing is called.
     */
    private static void onSettleLoaded(Action1 callback, ResponseJson response) {
        ProgressDialogUtils.hideProgress();
        if (response.isOk()) {
            callback.call(response.data);
        }
    }

    private void onSettleError(Throwable error) {
        getError(error);
    }

    /**
     * Same flow as loadOrderSettle, but it fetches the shop voucher preview for the order.
     */
    public void loadSettleDetail(Action1<OrderSettleResponse> callback, long orderId) {
        submitRequest(OrderModel.getShopVoucherPreview(orderId),
            OrderDetailAltResponseConsumer.create(callback),
            OrderDetailAltModelThrowableConsumer.create(this));
    }

    private static void onSettleDetailLoaded(Action1 callback, ResponseJson response) {
        ProgressDialogUtils.hideProgress();
        if (response.isOk()) {
            callback.call(response.data);
        }
    }

    private void onSettleDetailError(Throwable error) {
        getError(error);
    }

    /**
     * Starts an Alipay payment: callback learns whether the server accepted the order, and
     * payResultCallback later receives the outcome of the payment step itself.
     */
    public void payWithAlipay(Action1<Boolean> callback, Action1<PayResult> payResultCallback, BaseActivity baseActivity, OrderPayRequest request) {
        submitRequest(
            OrderModel.payByAlipay(request),
            OrderDetailFullResponseConsumer.create(this, callback, baseActivity, payResultCallback),
            OrderDetailThrowableConsumer.create(this));
    }

    private void onAlipayOrderCreated(Action1<Boolean> callback, BaseActivity baseActivity, Action1<PayResult> payResultCallback,
                                      ResponseJson response) {
        // The callback gets the ok flag before the dialog closes and before any payment starts, so
        // a false here means no payment request follows.
        callback.call(response.isOk());
        ProgressDialogUtils.hideProgress();
        if (response.isOk()) {
            // Chains a second request that runs the payment in baseActivity from the AlipayPayInfo
            // in response.data; this call passes no error consumer of its own.
            submitRequest(
                PayModel.payAlipay((AlipayPayInfo) response.data, baseActivity),
                OrderDetailPayResultConsumer.create(payResultCallback));
        } else {
            // A refused order is reported as its message text on the error stream, not through
            // payResultCallback.
            error.onNext(response.msg);
        }
    }

    private static void onAlipayPayResult(Action1<PayResult> callback, PayResult payResult) {
        callback.call(payResult);
    }

    /**
     * Closes the progress dialog and sends the error text to the error stream.
     */
    private void onAlipayError(Throwable error) {
        ProgressDialogUtils.hideProgress();
        this.error.onNext(getError(error));
    }

    /**
     * Requests WeChat pay info; unlike Alipay, the payment is started inside the success handler,
     * and a non-ok response shows a toast on activity.
     */
    public void payWithWeixin(BaseActivity activity, Action1<WeiXinPayInfo> callback, OrderPayRequest request) {
        submitRequest(OrderModel.payByWeixin(request),
            OrderDetailLoadAction.create(callback, activity),
            OrderDetailModelErrorConsumer.create(this));
    }

    private static void onWeixinOrderCreated(Action1 callback, BaseActivity activity, ResponseJson response) {
        ProgressDialogUtils.hideProgress();
        if (response.isOk()) {
            // The callback receives the pay info before extData is set and before the payment
            // starts.
            callback.call(response.data);
            WXHelper wxHelper = new WXHelper(activity, SommelierApplication.getInstance());
            ((WeiXinPayInfo) response.data).extData = ((WeiXinPayInfo) response.data).orderId + "";
            wxHelper.payWeiXin(((WeiXinPayInfo) response.data).getPayReq());

        } else {
            activity.showToast(response.msg);
        }
    }

    private void onWeixinError(Throwable error) {
        ProgressDialogUtils.hideProgress();
        this.error.onNext(getError(error));
    }

    /**
     * Places a cash-on-delivery order; action gets the isOk() flag, and errors go to the error
     * stream.
     */
    public void payCheckout(Action1<Boolean> action, Activity activity, OrderPayRequest request) {
         submitRequest(OrderModel.payByCashDelivery(request),
            OrderDetailAltResponseActionConsumer.create(action),
            OrderDetailAltModelErrorConsumer.create(this));
    }

    /**
     * Passes on only the ok flag; the response data and message are not forwarded, and the
     * progress dialog is not touched here.
     */
    private static void onPayStatusLoaded(Action1<Boolean> action, ResponseJson response) {
        action.call(response.isOk());
    }

    private void onPayStatusError(Throwable e) {
        error.onNext(getError(e));
    }

    /**
     * Public static entry points that forward to the private handlers so code outside the class
     * can invoke them; forwarders for instance handlers take the view model as their first
     * argument, those for static handlers do not.
     */
    public static void forwardSettleError(OrderDetailViewModel orderDetailViewModel, Throwable throwable) {
        orderDetailViewModel.onSettleError(throwable);
    }

    public static void forwardAlipayOrder(OrderDetailViewModel orderDetailViewModel, Action1<Boolean> action1, BaseActivity baseActivity, Action1<PayResult> payResultAction, ResponseJson response) {
        orderDetailViewModel.onAlipayOrderCreated(action1, baseActivity, payResultAction, response);
    }

    public static void forwardWeixinOrder(Action1<WeiXinPayInfo> action, BaseActivity baseActivity, ResponseJson response) {
        onWeixinOrderCreated(action, baseActivity, response);
    }

    public static void forwardAlipayResult(Action1<PayResult> payResultAction, PayResult payResult) {
        onAlipayPayResult(payResultAction, payResult);
    }

    public static void forwardSettleLoaded(Action1<OrderSettleResponse> action, ResponseJson response) {
        onSettleLoaded(action, response);
    }

    public static void forwardSettleDetailError(OrderDetailViewModel orderDetailViewModel, Throwable throwable) {
        orderDetailViewModel.onSettleDetailError(throwable);
    }

    public static void forwardSettleDetailLoaded(Action1<OrderSettleResponse> action, ResponseJson response) {
        onSettleDetailLoaded(action, response);
    }

    public static void forwardAlipayError(OrderDetailViewModel orderDetailViewModel, Throwable throwable) {
        orderDetailViewModel.onAlipayError(throwable);
    }

    public static void forwardPayStatusLoaded(Action1<Boolean> action, ResponseJson response) {
        onPayStatusLoaded(action, response);
    }

    public static void forwardWeixinError(OrderDetailViewModel orderDetailViewModel, Throwable throwable) {
        orderDetailViewModel.onWeixinError(throwable);
    }

    public static void forwardPayStatusError(OrderDetailViewModel orderDetailViewModel, Throwable throwable) {
        orderDetailViewModel.onPayStatusError(throwable);
    }
}
