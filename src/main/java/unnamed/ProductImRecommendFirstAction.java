/*
 * Action1 that passes each received value, cast to Boolean, to
 * ProductImRecommendFragment.showRefreshResult; the Second and Third actions bind the same
 * fragment to updateLoadCount and showLoadResult.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.recommend.fragment.ProductImRecommendFragment;

import rx.functions.Action1;

public final class ProductImRecommendFirstAction implements Action1 {
    private final ProductImRecommendFragment fragment;

    private ProductImRecommendFirstAction(ProductImRecommendFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(ProductImRecommendFragment fragment) {
        return new ProductImRecommendFirstAction(fragment);
    }

    private static Action1 newInstance(ProductImRecommendFragment fragment) {
        return new ProductImRecommendFirstAction(fragment);
    }

    @Override
    public void call(Object value) {
        // A non-Boolean value throws ClassCastException before the fragment sees it.
        fragment.showRefreshResult((Boolean) value);
    }
}
