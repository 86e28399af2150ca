/*
 * Uploads a picked image through UploadImageUtil with ImageBackEnum.PRODUCT, then submits the
 * stored photo URL with RegisterModel.submitPhoto. The upload result goes only to the caller's
 * callback, so the caller must store it with setPhotoUrl before commit. Otherwise commit emits
 * error_upload_photo and sends nothing. All failures go out through the inherited error subject.
 */
package com.caltanix.sommelier.ui.register.model;

import android.text.TextUtils;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.base.UploadPhotoImageViewModel;
import com.qiniu.util.ImageBackEnum;
import com.qiniu.util.UploadImageUtil;

import rx.Observable;
import rx.functions.Action1;

public class EditShopPhotoViewModel extends UploadPhotoImageViewModel {

    private String photoUrl;

    public EditShopPhotoViewModel(Object tag) {
        super(tag);
    }

    @Override
    public void upload(String path, Action1<String> successCallback) {
        submitRequest(UploadImageUtil.upload(path, ImageBackEnum.PRODUCT), successCallback, this::reportUploadError);
    }

    public void reportUploadError(Throwable error) {
        this.error.onNext(getError(error));
    }


    public void commit(Action1<Boolean> nextAction) {
        // null and "" both count as no photo.
        if (TextUtils.isEmpty(photoUrl)) {
            error.onNext(getString(R.string.error_upload_photo));
            return;
        }
        submitRequest(RegisterModel.submitPhoto(photoUrl), (r) -> onCommitResponse(nextAction, r), this::onCommitError);
    }

    public void onCommitResponse(Action1<Boolean> nextAction, ResponseJson<Object> response) {
        if (response.isOk()) {
            // true reaches nextAction only on an OK response; otherwise the server message goes to
            // the error subject.
            Observable.just(true).subscribe(nextAction);
        } else {
            error.onNext(response.msg);
        }

    }

    public void onCommitError(Throwable error) {
        this.error.onNext(getError(error));
    }


    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
