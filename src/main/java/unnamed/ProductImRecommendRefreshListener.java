/*
 * SwipeRefreshLayout.OnRefreshListener that turns a pull-to-refresh gesture into a call to
 * ProductImRecommendFragment.loadData, using the fragment captured by create on every refresh.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.caltanix.sommelier.ui.product.recommend.fragment.ProductImRecommendFragment;

public final class ProductImRecommendRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final ProductImRecommendFragment fragment;

    private ProductImRecommendRefreshListener(ProductImRecommendFragment fragment) {
        this.fragment = fragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(ProductImRecommendFragment fragment) {
        return new ProductImRecommendRefreshListener(fragment);
    }

    private static SwipeRefreshLayout.OnRefreshListener newInstance(ProductImRecommendFragment fragment) {
        return new ProductImRecommendRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        // Nothing from the layout is passed on, so the fragment alone decides what is loaded.
        fragment.loadData();
    }
}
