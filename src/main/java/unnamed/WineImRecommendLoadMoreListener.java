/*
 * OnMoreListener bound to a WineImRecommendFragment; its onMoreAsked forwards the item count, the
 * items-before-more value and the last visible position to the fragment's onLoadFailed.
 */
package unnamed;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.caltanix.sommelier.ui.product.recommend.fragment.WineImRecommendFragment;

public final class WineImRecommendLoadMoreListener implements OnMoreListener {
    private final WineImRecommendFragment fragment;

    private WineImRecommendLoadMoreListener(WineImRecommendFragment fragment) {
        this.fragment = fragment;
    }

    public static OnMoreListener create(WineImRecommendFragment fragment) {
        return new WineImRecommendLoadMoreListener(fragment);
    }

    private static OnMoreListener newInstance(WineImRecommendFragment fragment) {
        return new WineImRecommendLoadMoreListener(fragment);
    }

    @Override
    public void onMoreAsked(int itemCount, int itemsBeforeMore, int lastVisiblePosition) {
        // The three arguments reach onLoadFailed unchanged and in the order the library supplies
        // them.
        fragment.onLoadFailed(itemCount, itemsBeforeMore, lastVisiblePosition);
    }
}
