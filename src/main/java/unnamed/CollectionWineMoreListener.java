/*
 * Bridges the list's OnMoreListener callback to CollectionWineFragment.loadMore on the fragment
 * held from creation.
 */
package unnamed;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.caltanix.sommelier.ui.account.favorite.fragment.CollectionWineFragment;

public final class CollectionWineMoreListener implements OnMoreListener {

    private final CollectionWineFragment fragment;

    private CollectionWineMoreListener(CollectionWineFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returned as the plain OnMoreListener interface, since the constructor is private.
     */
    public static OnMoreListener create(CollectionWineFragment fragment) {
        return new CollectionWineMoreListener(fragment);
    }

    private static OnMoreListener newInstance(CollectionWineFragment fragment) {
        return new CollectionWineMoreListener(fragment);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // All three counts from the list are forwarded in the same order, unchanged and unchecked.
        fragment.loadMore(overallItemsCount, itemsBeforeMore, maxLastVisiblePosition);
    }
}
