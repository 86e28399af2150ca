/*
 * Action1 that routes each value it receives, cast to Throwable, into
 * CommitViewModel.reportLoadError, so one model instance can be given as an Rx error callback.
 */
package unnamed;

import com.caltanix.sommelier.ui.register.model.CommitViewModel;

import rx.functions.Action1;

public final class CommitViewModelErrorAction implements Action1 {
    private final CommitViewModel model;

    private CommitViewModelErrorAction(CommitViewModel model) {
        this.model = model;
    }

    public static Action1 create(CommitViewModel model) {
        return new CommitViewModelErrorAction(model);
    }

    private static Action1 newInstance(CommitViewModel model) {
        return new CommitViewModelErrorAction(model);
    }

    @Override
    public void call(Object value) {
        // A non-Throwable value fails the cast before the model is reached.
        model.reportLoadError((Throwable) value);
    }
}
