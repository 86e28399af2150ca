package unnamed;

import com.caltanix.sommelier.ui.account.address.ConsigneeAddressViewModel;

import rx.functions.Action1;

/**
 * Rx error callback that routes every failure to ConsigneeAddressViewModel.onDeleteError,
 * always with the model captured at creation.
 */
public final class ConsigneeErrorAction implements Action1<Throwable> {
    private final ConsigneeAddressViewModel model;

    private ConsigneeErrorAction(ConsigneeAddressViewModel model) {
        this.model = model;
    }

    public static Action1<Throwable> create(ConsigneeAddressViewModel model) {
        return new ConsigneeErrorAction(model);
    }

    private static Action1<Throwable> newInstance(ConsigneeAddressViewModel model) {
        return new ConsigneeErrorAction(model);
    }

    @Override
    public void call(Throwable throwable) {
        model.onDeleteError(throwable);
    }
}
