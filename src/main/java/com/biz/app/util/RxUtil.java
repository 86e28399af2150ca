/*
 * Adapts a TextView's text changes to an RxJava Observable that never completes, and each
 * subscriber gets its own TextWatcher.
 */
package com.biz.app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * 控件事件转成 Observable
 */
public class RxUtil {

    /**
     * 订阅时先发出当前文字，之后每次改动发出新文字；取消订阅时移除监听
     */
    public static Observable<String> textChanges(TextView view) {
        return Observable.create(subscriber -> {
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Guards against edits that reach the watcher after the subscriber has
                    // unsubscribed.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(s.toString());
                    }
                }
            };
            view.addTextChangedListener(watcher);
            // The removal is registered before the first onNext, so a subscriber that unsubscribes
            // while handling the initial text still detaches the watcher. Subscribing and
            // unsubscribing both touch the view, so they belong on the main thread.
            subscriber.add(Subscriptions.create(() -> view.removeTextChangedListener(watcher)));
            subscriber.onNext(view.getText().toString());
        });
    }
}
