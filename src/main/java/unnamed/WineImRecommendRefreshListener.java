/*
 * SwipeRefreshLayout.OnRefreshListener that turns a pull-to-refresh gesture into a call to
 * WineImRecommendFragment.loadData, using the fragment captured by create on every refresh.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.caltanix.sommelier.ui.product.recommend.fragment.WineImRecommendFragment;

public final class WineImRecommendRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final WineImRecommendFragment fragment;

    private WineImRecommendRefreshListener(WineImRecommendFragment fragment) {
        this.fragment = fragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(WineImRecommendFragment fragment) {
        return new WineImRecommendRefreshListener(fragment);
    }

    private static SwipeRefreshLayout.OnRefreshListener newInstance(WineImRecommendFragment fragment) {
        return new WineImRecommendRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        // Nothing from the layout is passed on, so the fragment alone decides what is loaded.
        fragment.loadData();
    }
}
