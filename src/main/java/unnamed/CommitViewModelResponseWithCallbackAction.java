package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.register.model.CommitViewModel;

import rx.functions.Action1;

/**
 * Action that carries a second Action1 alongside the model and hands both, with each response, to
 * onCommitResponse.
 */
public final class CommitViewModelResponseWithCallbackAction implements Action1 {
    private final CommitViewModel model;
    private final Action1 action;

    private CommitViewModelResponseWithCallbackAction(CommitViewModel model, Action1 action) {
        this.model = model;
        this.action = action;
    }

    public static Action1 create(CommitViewModel model, Action1 action) {
        return new CommitViewModelResponseWithCallbackAction(model, action);
    }

    private static Action1 newInstance(CommitViewModel model, Action1 action) {
        return new CommitViewModelResponseWithCallbackAction(model, action);
    }

    @Override
    public void call(Object value) {
        // The captured action goes before the response, matching the parameter order of
        // onCommitResponse.
        model.onCommitResponse(action, (ResponseJson) value);
    }
}
