/*
 * Holds the phone and password typed on a login screen, checks them, and sends the login request
 * through the inherited submitRequest. The phone and password listeners feed setPhone and
 * setPassword. Each of these republishes on submitEnabled whether both fields are non-empty, so a
 * view can bind its button to that stream. Failed checks, server messages and thrown errors all go
 * to the inherited error stream, and a successful login runs the caller's callback.
 * loadLoginOutInfo follows the same request, result and error path, and reports success as true.
 */
package com.caltanix.sommelier.ui.login;

import android.text.TextUtils;

import com.biz.app.base.BaseViewModel;
import com.biz.app.util.ValidUtil;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.UserModel;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class LoginViewModel extends BaseViewModel {
    /**
     * The phone is trimmed only inside login(), so the raw typed value, spaces included, is what
     * decides submitEnabled.
     */
    private String phone;
    private String password;

    /**
     * A BehaviorSubject replays the latest state to late subscribers, but it emits nothing until
     * setPhone or setPassword is first called.
     */
    private final BehaviorSubject<Boolean> submitEnabled = BehaviorSubject.create();
    private final BehaviorSubject<String> messages = BehaviorSubject.create();

    public LoginViewModel(Object tag) {
        super(tag);
    }

    public void login(Action0 onLoginSuccess) {
        if (phone != null) {
            phone = phone.trim();
        }

        // The phone is checked before the password, so each attempt emits at most one message, and
        // a bad phone hides a bad password.
        if (!ValidUtil.phoneNumberValid(phone)) {
            error.onNext(getString(R.string.text_error_register_phone_not_valid));
        } else if (!ValidUtil.pwdValid(password)) {
            error.onNext(getString(R.string.text_error_register_pwd_not_valid));
        } else {
            Observable<ResponseJson> request = UserModel.login(phone, password);
            submitRequest(request, json -> onLoginResult(onLoginSuccess, json), e -> onError(e));
        }
    }

    public void onLoginResult(Action0 onLoginSuccess, ResponseJson responseJson) {
        if (responseJson.isOk()) {
            // only the completion callback matters here
            Observable.just("").subscribe(s -> {
            }, e -> {
            }, onLoginSuccess);
        } else {
            error.onNext(responseJson.msg);
        }
    }

    public void onError(Throwable e) {
        error.onNext(getError(e));
    }

    public void loadLoginOutInfo(Action1<Boolean> onLoadLoginOutInfoSuccess) {
        Observable<ResponseJson> request = UserModel.getLoginOutInfo();
        submitRequest(request, json -> onLoginOutInfoResult(onLoadLoginOutInfoSuccess, json), e -> onLoginOutError(e));
    }

    public void onLoginOutInfoResult(Action1 onLoadLoginOutInfoSuccess, ResponseJson responseJson) {
        if (responseJson.isOk()) {
            // Delivers true to the callback synchronously, once.
            Observable.just(true).subscribe(onLoadLoginOutInfoSuccess);
        } else {
            error.onNext(responseJson.msg);
        }
    }

    public void onLoginOutError(Throwable e) {
        error.onNext(getError(e));
    }

    public Action1<String> phoneListener() {
        return phone -> setPhone(phone);
    }

    public void setPhone(String phone) {
        this.phone = phone;
        updateSubmitEnabled();
    }

    public Action1<String> passwordListener() {
        return password -> setPassword(password);
    }

    public void setPassword(String password) {
        this.password = password;
        updateSubmitEnabled();
    }

    private void updateSubmitEnabled() {
        // Only emptiness is checked here; the format checks happen in login(). For example, phone
        // "12" and password "x" enable submit, and login then rejects them with the phone error.
        boolean isValid = !TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(password);
        submitEnabled.onNext(isValid);
    }

    public BehaviorSubject<Boolean> getSubmitEnabled() {
        return submitEnabled;
    }

    public BehaviorSubject<String> getMessages() {
        return messages;
    }
}
