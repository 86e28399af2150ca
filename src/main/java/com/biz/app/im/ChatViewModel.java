package com.biz.app.im;

import com.biz.app.base.BaseViewModel;
import com.biz.app.im.entity.LogoEntity;
import com.biz.app.im.model.LogoModel;

import rx.Observable;
import rx.functions.Action1;

public class ChatViewModel extends BaseViewModel {
    public ChatViewModel(Object tag) {
        super(tag);
    }

    /**
     * An OK response passes its LogoEntity data to action1. A failed response sends its msg
     * to the error stream, and a thrown error sends its text there too.
     */
    public void getLogo(Long userId, Action1<LogoEntity> action1) {
        submitRequest(
                LogoModel.getLogo(userId),
                result -> {
                    if (result.isOk()) {
                        Observable.just(result.data).subscribe(action1);
                    } else {
                        error.onNext(result.msg);
                    }
                },
                throwable -> error.onNext(getError(throwable))
        );
    }
}
