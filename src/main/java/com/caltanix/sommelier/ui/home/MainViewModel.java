/*
 * Wraps the home screen's user, city, location, home-page and order requests, and keeps the phone
 * number and code a user types. Each request goes through submitRequest with a success action and
 * a failure action. A reply whose isOk() is true passes its data to the caller's callback, a false
 * reply pushes its msg into the inherited error subject, and getError turns a thrown error into
 * text. Phone and code updates recompute a validity flag that is published through a
 * BehaviorSubject. Two city strings, both starting empty, record whether the selected city differs
 * from the saved one.
 */
package com.caltanix.sommelier.ui.home;

import android.text.TextUtils;

import com.biz.app.base.BaseViewModel;
import com.biz.app.util.ValidUtil;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.City;
import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.ui.order.model.OrderModel;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class MainViewModel extends BaseViewModel {

    /**
     * Set only through the listeners below; stays null until the first update.
     */
    private String phone;
    private String code;

    /**
     * Both start as "", so hasCityChanged is false until a setter stores a different value.
     * currentCity must stay non-null because equals is called on it; a null savedCity just
     * compares unequal.
     */
    private String currentCity = "";
    private String savedCity = "";

    /**
     * A BehaviorSubject replays the latest validity to late subscribers. Nothing is emitted before
     * the first phone or code update.
     */
    private final BehaviorSubject<Boolean> formValidSubject = BehaviorSubject.create();

    public MainViewModel(Object tag) {
        super(tag);
    }

    public void toggleStatus(final Action1<Boolean> action) {
        Observable<ResponseJson> obs = UserModel.switchStatus();
        submitRequest(obs, new Action1<ResponseJson>() {
            @Override
            public void call(ResponseJson json) {
                if (json.isOk()) {
                    // Observable.just(true).subscribe calls the action synchronously with true; a
                    // failed switch never calls it.
                    Observable.just(true).subscribe(action);
                } else {
                    error.onNext(json.msg);
                }

            }
        }, new Action1<Throwable>() {
            public void call(Throwable throwable) {
                error.onNext(getError(throwable));
            }
        });
    }

    public void loadCityList(final Action1<List<City>> action) {
        Observable<ResponseJson<List<City>>> obs = UserModel.getCityList();
        submitRequest(obs, new Action1<ResponseJson<List<City>>>() {
            @Override
            public void call(ResponseJson<List<City>> json) {
                if (json.isOk()) {
                    Observable.just(json.data).subscribe(action);
                } else {
                    error.onNext(json.msg);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.onNext(getError(throwable));
            }
        });
    }

    public void uploadLocationWithCallback(final Action1<Boolean> action,double latitude, double longitude) {
        Observable<ResponseJson> obs = UserModel.uploadLocation(latitude, longitude);
        submitRequest(obs, new Action1<ResponseJson>() {
            @Override
            public void call(ResponseJson responseJson) {
                // Unlike the other requests, a non-ok reply only reports false to the action and
                // sends no message. A thrown error goes to the error subject, and the action is
                // not called.
                if(responseJson.isOk()){
                    Observable.just(true).subscribe(action);
                    return;
                }
                Observable.just(false).subscribe(action);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.onNext(getError(throwable));
            }
        });
    }

    /**
     * Fire-and-forget variant: the reply is ignored and only thrown errors are reported.
     */
    public void uploadLocation(double latitude, double longitude) {
        Observable<ResponseJson> obs = UserModel.uploadLocation(latitude, longitude);
        submitRequest(obs, new Action1<ResponseJson>() {
            @Override
            public void call(ResponseJson responseJson) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.onNext(getError(throwable));
            }
        });
    }

    public void loadHomePageInfo(final Action1<UserInfo> action) {
        Observable<ResponseJson<UserInfo>> responseJsonObservable = UserModel.getHomePageInfo();
        submitRequest(responseJsonObservable, new Action1<ResponseJson<UserInfo>>() {
            @Override
            public void call(ResponseJson<UserInfo> json) {
                if (json.isOk()) {
                    // Calls the action directly instead of through Observable.just, which gives
                    // the same synchronous call.
                    action.call(json.data);
                } else {
                    error.onNext(json.msg);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.onNext(getError(throwable));
            }
        });
    }

    /**
     * Returns a new Action on each call, usable as a subscriber to a text stream. Each value it
     * stores recomputes validity.
     */
    public Action1<String> phoneListener() {
        return new Action1<String>() {
            @Override
            public void call(String s) {
                setPhone(s);
            }
        };
    }

    private void setPhone(String phone) {
        this.phone = phone;
        updateFormValidity();
    }

    public Action1<String> codeListener() {
        return new Action1<String>() {
            @Override
            public void call(String s) {
                setCode(s);
            }
        };
    }

    private void setCode(String code) {
        this.code = code;
        updateFormValidity();
    }

    private void updateFormValidity() {
        // TextUtils.isEmpty treats null and "" as empty but not spaces. Phone " " with code "1"
        // gives true, while phone "5" with a null code gives false.
        boolean valid = !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(code);
        formValidSubject.onNext(valid);
    }

    public boolean hasCityChanged(){
        return !currentCity.equals(savedCity);
    }

    /**
     * The action gets true before the upload is even sent and never learns its outcome. When the
     * cities match, nothing is uploaded and the action gets false.
     */
    private void uploadLocationIfChanged(Action1<Boolean> action, double latitude, double longitude){
        if(currentCity.equals(savedCity)){
            Observable.just(false).subscribe(action);
        } else {
            Observable.just(true).subscribe(action);
            uploadLocation(latitude, longitude);
        }
    }

    public void setCurrentCity(String city){
        this.currentCity = city;
    }

    public void setSavedCity(String city){
        this.savedCity = city;
    }

    public BehaviorSubject<Boolean> getFormValidSubject() {
        return formValidSubject;
    }

    public void searchOrder(final Action1<OrderDetailInfo> action){
        // Trimming rewrites the stored phone, so the trimmed value is also what is sent. The code
        // is sent as entered, even when null or empty.
        if(phone != null){
            phone = phone.trim();
        }
        // An invalid phone stops here with a localized message, and no request is made.
        if(!ValidUtil.phoneNumberValid(phone)){
            error.onNext(getString(R.string.text_error_register_phone_not_valid));
            return;
        }
        Observable<ResponseJson<OrderDetailInfo>> observable = OrderModel.sendOrderToCustomer(phone, code);
        submitRequest(observable, new Action1<ResponseJson<OrderDetailInfo>>() {
            @Override
            public void call(ResponseJson<OrderDetailInfo> orderDetailInfoResponseJson) {
                if (orderDetailInfoResponseJson.isOk()) {
                    action.call(orderDetailInfoResponseJson.data);
                } else {
                    error.onNext(orderDetailInfoResponseJson.msg);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.onNext(getError(throwable));
            }
        });
    }

}
