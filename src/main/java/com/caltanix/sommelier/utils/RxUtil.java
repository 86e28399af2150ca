/*
 * Links views to RxJava 1: click turns a view's clicks into an Observable. The other methods
 * return Action1 values that push each emitted item into a view property or a phone call, for use
 * in subscribe.
 */
package com.caltanix.sommelier.utils;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.biz.app.util.Utils;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.Subscriptions;

/**
 * 控件与 Observable 的互转；textChanges 来自 com.biz.app.util.RxUtil
 */
public class RxUtil extends com.biz.app.util.RxUtil {

    /**
     * 每次点击发出被点的控件；取消订阅时移除监听
     */
    public static Observable<View> click(View view) {
        // Each subscription sets its own click listener on the view and so replaces whatever
        // listener was there before. Unsubscribing sets the listener to null.
        return Observable.create(subscriber -> {
            view.setOnClickListener(v -> {
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(v);
                }
            });
            subscriber.add(Subscriptions.create(() -> view.setOnClickListener(null)));
        });
    }

    public static Action1<String> text(TextView view) {
        return view::setText;
    }

    /**
     * 文字按 HTML 显示
     */
    public static Action1<String> html(TextView view) {
        // Uses the one-argument Html.fromHtml, so the text is parsed as HTML before it is shown.
        return s -> view.setText(Html.fromHtml(s));
    }

    public static Action1<Boolean> enabled(View view) {
        return view::setEnabled;
    }

    /**
     * true 显示，false 隐藏（GONE）
     */
    public static Action1<Boolean> visible(View view) {
        // GONE also takes the view out of layout, so it leaves no empty space.
        return visible -> view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 拨打收到的号码
     */
    public static Action1<String> call(Activity activity) {
        return phone -> Utils.callPhone(activity, phone);
    }
}
