/*
 * Rx success callback that binds a CollectionViewModel, a BaseCollectionListAdapter, a list
 * position and an ObserverAdapter. It passes each ResponseJson, together with those values, to the
 * model's applyResult.
 */
package unnamed;

import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.account.favorite.adapter.BaseCollectionListAdapter;
import com.caltanix.sommelier.ui.account.favorite.model.CollectionViewModel;

import rx.functions.Action1;

public final class CollectionLoadAction implements Action1<ResponseJson> {
    private final CollectionViewModel model;

    private final BaseCollectionListAdapter adapter;

    /**
     * Captured when the action is built and final, so every response this instance handles uses
     * the same index, even if the adapter's items shift in between.
     */
    private final int position;

    /**
     * Raw-typed observer that this class never calls itself. It is only handed on to applyResult.
     */
    private final ObserverAdapter observer;

    private CollectionLoadAction(CollectionViewModel model, BaseCollectionListAdapter adapter, int position, ObserverAdapter observer) {
        this.model = model;
        this.adapter = adapter;
        this.position = position;
        this.observer = observer;
    }

    /**
     * Arguments are stored as given, with no null or range checks.
     */
    public static Action1<ResponseJson> create(CollectionViewModel model, BaseCollectionListAdapter adapter, int position, ObserverAdapter observer) {
        return new CollectionLoadAction(model, adapter, position, observer);
    }

    private static Action1<ResponseJson> newInstance(CollectionViewModel model, BaseCollectionListAdapter adapter, int position, ObserverAdapter observer) {
        return new CollectionLoadAction(model, adapter, position, observer);
    }

    @Override
    public void call(ResponseJson json) {
        // Argument order is adapter, position and observer, then the response last. The model is
        // the receiver, not an argument.
        model.applyResult(adapter, position, observer, json);
    }
}
