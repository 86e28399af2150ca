package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.account.favorite.adapter.BaseCollectionListAdapter;

/**
 * Observer that forwards each Boolean to CollectionRemoveListener.onRemoveResult with the listener
 * captured at creation.
 */
public final class CollectionAdapterObserver implements ObserverAdapter<Boolean> {

    private final BaseCollectionListAdapter.CollectionRemoveListener listener;

    private CollectionAdapterObserver(BaseCollectionListAdapter.CollectionRemoveListener listener) {
        this.listener = listener;
    }

    public static ObserverAdapter<Boolean> create(BaseCollectionListAdapter.CollectionRemoveListener listener) {
        return new CollectionAdapterObserver(listener);
    }

    private static ObserverAdapter<Boolean> newInstance(BaseCollectionListAdapter.CollectionRemoveListener listener) {
        return new CollectionAdapterObserver(listener);
    }

    @Override
    public void onNext(Boolean result) {
        // The result is passed as is, with no null check, so a null Boolean reaches onRemoveResult.
        listener.onRemoveResult(result);
    }
}
