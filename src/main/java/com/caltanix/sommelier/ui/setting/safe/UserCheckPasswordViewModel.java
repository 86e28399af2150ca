/*
 * Sends a password check built by UserCheckPasswordModel.isPasswordRight through the base class's
 * submitRequest. The success callback receives true only when the response passes isOk() and has
 * code 0. Every other response and any thrown error push a message to the inherited error stream
 * instead. The callback is never given false.
 */
package com.caltanix.sommelier.ui.setting.safe;

import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.UserCheckPasswordModel;

import rx.Observable;
import rx.functions.Action1;

public class UserCheckPasswordViewModel extends BaseViewModel {

    public UserCheckPasswordViewModel(Object host) {
        super(host);
    }

    public void checkPassword(final Action1<Boolean> callback, String password) {
        submitRequest(UserCheckPasswordModel.isPasswordRight(password), new Action1() {
            @Override
            public void call(Object o) {
                handleResponse((ResponseJson<Boolean>) o);
            }

            public void handleResponse(ResponseJson<Boolean> json) {
                if (json.isOk()) {
                    // Both conditions must hold. A response that passes isOk() but has a non-zero
                    // code is still reported as an error using its msg.
                    if (json.code == 0) {
                        // Observable.just(true).subscribe(callback) calls the callback
                        // synchronously with true and then completes.
                        Observable.just(true).subscribe(callback);
                    } else {
                        error.onNext(json.msg);
                    }
                } else {
                    error.onNext(json.msg);
                }

            }
        }, new Action1() {
            @Override
            public void call(Object o) {
                handleError((Throwable) o);
            }

            public void handleError(Throwable e) {
                // Only the exception's message is forwarded, and it may be null for exceptions
                // created without one.
                error.onNext(e.getMessage());
            }
        });
    }

}
