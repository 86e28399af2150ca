/*
 * Action1 that passes each received value, cast to Boolean, to
 * WineImRecommendFragment.updateLoadCount; the fragment is fixed when create builds the action.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.recommend.fragment.WineImRecommendFragment;

import rx.functions.Action1;

public final class WineImRecommendSecondAction implements Action1 {
    private final WineImRecommendFragment fragment;

    private WineImRecommendSecondAction(WineImRecommendFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(WineImRecommendFragment fragment) {
        return new WineImRecommendSecondAction(fragment);
    }

    private static Action1 newInstance(WineImRecommendFragment fragment) {
        return new WineImRecommendSecondAction(fragment);
    }

    @Override
    public void call(Object value) {
        // A non-Boolean value throws ClassCastException before the fragment sees it.
        fragment.updateLoadCount((Boolean) value);
    }
}
