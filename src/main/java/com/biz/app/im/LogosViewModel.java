/*
 * Loads logos for a list of user IDs, first from the cache and then from the server, and passes
 * each map to the given callback. Failures go to the error stream.
 */
package com.biz.app.im;

import com.biz.app.base.BaseViewModel;
import com.biz.app.im.entity.LogoEntity;
import com.biz.app.im.model.LogoModel;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class LogosViewModel extends BaseViewModel {

    public LogosViewModel(final Object tagObject) {
        super(tagObject);
    }

    public void getLogoList(List<Long> ids, Action1<Map<Long, LogoEntity>> action) {

        // concat subscribes to the server request only after the cache stream completes.
        submitRequest(Observable.concat(LogoModel.getCacheLogo(), LogoModel.getLogoFromServer(ids)),
                action::call,
                e -> {
                    error.onNext(getError(e));
                    System.out.println("throwable = " + e.getMessage());
                });
    }
}
