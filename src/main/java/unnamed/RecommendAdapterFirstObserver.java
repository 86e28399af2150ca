/*
 * ObserverAdapter that takes each onNext value, casts it to Boolean, and passes it together with
 * the captured FavoriteClickListener to that type's static callUnfavoriteResult.
 */
package unnamed;

import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.ui.product.recommend.adapter.BaseRecommendAdapter;

public final class RecommendAdapterFirstObserver implements ObserverAdapter {
    private final BaseRecommendAdapter.FavoriteClickListener target;

    private RecommendAdapterFirstObserver(BaseRecommendAdapter.FavoriteClickListener target) {
        this.target = target;
    }

    public static ObserverAdapter create(BaseRecommendAdapter.FavoriteClickListener target) {
        return new RecommendAdapterFirstObserver(target);
    }

    private static ObserverAdapter newInstance(BaseRecommendAdapter.FavoriteClickListener target) {
        return new RecommendAdapterFirstObserver(target);
    }

    @Override
    public void onNext(Object value) {
        // The static helper takes the listener as its first argument, so the target is reached
        // through FavoriteClickListener rather than by a direct instance call.
        BaseRecommendAdapter.FavoriteClickListener.callUnfavoriteResult(target, (Boolean) value);
    }
}
