/*
 * Serves as a popup window base that binds RxJava observables to the Activity passed as its
 * context and collects the resulting subscriptions. It shows any error as a short Toast with the
 * error's message.
 */
package com.caltanix.sommelier.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import rx.Observable;
import rx.android.app.AppObservable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class RxBasePopupWindow extends PopupWindow implements View.OnClickListener {

  protected Context context;
  /**
   * Holds every subscription made by bindUi and bindData, so unsubscribing it cancels them all at
   * once.
   */
  public final CompositeSubscription subscription = new CompositeSubscription();

  public RxBasePopupWindow(Context context) {
    super(context);
    this.context = context;
  }

  /**
   * 隐藏虚拟软键盘
   */
  public void dismissKeyboard() {
    // The context is cast to Activity. Any exception, such as one caused by having no focused
    // view, is swallowed, so the call then does nothing.
    try {
      ((Activity) context).getCurrentFocus().clearFocus();
      InputMethodManager mgr = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
      mgr.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    } catch (Exception e) {

    }
  }

  public <T> void bindUi(Observable<T> observable, Action1<? super T> next) {
    // bindActivity delivers results on the main thread and only while the Activity is alive.
    subscription.add(AppObservable.bindActivity((Activity) context, observable).subscribe(next,
        (Throwable throwable) -> Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show()));
  }

  public <T> void bindData(Observable<T> observable, Action1<? super T> next) {
    // Unlike bindUi, this subscribes on the io scheduler, so the work runs off the main thread.
    subscription.add(AppObservable.bindActivity((Activity) context, observable.subscribeOn(Schedulers.io())).subscribe(next,
        (Throwable throwable) -> Toast.makeText((Activity) context, throwable.getMessage(), Toast.LENGTH_SHORT).show()));
  }

  /**
   * Empty by default, for subclasses to override.
   */
  @Override
  public void onClick(View v) {

  }

}
