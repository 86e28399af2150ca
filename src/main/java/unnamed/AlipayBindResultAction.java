/*
 * Rx success callback that hands each ResponseJson from an Alipay binding request to the
 * AlipayBindViewModel captured at creation. It calls the static forwardBindResult hook with that
 * model as the first argument.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.account.pay.model.AlipayBindViewModel;

import rx.functions.Action1;

public final class AlipayBindResultAction implements Action1 {
    private final AlipayBindViewModel model;

    private AlipayBindResultAction(AlipayBindViewModel alipayBindViewModel) {
        this.model = alipayBindViewModel;
    }

    public static Action1 create(AlipayBindViewModel alipayBindViewModel) {
        return new AlipayBindResultAction(alipayBindViewModel);
    }

    private static Action1 newInstance(AlipayBindViewModel alipayBindViewModel) {
        return new AlipayBindResultAction(alipayBindViewModel);
    }

    @Override
    public void call(Object obj) {
        // Emissions must be ResponseJson instances; any other type fails this cast with
        // ClassCastException and forwardBindResult is never called.
        AlipayBindViewModel.forwardBindResult(this.model, (ResponseJson)obj);
    }
}
