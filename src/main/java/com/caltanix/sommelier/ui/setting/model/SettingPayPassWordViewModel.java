/*
 * Wraps the pay-password requests: setting one, changing it from an old value, and checking
 * whether one exists. Each call passes true or a flag to the caller's action on an ok response and
 * posts the server message or exception message to the inherited error stream otherwise.
 * checkSetPassword also reports through a second action whether the request itself succeeded.
 */
package com.caltanix.sommelier.ui.setting.model;

import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.SettingPayPassWordModel;
import com.caltanix.sommelier.model.entity.StatusInfo;

import rx.Observable;
import rx.functions.Action1;

public class SettingPayPassWordViewModel extends BaseViewModel {

    public SettingPayPassWordViewModel(Object sender) {
        super(sender);
    }

    /**
     * The action is called only on an ok response, so a caller waiting on it gets no signal for
     * failures except through error.
     */
    public void setPayPassword(final Action1<Boolean> action, String payPassWord) {
        submitRequest(SettingPayPassWordModel.setPayPassword(payPassWord),
                new Action1<ResponseJson<Boolean>>() {
                    @Override
                    public void call(ResponseJson<Boolean> result) {
                        if (result.isOk()) {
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

    /**
     * Same result handling as setPayPassword; both passwords are passed to the model without local
     * checks.
     */
    public void modifyPayPassword(final Action1<Boolean> action, String oldPayPassWord, String
            newPayPassWord) {
        submitRequest(SettingPayPassWordModel.modifyPayPassword(oldPayPassWord, newPayPassWord),
                new Action1<ResponseJson<Boolean>>() {
                    @Override
                    public void call(ResponseJson<Boolean> result) {
                        if (result.isOk()) {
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

    /**
     * action receives the existence flag, while resultAction receives true or false on every
     * outcome, so callers can end progress state either way.
     */
    public void checkSetPassword(final Action1<Boolean> action, final Action1<Boolean> resultAction) {
        submitRequest(SettingPayPassWordModel.checkSetPassword(),
                new Action1<ResponseJson<StatusInfo>>() {
                    @Override
                    public void call(ResponseJson<StatusInfo> result) {
                        if (result.isOk()) {
                            // The flag is true when getAddStatus returns 0 and false for any other
                            // value.
                            boolean isExits = result.data.getAddStatus() == 0;
                            Observable.just(isExits).subscribe(action);
                            // resultAction runs after action and is true for any ok response,
                            // whatever the status value was.
                            resultAction.call(true);
                        } else {
                            error.onNext(result.msg);
                            resultAction.call(false);
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        error.onNext(e.getMessage());
                        // Exceptions report false just as server errors do, so resultAction is
                        // called exactly once per request.
                        resultAction.call(false);
                    }
                });
    }
}
