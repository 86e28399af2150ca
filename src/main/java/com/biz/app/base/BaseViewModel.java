package com.biz.app.base;

import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.biz.app.application.BaseApplication;
import com.biz.http.R;
import com.qiniu.util.TextErrorException;

import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * View model 基类：持有宿主（Activity或Fragment），错误信息经error发给宿主显示
 */
public class BaseViewModel {

    protected Object tag;
    protected final BehaviorSubject<String> error = BehaviorSubject.create();
    protected final CompositeSubscription subscription = new CompositeSubscription();

    public BaseViewModel(Object tag) {
        this.tag = tag;
    }

    public Observable<String> getError() {
        return error;
    }

    /**
     * A BehaviorSubject replays its last value, so a shown message is replaced with an empty one.
     */
    public void clearError() {
        error.onNext("");
    }

    /**
     * TextErrorException already carries text for the user; I/O failures read as a network error.
     */
    public String getError(Throwable throwable) {
        if (throwable instanceof TextErrorException) {
            return throwable.getMessage();
        }
        if (throwable instanceof IOException || TextUtils.isEmpty(throwable.getMessage())) {
            return getString(R.string.text_network_error);
        }
        return throwable.getMessage();
    }

    /**
     * The host activity, or the activity of the host fragment; null when it is not a BaseActivity.
     */
    public BaseActivity getActivity() {
        Object host = tag instanceof Fragment ? ((Fragment) tag).getActivity() : tag;
        return host instanceof BaseActivity ? (BaseActivity) host : null;
    }

    public String getString(@StringRes int resId) {
        return BaseApplication.getAppContext().getString(resId);
    }

    public String getStringValue(String value) {
        return value == null ? "" : value;
    }

    /**
     * 后台线程执行，主线程输出结果；失败时错误信息发到error。A failure reaches the main thread after
     * the values sent before it (a cached value ahead of a failed request still shows).
     */
    public <T> void submitRequest(Observable<T> observable, Action1<? super T> onNext) {
        submitRequest(observable, onNext, throwable -> error.onNext(getError(throwable)));
    }

    public <T> void submitRequest(Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError) {
        subscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(onNext, onError));
    }

    public <T> void submitRequest(Observable<T> observable, Action1<? super T> onNext, Action1<Throwable> onError, Action0 onCompleted) {
        subscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread(), true)
                .subscribe(onNext, onError, onCompleted));
    }

    public void onDestroy() {
        subscription.unsubscribe();
    }
}
