/*
 * Holds the registration form state and runs the network calls for the sign-up flow. Text inputs
 * reach the phone, SMS code, password and invite code fields through the Action1 returned by the
 * input methods or through the setters. Each change recomputes a flag and pushes it to
 * registerEnabled or smsEnabled, which views read through the getters. sendSms,
 * loadQualifications, register and submitRegister each build a request and pass it to
 * submitRequest with a success handler and an error handler. Success handlers pass a result to the
 * caller's callback, while rejected responses and thrown errors go to the inherited error stream
 * as text.
 */
package com.caltanix.sommelier.ui.register.model;

import android.text.TextUtils;

import com.biz.app.base.BaseViewModel;
import com.biz.app.entity.Qualification;
import com.biz.app.util.ValidUtil;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.SmsModel;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * 注册业务逻辑ViewModel
 */
public class RegisterViewModel extends BaseViewModel {
    /**
     * Holds the latest "phone, SMS code and password are all non-empty" flag. A BehaviorSubject
     * replays its last value to new subscribers, so a view that subscribes late still gets the
     * current state. It emits nothing until the first input arrives.
     */
    private final BehaviorSubject<Boolean> registerEnabled = BehaviorSubject.create();
    /**
     * Despite its name, only updateInviteEnabled writes to it, pushing true while the invite code
     * is non-empty.
     */
    private final BehaviorSubject<Boolean> smsEnabled = BehaviorSubject.create();

    private String phone;
    private String smsCode;
    private String password;
    /**
     * Set only through setToken and passed unchanged to RegisterModel.register, so it stays null
     * if setToken is never called.
     */
    private String token;
    private String inviteCode;

    public RegisterViewModel(Object trigger) {
        super(trigger);
    }

    public void sendSms(final Action1<Boolean> callback) {
        // Trims the stored field itself, so the later submitRegister sees the trimmed number too.
        // A null phone skips trimming and goes to ValidUtil as it is.
        if (phone != null) {
            phone = phone.trim();
        }
        // On an invalid number a localized message goes to error and no request is sent.
        if (!ValidUtil.phoneNumberValid(phone)) {
            error.onNext(getString(R.string.text_error_register_phone_not_valid));
            return;
        }
        Observable<ResponseJson> request = SmsModel.registerSendSms(phone);
        Action1<ResponseJson> result = json -> handleSendSmsResponse(callback, json);
        Action1<Throwable> error = this::handleSendSmsError;
        submitRequest(request, result, error);
    }

    public void handleSendSmsResponse(final Action1<Boolean> callback, ResponseJson result) {
        if (result.isOk()) {
            // Observable.just emits true synchronously on subscribe, so the callback runs on the
            // thread that handles the response.
            Observable.just(true).subscribe(callback);
        } else {
            // When the response is not ok, the server's own msg text is reported rather than a
            // local string.
            error.onNext(result.msg);
        }
    }

    public void handleSendSmsError(Throwable e) {
        error.onNext(getError(e));
    }

    public void loadQualifications(final Action1<List<Qualification>> callback) {
        Observable<ResponseJson<List<Qualification>>> request = RegisterModel.fetchQualifications();
        Action1<ResponseJson<List<Qualification>>> result = json -> handleQualificationsResponse(callback, json);
        Action1<Throwable> error = this::handleQualificationsError;
        submitRequest(request, result, error);
    }

    public void handleQualificationsResponse(final Action1<List<Qualification>> callback, ResponseJson<List<Qualification>> result) {
        if (result.isOk()) {
            // The list from the response reaches the callback unchanged.
            Observable<List<Qualification>> observable = Observable.just(result.data);
            observable.subscribe(callback);
        } else {
            error.onNext(result.msg);
        }
    }


    public void handleQualificationsError(Throwable e) {
        error.onNext(getError(e));
    }

    public void register(final Action1<Boolean> callback, List<Qualification> data) {
        // No field or validation is involved here: the list the caller passes in is sent as it is.
        Observable<? extends ResponseJson> request = RegisterModel.submitQualifications(data);
        Action1<ResponseJson> result = json -> handleRegisterResponse(callback, json);
        Action1<Throwable> error = this::handleRegisterError;
        submitRequest(request, result, error);
    }

    public void handleRegisterResponse(Action1<Boolean> callback, ResponseJson responseJson) {
        if (responseJson.isOk()) {
            Observable.just(true).subscribe(callback);
        } else {
            error.onNext(responseJson.msg);
        }
    }

    public void handleRegisterError(Throwable e) {
        error.onNext(getError(e));
    }

    public void submitRegister(final Action1<Boolean> callback) {
        if (phone != null) {
            phone = phone.trim();
        }

        // SMS and invite codes are only trimmed, never validated locally.
        if (smsCode != null) {
            smsCode = smsCode.trim();
        }

        if (inviteCode != null) {
            inviteCode = inviteCode.trim();
        }

        // The phone is checked before the password and only the first failure is reported. For
        // example, a blank phone together with a short password shows just the phone message.
        if (!ValidUtil.phoneNumberValid(phone)) {
            error.onNext(getString(R.string.text_error_register_phone_not_valid));
            return;
        } else if (!ValidUtil.pwdValid(password)) {
            error.onNext(getString(R.string.error_invalid_password));
            return;
        }
        Observable<? extends ResponseJson> request = RegisterModel.register(token, phone, password, smsCode, inviteCode);
        Action1<ResponseJson> result = json -> handleSubmitResponse(callback, json);
        Action1<Throwable> error = this::handleSubmitError;
        submitRequest(request, result, error);
    }

    public void handleSubmitResponse(final Action1<Boolean> callback, ResponseJson responseJson) {
        if (responseJson.isOk()) {
            Observable.just(true).subscribe(callback);
        } else {
            error.onNext(responseJson.msg);
        }
    }

    public void handleSubmitError(Throwable e) {
        error.onNext(getError(e));
    }

    /**
     * Each call returns a new listener that stores the raw text untrimmed and recomputes the
     * register flag.
     */
    public Action1<String> phoneInput() {
        return new Action1<String>() {
            @Override
            public void call(String s) {
                phone = s;
                updateRegisterEnabled();
            }
        };
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Action1<String> smsCodeInput() {
        return new Action1<String>() {
            @Override
            public void call(String s) {
                smsCode = s;
                updateRegisterEnabled();
            }
        };
    }

    /**
     * The password is never trimmed, unlike the other fields.
     */
    public Action1<String> passwordInput() {
        return this::setPassword;
    }

    public void setPassword(String password) {
        this.password = password;
        updateRegisterEnabled();
    }

    public Action1<String> inviteCodeInput() {
        return this::setInviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
        // Invite code changes update smsEnabled, not registerEnabled.
        updateInviteEnabled();
    }

    private void updateRegisterEnabled() {
        // TextUtils.isEmpty is true only for null or "", so a phone of " " counts as filled here.
        // submitRegister later trims it to "" and reports it as invalid.
        boolean enabled = !TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(smsCode)
                && !TextUtils.isEmpty(password);
        registerEnabled.onNext(enabled);
    }

    private void updateInviteEnabled() {
        boolean enabled = !TextUtils.isEmpty(inviteCode);
        smsEnabled.onNext(enabled);
    }

    /**
     * Returned as an Observable so that callers can subscribe but cannot push values.
     */
    public Observable<Boolean> getRegisterEnabled() {
        return registerEnabled;
    }

    public Observable<Boolean> getSmsEnabled() {
        return smsEnabled;
    }
}
