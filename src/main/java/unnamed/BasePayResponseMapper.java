package unnamed;

import android.app.Activity;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.base.BasePayViewModel;

import rx.functions.Func1;

/**
 * Func1 that maps each ResponseJson to whatever alipayObservable returns for the captured
 * activity.
 */
public final class BasePayResponseMapper implements Func1 {
    private final Activity activity;

    private BasePayResponseMapper(Activity activity2) {
        this.activity = activity2;
    }

    public static Func1 create(Activity activity2) {
        return new BasePayResponseMapper(activity2);
    }

    private static Func1 newInstance(Activity activity2) {
        return new BasePayResponseMapper(activity2);
    }

    @Override
    public Object call(Object obj) {
        // The result is returned as is, typed Object; a non-ResponseJson input throws
        // ClassCastException.
        return BasePayViewModel.alipayObservable(this.activity, (ResponseJson)obj);
    }
}
