/*
 * Rx callback that passes each emitted ResponseJson to BasePayViewModel.handleWeixinResult. Along
 * with it go the view model and a Context, both captured at creation, so the stream only has to
 * carry the response itself.
 */
package unnamed;

import android.content.Context;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.base.BasePayViewModel;

import rx.functions.Action1;

public final class BasePayContextAction implements Action1 {
    /**
     * Set once by create and held for the whole life of this action, so every emission it handles
     * reuses the same Context.
     */
    private final Context context;
    private final BasePayViewModel model;

    private BasePayContextAction(BasePayViewModel basePayViewModel, Context context) {
        this.model = basePayViewModel;
        this.context = context;
    }

    public static Action1 create(BasePayViewModel basePayViewModel, Context context) {
        return new BasePayContextAction(basePayViewModel, context);
    }

    private static Action1 newInstance(BasePayViewModel basePayViewModel, Context context) {
        return new BasePayContextAction(basePayViewModel, context);
    }

    @Override
    public void call(Object obj) {
        // The argument order is model, context, response; the emission must be a ResponseJson or
        // the cast throws ClassCastException.
        BasePayViewModel.handleWeixinResult(this.model, this.context, (ResponseJson)obj);
    }
}
