/*
 * Reports and clears the Fresco image cache for the settings screen. getCacheSize and clearCache
 * wrap emitCacheSize and emitClearResult in observables and hand them to the inherited
 * submitRequest. The cache-size text is formatted here from the byte count, and errors from both
 * requests are ignored. The public static methods at the end forward to the private handlers.
 */
package com.caltanix.sommelier.ui.setting.model;

import com.biz.app.application.FrescoImageUtil;
import com.biz.app.base.BaseViewModel;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

import unnamed.SettingsViewModelErrorAction;
import unnamed.SettingsViewModelErrorBAction;
import unnamed.SettingsViewModelObjectAction;
import unnamed.SettingsViewModelSubscribeAction;
import unnamed.SettingsViewModelSubscribeBAction;

public class SettingsViewModel extends BaseViewModel {
    public SettingsViewModel(Object sender) {
        super(sender);
    }

    /**
     * Errors go to a handler that ignores them, so on failure the action is simply never called.
     */
    public void getCacheSize(Action1<String> action) {
        submitRequest(Observable.create(SettingsViewModelSubscribeAction.getInstance()), action,
                SettingsViewModelErrorAction.getInstance());
    }

    /**
     * Emits exactly one formatted size string, then completes.
     */
    private static void emitCacheSize(Subscriber<? super String> subscriber) {
        long cacheSize = FrescoImageUtil.getCacheSize();
        String file_size;
        // Integer division sets the unit, so sizes up to exactly 1024 KB stay in K; adding 0.5
        // before rounding to tenths makes exact values come out one tenth higher. Example: 3145728
        // bytes gives 3072 KB, which is above 1024, so M is chosen; 3.0 × 10 + 0.5 = 30.5 rounds
        // to 31, giving "3.1M". 1048576 bytes gives 1024, not above 1024, so "1024.1K"; 0 bytes
        // gives "0.1K".
        if (cacheSize / 1024L > 1024L) {
            file_size =
                    Math.round(cacheSize / 1024.0 / 1024.0 * 10.0 + 0.5) / 10.0 + "M";
        } else {
            file_size = Math.round(cacheSize / 1024.0 * 10.0 + 0.5) / 10.0 + "K";
        }
        subscriber.onNext(file_size);
        subscriber.onCompleted();
    }

    private static void ignoreCacheSizeError(Throwable throwable) {
    }

    /**
     * The emitted Boolean is discarded, and action is passed to submitRequest as its fourth
     * argument.
     */
    public void clearCache(Action0 action) {
        submitRequest(Observable.create(SettingsViewModelSubscribeBAction.getInstance()),
                SettingsViewModelObjectAction.getInstance(), SettingsViewModelErrorBAction
                        .getInstance(), action);
    }

    private static void emitClearResult(Subscriber<? super Boolean> subscriber) {
        // The cache is cleared before emitting, so the single true value means clearCache has
        // already returned.
        FrescoImageUtil.clearCache();
        subscriber.onNext(true);
        subscriber.onCompleted();
    }

    private static void discardValue(Object o) {
    }

    private static void ignoreClearCacheError(Throwable throwable) {
    }

    /**
     * Public static entry points that only forward to the private handlers above.
     */
    public static void ignoreResult(Object o) {
        discardValue(o);
    }

    public static void onCacheSizeError(Throwable throwable) {
        ignoreCacheSizeError(throwable);
    }

    public static void computeCacheSize(Subscriber subscriber) {
        emitCacheSize(subscriber);
    }

    public static void onClearCacheError(Throwable throwable) {
        ignoreClearCacheError(throwable);
    }

    public static void clearCacheAsync(Subscriber subscriber) {
        emitClearResult(subscriber);
    }
}
