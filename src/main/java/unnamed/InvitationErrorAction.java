/*
 * Rx error callback that passes each Throwable to InvitationViewModel.onRulesError on the model
 * captured at creation.
 */
package unnamed;

import com.caltanix.sommelier.ui.account.invitation.InvitationViewModel;

import rx.functions.Action1;

public final class InvitationErrorAction implements Action1<Throwable> {
    private final InvitationViewModel model;

    private InvitationErrorAction(InvitationViewModel model) {
        this.model = model;
    }

    /**
     * Public factory returning the Action1 interface, because the constructor is private.
     */
    public static Action1<Throwable> create(InvitationViewModel model) {
        return new InvitationErrorAction(model);
    }

    private static Action1<Throwable> newInstance(InvitationViewModel model) {
        return new InvitationErrorAction(model);
    }

    @Override
    public void call(Throwable throwable) {
        // The Throwable is forwarded unchanged.
        model.onRulesError(throwable);
    }
}
