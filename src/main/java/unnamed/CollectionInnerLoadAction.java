/*
 * Rx success callback that holds a CollectionViewModel.FavoriteItem and an ObserverAdapter. On
 * each ResponseJson it calls the item's onDeleteResult with both the observer and the response.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.account.favorite.model.CollectionViewModel;

import rx.functions.Action1;

public final class CollectionInnerLoadAction implements Action1<ResponseJson> {
    /**
     * Target of every call, stored as given.
     */
    private final CollectionViewModel.FavoriteItem listener;

    /**
     * Raw-typed ObserverAdapter that this class never calls itself. It is handed to onDeleteResult
     * with each response.
     */
    private final ObserverAdapter observer;

    private CollectionInnerLoadAction(CollectionViewModel.FavoriteItem listener, ObserverAdapter observer) {
        this.listener = listener;
        this.observer = observer;
    }

    /**
     * Both references are stored as given, with no null checks.
     */
    public static Action1<ResponseJson> create(CollectionViewModel.FavoriteItem listener, ObserverAdapter observer) {
        return new CollectionInnerLoadAction(listener, observer);
    }

    private static Action1<ResponseJson> newInstance(CollectionViewModel.FavoriteItem listener, ObserverAdapter observer) {
        return new CollectionInnerLoadAction(listener, observer);
    }

    @Override
    public void call(ResponseJson json) {
        // The observer goes first and the response second.
        listener.onDeleteResult(observer, json);
    }
}
