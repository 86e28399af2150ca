/*
 * Rx error callback that passes each failure from an Alipay binding stream to the
 * AlipayBindViewModel captured at creation. It does this through the static forwardBindFailure
 * hook, which takes the view model explicitly.
 */
package unnamed;

import com.caltanix.sommelier.ui.account.pay.model.AlipayBindViewModel;

import rx.functions.Action1;

public final class AlipayBindErrorAction implements Action1 {
    private final AlipayBindViewModel model;

    private AlipayBindErrorAction(AlipayBindViewModel alipayBindViewModel) {
        this.model = alipayBindViewModel;
    }

    public static Action1 create(AlipayBindViewModel alipayBindViewModel) {
        return new AlipayBindErrorAction(alipayBindViewModel);
    }

    private static Action1 newInstance(AlipayBindViewModel alipayBindViewModel) {
        return new AlipayBindErrorAction(alipayBindViewModel);
    }

    @Override
    public void call(Object obj) {
        // The cast expects every emission to be a Throwable; any other type raises
        // ClassCastException before the view model is reached.
        AlipayBindViewModel.forwardBindFailure(this.model, (Throwable) obj);
    }
}
