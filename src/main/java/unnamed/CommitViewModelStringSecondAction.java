/*
 * Action1 that feeds each received value, cast to String, into CommitViewModel.updateIdCard; the
 * model is fixed by create and reused on every call.
 */
package unnamed;

import com.caltanix.sommelier.ui.register.model.CommitViewModel;

import rx.functions.Action1;

public final class CommitViewModelStringSecondAction implements Action1 {
    private final CommitViewModel model;

    private CommitViewModelStringSecondAction(CommitViewModel model) {
        this.model = model;
    }

    public static Action1 create(CommitViewModel model) {
        return new CommitViewModelStringSecondAction(model);
    }

    private static Action1 newInstance(CommitViewModel model) {
        return new CommitViewModelStringSecondAction(model);
    }

    @Override
    public void call(Object value) {
        // A null passes the cast and reaches the model unchanged, while a non-String throws
        // ClassCastException.
        model.updateIdCard((String) value);
    }
}
