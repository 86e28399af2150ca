/*
 * Binds an Alipay account and loads the existing payment bindings for an activity. Requests go
 * through submitRequest, and outcomes are reported with toasts and callbacks. The public static
 * forward methods are the only way to reach the private bind handlers from outside, and they take
 * the view model as a parameter. Both bind handlers hide the progress dialog first. In
 * loadPayBinds, every branch of both handlers calls the callback exactly once and passes null
 * whenever no list is available.
 */
package com.caltanix.sommelier.ui.account.pay.model;

import android.widget.Toast;

import com.biz.app.base.BaseViewModel;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.app.widget.MaterialEditText;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.AlipayBindModel;
import com.caltanix.sommelier.model.PayBindModel;
import com.caltanix.sommelier.model.entity.PayBind;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.functions.Action1;

import unnamed.AlipayBindErrorAction;
import unnamed.AlipayBindResultAction;

public class AlipayBindViewModel extends BaseViewModel{

    public AlipayBindViewModel(Object source) {
        super(source);
    }

    /**
     * Returns an input check for the Alipay field. A null or empty string sets an error on the
     * given edit text, and any other value shows the binding progress dialog.
     */
    public Action1<String> createAlipayInputCheck(final MaterialEditText editText) {
        return new Action1<String>() {
            @Override
            public void call(String s) {
                handleInput(s);
            }
            private void handleInput(String alipay) {
                if(alipay == null || alipay.equals("")) {
                    editText.setError(getString(R.string.alipay_input_error_lable));
                }
                else {
                    ProgressDialogUtils.show(getActivity(), R.string.pay_binding, false);
                }
            }
        };
    }

    /**
     * Sends the bind request for the given id and account; the two action objects receive the
     * response and any error.
     */
    public void bindAlipay(String id, String account) {
        submitRequest(AlipayBindModel.bindAlipay(id, account),
                AlipayBindResultAction.create(this),    //binding result
                AlipayBindErrorAction.create(this));    //binding error
    }

    private void onBindResult(ResponseJson resultJson) {
        // The dialog is hidden before branching, so it closes for both a successful and a failed
        // response.
        ProgressDialogUtils.hideProgress();
        // On success it shows a toast, posts a fixed event string on the default EventBus for
        // subscribers elsewhere, and closes the current activity. On a failed response it shows
        // the server's message and leaves the screen open.
        if(resultJson.isOk()) {
            Toast.makeText(getActivity(), R.string.bind_success, Toast.LENGTH_SHORT).show();
            //binding success
            EventBus.getDefault().post("bind_alipy_success");
            getActivity().finish();
        }
        else {
            Toast.makeText(getActivity(), resultJson.msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Thrown errors end here; the throwable's message is not shown, only a generic failure string.
     */
    private void onBindFailure(Throwable throwable) {
        ProgressDialogUtils.hideProgress();
        Toast.makeText(getActivity(), R.string.bind_failed, Toast.LENGTH_SHORT).show();
    }

    public void loadPayBinds(final Action1<List<PayBind>> callback) {
        submitRequest(PayBindModel.getPayBind(), new Action1<ResponseJson<List<PayBind>>>() {
            @Override
            public void call(ResponseJson<List<PayBind>> responseJson) {
                // A successful response with null data and a failed response both pass null to the
                // callback, so the argument alone cannot tell them apart; only the toast differs.
                if(responseJson.isOk()) {
                    if(responseJson.data != null) {
                        callback.call(responseJson.data);
                    }
                    else {
                        callback.call(null);
                        Toast.makeText(getActivity(), "没有数据", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    callback.call(null);
                    Toast.makeText(getActivity(), responseJson.msg, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                callback.call(null);
                Toast.makeText(getActivity(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The handlers are private instance methods, so these static entry points take the view model
     * explicitly to let code outside the class reach them.
     */
    public static void forwardBindResult(AlipayBindViewModel viewModel, ResponseJson response) {
        viewModel.onBindResult(response);
    }

    public static void forwardBindFailure(AlipayBindViewModel viewModel, Throwable throwable) {
        viewModel.onBindFailure(throwable);
    }
}
