/*
 * Rx mapping function that, for each ResponseJson, returns the result of
 * BasePayViewModel.alipayObservable built with the Activity captured at creation.
 */
package unnamed;

import android.app.Activity;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.base.BasePayViewModel;

import rx.functions.Func1;

public final class BasePayResponseMapper implements Func1 {
    private final Activity activity;

    private BasePayResponseMapper(Activity activity) {
        this.activity = activity;
    }

    public static Func1 create(Activity activity) {
        return new BasePayResponseMapper(activity);
    }

    private static Func1 newInstance(Activity activity) {
        return new BasePayResponseMapper(activity);
    }

    @Override
    public Object call(Object obj) {
        // Whatever alipayObservable returns becomes this function's output unchanged; a
        // non-ResponseJson input throws ClassCastException here.
        return BasePayViewModel.alipayObservable(this.activity, (ResponseJson)obj);
    }
}
