/*
 * Implements ConsigneeAddressViewModel.SaveCallback by handing each saved ConsigneeAddressInfo to
 * EditConsigneeAddressActivity.returnResult on the activity captured at creation.
 */
package unnamed;

import com.caltanix.sommelier.model.entity.ConsigneeAddressInfo;
import com.caltanix.sommelier.ui.account.address.ConsigneeAddressViewModel;
import com.caltanix.sommelier.ui.account.address.EditConsigneeAddressActivity;

public final class ConsigneeInfoListener implements ConsigneeAddressViewModel.SaveCallback {
    /**
     * Strong reference to the activity, held for as long as this callback is held.
     */
    private final EditConsigneeAddressActivity activity;

    private ConsigneeInfoListener(EditConsigneeAddressActivity activity) {
        this.activity = activity;
    }

    /**
     * Returned as the SaveCallback interface, because the constructor is private.
     */
    public static ConsigneeAddressViewModel.SaveCallback create(EditConsigneeAddressActivity activity) {
        return new ConsigneeInfoListener(activity);
    }

    private static ConsigneeAddressViewModel.SaveCallback newInstance(EditConsigneeAddressActivity activity) {
        return new ConsigneeInfoListener(activity);
    }

    @Override
    public void onAddressSaved(ConsigneeAddressInfo item) {
        // The saved item is passed on unchanged and unchecked.
        activity.returnResult(item);
    }
}
