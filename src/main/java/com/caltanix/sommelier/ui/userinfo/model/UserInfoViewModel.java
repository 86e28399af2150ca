/*
 * Runs the requests behind the user-info screens: profile, qualifications, photos, options, photo
 * upload and commit, and qualification list and save. Each request goes through submitRequest with
 * a success handler and an error handler. On an ok response the handler passes the data to the
 * caller's observer or action; otherwise it pushes the response message, or the text getError
 * gives for a thrown failure, to the inherited error subject. A mutable photos list is kept
 * between calls, and commitPhotos sends it to the server.
 */
package com.caltanix.sommelier.ui.userinfo.model;

import com.biz.app.base.BaseViewModel;
import com.biz.app.entity.Qualification;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.model.entity.UserOption;
import com.caltanix.sommelier.ui.register.model.RegisterModel;
import com.qiniu.util.ImageBackEnum;
import com.qiniu.util.UploadImageUtil;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;

public class UserInfoViewModel extends BaseViewModel {
    private List<String> photos;

    public UserInfoViewModel(Object tag) {
        super(tag);
    }

    public void loadUserInfo(Observer<UserInfo> observer) {
        Observable<ResponseJson<UserInfo>> observable = UserModel.getMyUserInfo();
        submitRequest(observable, responseJson -> onUserInfoLoaded(observer, responseJson), this::onUserInfoError);
    }

    public void onUserInfoLoaded(Observer<UserInfo> observer, ResponseJson<UserInfo> responseJson) {
        if (responseJson.isOk()) {
            // The caller's observer only ever gets onNext; failures reach the error subject, never
            // the observer's onError.
            observer.onNext(responseJson.data);
        } else {
            error.onNext(responseJson.msg);
        }
    }

    public void onUserInfoError(Throwable e) {
        error.onNext(getError(e));
    }

    public void loadQualifications(Observer<Qualification> observer) {
        Observable<ResponseJson<Qualification>> observable = UserModel.getQualifications();
        submitRequest(observable, responseJson -> onQualificationsLoaded(observer, responseJson), this::onQualificationsError);
    }

    public void onQualificationsLoaded(Observer<Qualification> observer, ResponseJson<Qualification> responseJson) {
        if (responseJson.isOk()) {
            observer.onNext(responseJson.data);
        } else {
            error.onNext(responseJson.msg);
        }
    }

    public void onQualificationsError(Throwable e) {
        error.onNext(getError(e));
    }

    public void loadUserPhotos(Observer<List<String>> observer) {
        Observable<ResponseJson<List<String>>> observable = UserModel.getUserPhotos();
        submitRequest(observable, responseJson -> onUserPhotosLoaded(observer, responseJson), this::onUserPhotosError);
    }

    public void onUserPhotosLoaded(Observer<List<String>> observer, ResponseJson<List<String>> responseJson) {
        if (responseJson.isOk()) {
            observer.onNext(responseJson.data);
        } else {
            error.onNext(responseJson.msg);
        }
    }

    public void onUserPhotosError(Throwable e) {
        error.onNext(getError(e));
    }

    public void loadUserOptions(Observer<UserOption> observer) {
        Observable<ResponseJson<UserOption>> observable = UserModel.getUserOptions();
        submitRequest(observable, responseJson -> onUserOptionsLoaded(observer, responseJson), this::onUserOptionsError);
    }

    public void onUserOptionsLoaded(Observer<UserOption> observer, ResponseJson<UserOption> responseJson) {
        if (responseJson.isOk()) {
            observer.onNext(responseJson.data);
        } else {
            error.onNext(responseJson.msg);
        }
    }

    public void onUserOptionsError(Throwable e) {
        error.onNext(getError(e));
    }

    public void uploadPhoto(String photoPath, Action1<String> action1) {
        // The upload result string goes straight to action1 with no ok check; failures go through
        // onUploadError.
        Observable<String> observable = UploadImageUtil.upload(photoPath, ImageBackEnum.PRODUCT);
        submitRequest(observable, action1, this::onUploadError);
    }

    public void onUploadError(Throwable e) {
        error.onNext(getError(e));
    }

    public void commitPhotos(Observer<List<String>> observer) {
        // A null or empty list reports error_upload_photo and sends no request.
        if (photos == null || photos.isEmpty()) {
            error.onNext(getString(R.string.error_upload_photo));
            return;
        }
        Observable<ResponseJson<List<String>>> observable = UserModel.commitPhoto(photos);
        submitRequest(observable, responseJson -> onPhotosCommitted(observer, responseJson), this::onCommitError);
    }

    public void onPhotosCommitted(Observer<List<String>> observer, ResponseJson<List<String>> responseJson) {
        if (responseJson.isOk()) {
            observer.onNext(responseJson.data);
        } else {
            error.onNext(responseJson.msg);
        }
    }

    public void onCommitError(Throwable e) {
        error.onNext(getError(e));
    }

    public void loadQualificationList(Action1<List<Qualification>> action1) {
        Observable<ResponseJson<List<Qualification>>> observable = RegisterModel.fetchQualifications();
        submitRequest(observable, responseJson -> onQualificationListLoaded(action1, responseJson), this::onQualificationListError);
    }

    public void onQualificationListLoaded(Action1<List<Qualification>> action1, ResponseJson<List<Qualification>> responseJson) {
        // This check is stricter than the other loaders: an ok response with null or empty data
        // also goes to error, carrying whatever msg it has.
        if (responseJson.isOk() && responseJson.data != null && responseJson.data.size() > 0) {
            Observable.just(responseJson.data).subscribe(action1);
        } else {
            error.onNext(responseJson.msg);
        }
    }

    public void onQualificationListError(Throwable e) {
        error.onNext(getError(e));
    }

    public void saveQualifications(Action1<List<Qualification>> action1, List<Qualification> qualifications) {
        Observable<ResponseJson<List<Qualification>>> observable = RegisterModel.submitQualifications(qualifications);
        submitRequest(observable, responseJson -> onQualificationsSaved(action1, responseJson), this::onSaveQualificationsError);
    }

    public void onQualificationsSaved(Action1<List<Qualification>> action1, ResponseJson<List<Qualification>> responseJson) {
        if (responseJson.isOk() && responseJson.data != null && responseJson.data.size() > 0) {
            // Same rule as the list load: success needs an ok response with at least one
            // qualification, and the action is called synchronously.
            Observable.just(responseJson.data).subscribe(action1);
        } else {
            error.onNext(responseJson.msg);
        }
    }

    public void onSaveQualificationsError(Throwable e) {
        error.onNext(getError(e));
    }


    public void setPhotos(List<String> photos) {
        // Stores the caller's list itself, so addPhoto and removePhoto below change the caller's
        // list too.
        this.photos = photos;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void removePhoto(String photo) {
        // Needs a list set beforehand, or a null field throws; List.remove drops only the first
        // equal entry, so of ["a","a"] one "a" is left.
        photos.remove(photo);
    }

    public void addPhoto(String photo) {
        // Appends to the end of the same list, and commitPhotos sends the entries in that order.
        photos.add(photo);
    }
}
