/*
 * OnMoreListener bound to a ProductImRecommendFragment; its onMoreAsked forwards the item count,
 * the items-before-more value and the last visible position to the fragment's onLoadFailed.
 */
package unnamed;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.caltanix.sommelier.ui.product.recommend.fragment.ProductImRecommendFragment;

public final class ProductImRecommendLoadMoreListener implements OnMoreListener {
    private final ProductImRecommendFragment fragment;

    private ProductImRecommendLoadMoreListener(ProductImRecommendFragment fragment) {
        this.fragment = fragment;
    }

    public static OnMoreListener create(ProductImRecommendFragment fragment) {
        return new ProductImRecommendLoadMoreListener(fragment);
    }

    private static OnMoreListener newInstance(ProductImRecommendFragment fragment) {
        return new ProductImRecommendLoadMoreListener(fragment);
    }

    @Override
    public void onMoreAsked(int itemCount, int itemsBeforeMore, int lastVisiblePosition) {
        // The three arguments reach onLoadFailed unchanged and in the order the library supplies
        // them.
        fragment.onLoadFailed(itemCount, itemsBeforeMore, lastVisiblePosition);
    }
}
