/*
 * Action1 that passes each received value, cast to Boolean, to
 * WineImRecommendFragment.showRefreshResult; WineImRecommendSecondAction binds the same fragment
 * to updateLoadCount.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.recommend.fragment.WineImRecommendFragment;

import rx.functions.Action1;

public final class WineImRecommendFirstAction implements Action1 {
    private final WineImRecommendFragment fragment;

    private WineImRecommendFirstAction(WineImRecommendFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(WineImRecommendFragment fragment) {
        return new WineImRecommendFirstAction(fragment);
    }

    private static Action1 newInstance(WineImRecommendFragment fragment) {
        return new WineImRecommendFirstAction(fragment);
    }

    @Override
    public void call(Object value) {
        // A non-Boolean value throws ClassCastException before the fragment sees it.
        fragment.showRefreshResult((Boolean) value);
    }
}
