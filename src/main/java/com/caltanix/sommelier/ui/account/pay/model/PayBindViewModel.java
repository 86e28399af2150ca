/*
 * Loads payment binding info, binds a WeChat account and unbinds either payment type. A progress
 * dialog is shown before each bind and unbind request, and every result and error handler hides
 * it. Results reach the caller through Observable.just(...).subscribe, which calls the Action1
 * synchronously with one value: the data or null for loading, and true or false for bind and
 * unbind. The private handlers are reachable from outside only through the public static forward
 * methods, which take the view model and callback as parameters. For bind and unbind, failed
 * responses toast the server message and thrown errors toast a fixed resource string.
 */
package com.caltanix.sommelier.ui.account.pay.model;

import android.widget.Toast;

import com.biz.app.base.BaseViewModel;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.AlipayBindModel;
import com.caltanix.sommelier.model.PayBindModel;

import rx.Observable;
import rx.functions.Action1;

import unnamed.PayBindErrorAction;
import unnamed.PayBindErrorCallbackAction;
import unnamed.PayBindFailureCallbackAction;
import unnamed.PayBindResultAction;
import unnamed.PayBindResultCallbackAction;
import unnamed.PayBindSuccessCallbackAction;

public class PayBindViewModel extends BaseViewModel{
    public PayBindViewModel(Object source) {
        super(source);
    }

    /**
     * The dialog uses a literal message rather than a string resource. The callback is passed to
     * both actions, so either outcome can report through it.
     */
    public void loadPayBindInfo(final Action1<Object> callback) {
        ProgressDialogUtils.show(getActivity(), "获取信息中...", false);
        submitRequest(PayBindModel.getPayBind(),
                PayBindResultAction.create(callback), //result
                PayBindErrorAction.create(callback));   //error
    }



    /**
     * Static because it needs no instance state. A successful response with non-null data emits
     * that data, and every other case emits null, so callers must treat null as nothing to show.
     */
    private static void deliverPayBindResult(Action1<Object> callback, ResponseJson response) {
        ProgressDialogUtils.hideProgress();
        if(response.isOk() && response.data != null) {
            //get data
            Observable.just(response.data)
                    .subscribe(callback);
        }
        else {
            //get null data
            Observable.just(null)
                    .subscribe(callback);
        }
    }

    /**
     * The throwable is dropped; callers only see a null emission, the same as an empty result.
     */
    private static void deliverPayBindFailure(Action1<Object> callback, Throwable throwable) {
        ProgressDialogUtils.hideProgress();
        //error
        Observable.just(null)
                .subscribe(callback);
    }

    /**
     * Uses AlipayBindModel's WeChat bind request. The callback gets true for an OK response and
     * false for a failed response or a thrown error.
     */
    public void bindWeChat(String id, String account, final Action1<Boolean> callback) {
        ProgressDialogUtils.show(getActivity(), R.string.pay_binding, false);
        submitRequest(AlipayBindModel.bindWeChat(id, account),
                PayBindResultCallbackAction.create(this, callback),    //binding result
                PayBindErrorCallbackAction.create(this, callback));    //binding error
    }

    private void onBindWeChatResult(Action1<Boolean> callback, ResponseJson response) {
        ProgressDialogUtils.hideProgress();
        if(response.isOk()) {
            //binding success
            Observable.just(true)
                    .subscribe(callback);
        }
        else {
            //binding failure
            Observable.just(false)
                    .subscribe(callback);
            Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void onBindWeChatFailure(Action1<Boolean> callback, Throwable throwable) {
        ProgressDialogUtils.hideProgress();
        //error
        Observable.just(false)
                .subscribe(callback);
        Toast.makeText(getActivity(), R.string.bind_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Example: type 0 sends the Alipay unbind request, while type 1 or any other value sends the
     * WeChat one.
     */
    public void unbindPay(int type, final Action1<Boolean> callback)
    {
        ProgressDialogUtils.show(getActivity(), R.string.pay_unbinding, false);
        Observable<ResponseJson<String>> observable = selectUnbindRequest(type);
        submitRequest(observable,
                PayBindSuccessCallbackAction.create(this, callback),    //unbinding success
                PayBindFailureCallbackAction.create(this, callback));   //unbinding failure
    }

    private void onUnbindResult(Action1<Boolean> callback, ResponseJson response) {
        ProgressDialogUtils.hideProgress();
        if(response.isOk()) {
            //unbinding success
            Toast.makeText(getActivity(), R.string.do_success, Toast.LENGTH_SHORT).show();
            Observable.just(true)
                    .subscribe(callback);
        }
        else {
            //unbinding failure
            Observable.just(false)
                    .subscribe(callback);
            Toast.makeText(getActivity(), response.msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void onUnbindFailure(Action1<Boolean> callback, Throwable throwable)
    {
        ProgressDialogUtils.hideProgress();
        //error
        Observable.just(false)
                .subscribe(callback);
        Toast.makeText(getActivity(), R.string.do_fail, Toast.LENGTH_SHORT).show();
    }

    // type 0 unbinds Alipay, any other type unbinds WeChat
    private Observable<ResponseJson<String>> selectUnbindRequest(int type)
    {
        return type == 0
                ? AlipayBindModel.unBindAlipay()
                : AlipayBindModel.unBindWechat();
    }

    // action of forwarding
    public static void forwardWeChatResult(PayBindViewModel viewModel, Action1<Boolean> callback, ResponseJson response) {
        viewModel.onBindWeChatResult(callback, response);
    }

    public static void forwardWeChatFailure(PayBindViewModel viewModel, Action1<Boolean> callback, Throwable throwable) {
        viewModel.onBindWeChatFailure(callback, throwable);
    }

    /**
     * No view model is needed here because the delivery methods are static; the callback alone
     * carries the result.
     */
    public static void forwardPayBindResult(Action1<Object> callback, ResponseJson response) {
        deliverPayBindResult(callback, response);
    }

    public static void forwardPayBindFailure(Action1<Object> callback, Throwable throwable) {
        deliverPayBindFailure(callback, throwable);
    }

    public static void forwardUnbindResult(PayBindViewModel viewModel, Action1<Boolean> callback, ResponseJson response) {
        viewModel.onUnbindResult(callback, response);
    }

    public static void forwardUnbindFailure(PayBindViewModel viewModel, Action1<Boolean> callback, Throwable throwable) {
        viewModel.onUnbindFailure(callback, throwable);
    }
}
