/*
 * Sends a new password through ResetPasswordModel; an ok response passes true to the caller's
 * action, and a server message or exception message goes to the inherited error stream.
 */
package com.caltanix.sommelier.ui.setting.model;

import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.ResetPasswordModel;

import rx.Observable;
import rx.functions.Action1;

public class ResetPasswordViewModel extends BaseViewModel {

    public ResetPasswordViewModel(Object sender) {
        super(sender);
    }

    public void resetPassword(final Action1<Boolean> action, String password) {
        submitRequest(ResetPasswordModel.resetPassword(password),
                new Action1<ResponseJson<Boolean>>() {
                    @Override
                    public void call(ResponseJson<Boolean> result) {
                        if (result.isOk()) {
                            // The action receives only true; failures never reach it, so callers
                            // watch error for those.
                            Observable.just(true).subscribe(action);
                        } else {
                            error.onNext(result.msg);
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        error.onNext(e.getMessage());
                    }
                });
    }
}
