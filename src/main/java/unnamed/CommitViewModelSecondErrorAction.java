/*
 * Action1 that hands each received value, cast to Throwable, to CommitViewModel.onCommitError,
 * keeping the model given to create for its whole life.
 */
package unnamed;

import com.caltanix.sommelier.ui.register.model.CommitViewModel;

import rx.functions.Action1;

public final class CommitViewModelSecondErrorAction implements Action1 {
    private final CommitViewModel model;

    private CommitViewModelSecondErrorAction(CommitViewModel model) {
        this.model = model;
    }

    public static Action1 create(CommitViewModel model) {
        return new CommitViewModelSecondErrorAction(model);
    }

    private static Action1 newInstance(CommitViewModel model) {
        return new CommitViewModelSecondErrorAction(model);
    }

    @Override
    public void call(Object value) {
        // This differs from CommitViewModelErrorAction only in the target: onCommitError instead
        // of reportLoadError.
        model.onCommitError((Throwable) value);
    }
}
