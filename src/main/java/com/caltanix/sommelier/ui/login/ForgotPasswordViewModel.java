/*
 * Holds the forgot-password form state and runs its two server calls: sending an SMS code to a
 * phone number and validating that code. Text changes feed onPhoneChanged and onCodeChanged
 * through listeners the screen subscribes, and each change recomputes formValid. requestCode and
 * verifyCode trim the stored values, check the phone number and submit a request built by
 * SmsModel. Success invokes the caller's callback with true, while an invalid number, a non-ok
 * response or a thrown error goes to the inherited error stream. A successful verification also
 * stores the phone and code as extras on the current activity's intent.
 */
package com.caltanix.sommelier.ui.login;

import android.text.TextUtils;

import com.biz.app.base.BaseActivity;
import com.biz.app.base.BaseViewModel;
import com.biz.app.util.ValidUtil;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.SmsModel;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

import unnamed.ForgotPasswordErrorAction;
import unnamed.ForgotPasswordResponseAction;
import unnamed.ForgotPasswordSecondErrorAction;
import unnamed.ForgotPasswordSecondResponseAction;
import unnamed.ForgotPasswordSecondStringAction;
import unnamed.ForgotPasswordStringAction;

public class ForgotPasswordViewModel extends BaseViewModel
{

    /**
     * These values match the literal keys written in onCodeVerified, so a change must be made in
     * both places.
     */
    public static final String KEY_PHONE = "KEY_FORGOT_PWD_PHONE";
    public static final String KEY_CODE = "KEY_FORGOT_PWD_CODE";
    /**
     * Created without an initial value, so subscribers get nothing until the first text change;
     * after that a new subscriber receives the latest state at once.
     */
    private final BehaviorSubject<Boolean> formValid = BehaviorSubject.create();
    private String code;
    private String phone;

    public ForgotPasswordViewModel(Object tag)
    {
        super(tag);
    }

    public void requestCode(Action1<Boolean> action1)
    {
        // Trimming writes back into the field, so later checks and the request see the trimmed
        // number.
        if (phone != null)
            phone = phone.trim();
        // An invalid number stops here with a message and no request, and the callback is not
        // invoked.
        if (!ValidUtil.phoneNumberValid(phone))
        {
            error.onNext(getString(R.string.text_error_register_phone_not_valid));
            return;
        } else
        {
            submitRequest(SmsModel.forgotPasswordSendSms(phone), ForgotPasswordResponseAction.create(this, action1), ForgotPasswordErrorAction.create(this));
            return;
        }
    }

    private void onCodeSent(Action1 action1, ResponseJson response)
    {
        // Observable.just delivers true to the callback synchronously on subscribe; a non-ok
        // response passes the server's msg to the error stream instead.
        if (response.isOk())
            Observable.just(Boolean.valueOf(true)).subscribe(action1);
        else
            error.onNext(response.msg);
    }

    private void onSendError(Throwable throwable)
    {
        error.onNext(getError(throwable));
    }

    public void verifyCode(Action1<Boolean> action1)
    {
        if (phone != null)
            phone = phone.trim();
        if (code != null)
            code = code.trim();
        // Only the phone is validated here, so the code is sent as trimmed even when trimming
        // empties it: a code of "  " goes out as "".
        if (!ValidUtil.phoneNumberValid(phone))
        {
            error.onNext(getString(R.string.text_error_register_phone_not_valid));
            return;
        } else
        {
            submitRequest(SmsModel.forgotPasswordSmsValidate(phone, code), ForgotPasswordSecondResponseAction.create(this, action1), ForgotPasswordSecondErrorAction.create(this));
            return;
        }
    }

    private void onCodeVerified(Action1 action1, ResponseJson response)
    {
        if (response.isOk())
        {
            // With no activity available the extras are skipped, but the callback still fires.
            BaseActivity activity = getActivity();
            if (activity != null)
            {
                activity.getIntent().putExtra("KEY_FORGOT_PWD_PHONE", phone);
                activity.getIntent().putExtra("KEY_FORGOT_PWD_CODE", code);
            }
            Observable.just(Boolean.valueOf(true)).subscribe(action1);
        } else
        {
            error.onNext(response.msg);
        }
    }

    private void onVerifyError(Throwable throwable)
    {
        error.onNext(getError(throwable));
    }

    public Action1<String> phoneChangeListener()
    {
        return ForgotPasswordStringAction.create(this);
    }

    private void onPhoneChanged(String text)
    {
        phone = text;
        updateValidState();
    }

    public Action1<String> codeChangeListener()
    {
        return ForgotPasswordSecondStringAction.create(this);
    }

    private void onCodeChanged(String text)
    {
        code = text;
        updateValidState();
    }

    private void updateValidState()
    {
        boolean valid;
        // TextUtils.isEmpty is true only for null or zero length, so whitespace counts as filled:
        // a phone of "  " with code "12" emits true, though requestCode would later trim that
        // phone to "".
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code))
            valid = true;
        else
            valid = false;
        formValid.onNext(Boolean.valueOf(valid));
    }

    public Observable<Boolean> getFormValid()
    {
        return formValid;
    }

    /**
     * Static forwarders to the private handlers, taking the view model explicitly so code outside
     * this class can reach them.
     */
    public static void notifyPhoneChanged(ForgotPasswordViewModel viewModel, String text)
    {
        viewModel.onPhoneChanged(text);
    }

    public static void notifySendError(ForgotPasswordViewModel viewModel, Throwable throwable)
    {
        viewModel.onSendError(throwable);
    }

    public static void notifySendResult(ForgotPasswordViewModel viewModel, Action1 action1, ResponseJson response)
    {
        viewModel.onCodeSent(action1, response);
    }

    public static void notifyCodeChanged(ForgotPasswordViewModel viewModel, String text)
    {
        viewModel.onCodeChanged(text);
    }

    public static void notifyVerifyError(ForgotPasswordViewModel viewModel, Throwable throwable)
    {
        viewModel.onVerifyError(throwable);
    }

    public static void notifyVerifyResult(ForgotPasswordViewModel viewModel, Action1 action1, ResponseJson response)
    {
        viewModel.onCodeVerified(action1, response);
    }
}
