/*
 * Passes an upload request for the given local file path, the caller's callback and an error
 * handler to the inherited submitRequest. The handler logs each failure and emits it on the
 * inherited error stream.
 */
package com.caltanix.sommelier.model.base;

import com.biz.app.base.BaseViewModel;
import com.biz.http.util.LogUtil;
import com.qiniu.util.UploadImageUtil;

import rx.functions.Action1;

public class UploadPhotoImageViewModel extends BaseViewModel {

    public UploadPhotoImageViewModel(Object tag) {
        super(tag);
    }

    public void upload(String filePath,  Action1<String> onNext) {

        submitRequest(UploadImageUtil.upload(filePath), onNext, throwable -> {
            LogUtil.print(throwable);
            error.onNext(getError(throwable));
        });

    }

}
