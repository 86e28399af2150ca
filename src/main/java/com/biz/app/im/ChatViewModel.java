package com.biz.app.im;

import com.biz.app.base.BaseViewModel;
import com.biz.app.im.entity.LogoEntity;
import com.biz.app.im.model.LogoModel;
import com.biz.http.ResponseJson;

import rx.Observable;
import rx.functions.Action1;

public class ChatViewModel extends BaseViewModel {
    public ChatViewModel(Object tag) {
        super(tag);
    }

    /**
     * An OK response passes data, cast to LogoEntity, to action1. A failed response sends its msg
     * to the error stream, and a thrown error sends its text there too.
     */
    public void getLogo(Long userId, Action1<LogoEntity> action1) {
        submitRequest(
                LogoModel.getLogo(userId),
                result -> {
                    ResponseJson responseJson = (ResponseJson) result;
                    if (responseJson.isOk()) {
                        Observable.just((LogoEntity) responseJson.data).subscribe(action1);
                    } else {
                        error.onNext(responseJson.msg);
                    }
                },
                throwable -> error.onNext(getError(throwable))
        );
    }
}
