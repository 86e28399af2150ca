/*
 * Action1 bound to one CommitViewModel that passes each received value, cast to ResponseJson, to
 * applyFavorInfo; create is the public way to build it because the constructor is private.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.ui.register.model.CommitViewModel;

import rx.functions.Action1;

public final class CommitViewModelResponseAction implements Action1 {
    private final CommitViewModel model;

    private CommitViewModelResponseAction(CommitViewModel model) {
        this.model = model;
    }

    public static Action1 create(CommitViewModel model) {
        return new CommitViewModelResponseAction(model);
    }

    private static Action1 newInstance(CommitViewModel model) {
        return new CommitViewModelResponseAction(model);
    }

    @Override
    public void call(Object value) {
        // The cast lets null through but throws ClassCastException for any other type.
        model.applyFavorInfo((ResponseJson) value);
    }
}
