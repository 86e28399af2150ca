package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.account.favorite.model.CollectionViewModel;

import rx.functions.Action1;

/**
 * Error callback that sends each failure to CollectionViewModel.emitFailure. Only the observer is
 * kept; no model, adapter or position is kept.
 */
public final class CollectionErrorAction implements Action1<Throwable> {

    private final ObserverAdapter observer;

    private CollectionErrorAction(ObserverAdapter observer) {
        this.observer = observer;
    }

    public static Action1<Throwable> create(ObserverAdapter observer) {
        return new CollectionErrorAction(observer);
    }

    private static Action1<Throwable> newInstance(ObserverAdapter observer) {
        return new CollectionErrorAction(observer);
    }

    @Override
    public void call(Throwable throwable) {
        // The same observer receives every error this action is given.
        CollectionViewModel.emitFailure(observer, throwable);
    }
}
