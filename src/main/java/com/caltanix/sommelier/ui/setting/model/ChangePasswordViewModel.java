/*
 * Drives two password flows for the settings screens. submit validates phone, password and
 * confirmation and then sends a reset request with the verification code; the caller's action
 * receives true on success and failures are posted to the inherited error stream. changePassword
 * sends old and new passwords without local checks and reports through a PasswordChangeListener
 * instead. Password and confirmation text arrive through the actions returned by password() and
 * confirmPassword(); each update recomputes whether both are filled and pushes that to
 * passwordsFilled.
 */
package com.caltanix.sommelier.ui.setting.model;

import android.text.TextUtils;

import com.biz.app.base.BaseViewModel;
import com.biz.app.util.ValidUtil;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.ChangePasswordModel;
import com.caltanix.sommelier.ui.register.model.RegisterModel;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

import unnamed.ChangePasswordBStringAction;
import unnamed.ChangePasswordErrorAction;
import unnamed.ChangePasswordStringAction;
import unnamed.ChangePasswordSuccessAction;

public class ChangePasswordViewModel extends BaseViewModel {
    private String phone;
    private String verifyCode;
    private String password;
    private String confirmPassword;

    public void setListener(PasswordChangeListener listener) {
        this.listener = listener;
    }

    private PasswordChangeListener listener;

    /**
     * BehaviorSubject replays its latest value, so a subscriber that arrives late still sees the
     * current filled state; nothing is emitted before the first password or confirmation update.
     */
    private final BehaviorSubject<Boolean> passwordsFilled = BehaviorSubject.create();

    public ChangePasswordViewModel(Object sender) {
        super(sender);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    /**
     * Checks run in order (phone, password rules, match), and the first failure posts one message
     * and returns without sending a request.
     */
    public void submit(Action1<Boolean> action) {
        if (!ValidUtil.phoneNumberValid(phone)) {
            error.onNext(getString(R.string.text_error_register_phone_not_valid));
            return;
        }

        if (!ValidUtil.pwdValid(password)) {
            error.onNext(getString(R.string.error_invalid_password));
            return;
        }

        // The isEmpty checks come before equals, so a null password never reaches equals, and a
        // null or empty confirmation fails here with the mismatch message.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(confirmPassword) || !password.equals(confirmPassword)) {
            error.onNext(getString(R.string.text_error_forgot_two_pwd_not_exists));
            return;
        }

        submitRequest(RegisterModel.resetPassword(phone, password, verifyCode),
                      ChangePasswordSuccessAction.create(this, action),
                      ChangePasswordErrorAction.create(this));
    }

    /**
     * On an ok response, true is pushed to the caller's action synchronously through
     * Observable.just; otherwise the server's msg goes to error.
     */
    private void onRegisterResult(Action1 action, ResponseJson result) {
        if (result.isOk()) {
            Observable.just(true).subscribe(action);
        } else {
            error.onNext(result.msg);
        }
    }

    private void onRegisterError(Throwable e) {
        // getError from the base class turns the throwable into the message that is posted.
        error.onNext(getError(e));
    }


    public Action1<String> password() {
        return ChangePasswordStringAction.create(this);
    }

    private void setPassword(String password) {
        this.password = password;
        updateSubmitEnabled();
    }

    public Action1<String> confirmPassword() {
        return ChangePasswordBStringAction.create(this);
    }

    private void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
        updateSubmitEnabled();
    }

    private void updateSubmitEnabled() {
        // Example: password "abc" with confirmation "" gives false; both non-empty gives true,
        // even when they differ.
        boolean enabled = !(TextUtils.isEmpty(this.password) || TextUtils.isEmpty(this.confirmPassword));
        passwordsFilled.onNext(enabled);
    }

    public Observable<Boolean> getPasswordsFilled() {
        return passwordsFilled;
    }

    public interface PasswordChangeListener {
        void onSuccess(int code);

        void onError(String message, int code);
    }

    /**
     * Uses the listener rather than error; with no listener set, both results and failures are
     * dropped.
     */
    public void changePassword(String oldPasswords, String newPassword, String rePassward) {
        submitRequest(ChangePasswordModel.setPassword(oldPasswords, newPassword, rePassward),
                new Action1<ResponseJson<String>>() {
                    @Override
                    public void call(ResponseJson<String> result) {
                        // Success needs code 0 and a listener; code 0 with a null listener falls
                        // to the else branch, where the null check skips the call.
                        if (result.code == 0 && listener != null) {
                            listener.onSuccess(result.code);
                        } else {
                            if (listener != null) {
                                listener.onError(result.msg, result.code);
                            }
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (listener != null) {
                            // Request failures are reported with the fixed code 1012 and the
                            // throwable's message, which may be null.
                            listener.onError(throwable.getMessage(), 1012);
                        }
                    }
                });

    }

    // Accessors used by the generated action classes to reach the private members.
    public static void callSetPassword(ChangePasswordViewModel model, String password) {
        model.setPassword(password);
    }

    public static void callOnRegisterError(ChangePasswordViewModel model, Throwable e) {
        model.onRegisterError(e);
    }

    public static void callOnRegisterResult(ChangePasswordViewModel model, Action1 action, ResponseJson result) {
        model.onRegisterResult(action, result);
    }

    public static void callSetConfirmPassword(ChangePasswordViewModel model, String confirmPassword) {
        model.setConfirmPassword(confirmPassword);
    }
}
