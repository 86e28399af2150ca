/*
 * Sends the phone-change and SMS-code requests through the inherited submitRequest, pairing each
 * request Observable with a success action and an error action. changePhone and requestSmsCode
 * report to the Callback given at construction. An ok response goes to onResult with its data, its
 * code and a tag of 1 or 0; a non-ok response or a Throwable goes to onError. verifyAutoCode and
 * requestAutoCode instead emit true to the caller's action on success and push messages into the
 * inherited error subject on failure.
 */
package com.caltanix.sommelier.ui.setting.safe;

import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.biz.http.util.LogUtil;
import com.caltanix.sommelier.model.ChangePhoneModel;
import com.caltanix.sommelier.model.SmsModel;

import rx.Observable;
import rx.functions.Action1;

public class ChangePhoneViewModel extends BaseViewModel {
    /**
     * Receives the results of changePhone and requestSmsCode; set once in the constructor.
     */
    private Callback callback;

    public ChangePhoneViewModel(Object controller, Callback callback) {
        super(controller);
        this.callback = callback;
    }

    /**
     * The code argument is not part of the request; newphone and oldphone go to
     * ChangePhoneModel.setChangePhone in that order.
     */
    public void changePhone(String code, String newphone, String oldphone) {
        submitRequest(ChangePhoneModel.setChangePhone(newphone, oldphone), new Action1<ResponseJson<String>>() {
            @Override
            public void call(ResponseJson<String> booleanResponseJson) {
                handleResponse(booleanResponseJson);
            }

            public void handleResponse(ResponseJson<String> booleanResponseJson) {
                // Only ok responses reach onResult, tagged 1, and the activity then reads the
                // response code.
                if (booleanResponseJson.isOk()) {
                    callback.onResult(booleanResponseJson.data, booleanResponseJson.code, 1);
                } else {
                    // The message goes both to the callback and to the log.
                    callback.onError(booleanResponseJson.msg);
                    LogUtil.print("booleanResponseJson:" + booleanResponseJson.msg);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable e) {
                // Throwables from the request are reduced to their message.
                callback.onError(e.getMessage());
            }
        });
    }

    public void requestSmsCode(String phoneNumber) {
        submitRequest(
                SmsModel.changePhoneSendSms(phoneNumber),new Action1<ResponseJson<String>>() {
                    @Override
                    public void call(ResponseJson<String> booleanResponseJson) {
                        handleResponse(booleanResponseJson);
                    }

                    public void handleResponse(ResponseJson<String> booleanResponseJson) {
                        if (booleanResponseJson.isOk()) {
                            // Tag 0 marks the SMS-code reply for the callback.
                            callback.onResult(booleanResponseJson.data, booleanResponseJson.code, 0);
                        } else {
                            callback.onError(booleanResponseJson.msg);
                            LogUtil.print("booleanResponseJson:" + booleanResponseJson.msg);
                        }
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {
                        callback.onError(e.getMessage());
                    }
                });
    }

    /**
     * Checks a phone number and code pair. On success onVerified gets true; otherwise the message
     * goes to the error subject rather than to the callback.
     */
    public void verifyAutoCode(final Action1<Boolean> onVerified, String phoneNumber, String autoCode) {
        submitRequest(
                SmsModel.isValidateAutoCode(phoneNumber, autoCode),
                new Action1<ResponseJson<Object>>() {
                    @Override
                    public void call(ResponseJson<Object> objectResponseJson) {
                        handleResponse(objectResponseJson);
                    }

                    public void handleResponse(ResponseJson<Object> objectResponseJson) {
                        if (objectResponseJson.isOk()) {
                            // Observable.just(true) with no scheduler delivers true to onVerified
                            // at once, on the thread running this handler.
                            Observable.just(true).subscribe(onVerified);
                        } else {
                            error.onNext(objectResponseJson.msg);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        error.onNext(throwable.getMessage());
                    }
                });
    }

    /**
     * Requests a code for the number; success and failure take the same route as in
     * verifyAutoCode.
     */
    public void requestAutoCode(final Action1<Boolean> onVerified, String phoneNumber) {
        submitRequest(SmsModel.getAutoCode(phoneNumber), new Action1<ResponseJson<String>>() {
            @Override
            public void call(ResponseJson<String> stringResponseJson) {
                handleResponse(stringResponseJson);
            }

            void handleResponse(ResponseJson<String> stringResponseJson) {
                if (stringResponseJson.isOk()) {
                    Observable.just(true).subscribe(onVerified);
                } else {
                    error.onNext(stringResponseJson.msg);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            void handleError(Throwable throwable) {
                error.onNext(throwable.getMessage());
            }
        });
    }

    /**
     * Implemented by the screen: onResult receives the response data, the response code and the
     * tag (0 for the SMS code, 1 for the phone change).
     */
    public interface Callback {
        void onResult(String requestToken, int type ,int status);

        void onError(String errorMessage);
    }
}
