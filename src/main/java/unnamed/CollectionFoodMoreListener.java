/*
 * Bridges the list's OnMoreListener callback to CollectionFoodFragment.loadMore on the fragment
 * held from creation.
 */
package unnamed;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.caltanix.sommelier.ui.account.favorite.fragment.CollectionFoodFragment;

public final class CollectionFoodMoreListener implements OnMoreListener {

    private final CollectionFoodFragment fragment;

    private CollectionFoodMoreListener(CollectionFoodFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returned as the plain OnMoreListener interface, since the constructor is private.
     */
    public static OnMoreListener create(CollectionFoodFragment fragment) {
        return new CollectionFoodMoreListener(fragment);
    }

    private static OnMoreListener newInstance(CollectionFoodFragment fragment) {
        return new CollectionFoodMoreListener(fragment);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
        // All three counts from the list are forwarded in the same order, unchanged and unchecked.
        fragment.loadMore(overallItemsCount, itemsBeforeMore, maxLastVisiblePosition);
    }
}
