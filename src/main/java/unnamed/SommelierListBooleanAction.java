/*
 * Action1 that casts each received value to Boolean and passes it, with the captured activity, to
 * the static SommelierListActivity.callUpdateLoadCount.
 */
package unnamed;

import com.caltanix.sommelier.ui.product.recommend.SommelierListActivity;

import rx.functions.Action1;

public final class SommelierListBooleanAction implements Action1 {
    private final SommelierListActivity activity;

    private SommelierListBooleanAction(SommelierListActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(SommelierListActivity activity) {
        return new SommelierListBooleanAction(activity);
    }

    private static Action1 newInstance(SommelierListActivity activity) {
        return new SommelierListBooleanAction(activity);
    }

    @Override
    public void call(Object value) {
        // The activity goes in as the first argument because the target is a static method, not an
        // instance call.
        SommelierListActivity.callUpdateLoadCount(activity, (Boolean) value);
    }
}
