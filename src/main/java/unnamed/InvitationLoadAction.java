/*
 * Rx success callback that passes each ResponseJson to InvitationViewModel.applyRules on the model
 * captured at creation.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.account.invitation.InvitationViewModel;

import rx.functions.Action1;

public final class InvitationLoadAction implements Action1<ResponseJson> {
    private final InvitationViewModel model;

    private InvitationLoadAction(InvitationViewModel model) {
        this.model = model;
    }

    /**
     * Public factory returning the Action1 interface, because the constructor is private.
     */
    public static Action1<ResponseJson> create(InvitationViewModel model) {
        return new InvitationLoadAction(model);
    }

    private static Action1<ResponseJson> newInstance(InvitationViewModel model) {
        return new InvitationLoadAction(model);
    }

    @Override
    public void call(ResponseJson json) {
        // The response is forwarded unchanged, with no null check.
        model.applyRules(json);
    }
}
