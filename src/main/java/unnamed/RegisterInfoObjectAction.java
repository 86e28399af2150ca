/*
 * Action1 that passes each received value to RegisterInfoActivity.submitInfo as a plain Object;
 * create fixes the activity.
 */
package unnamed;

import com.caltanix.sommelier.ui.register.RegisterInfoActivity;

import rx.functions.Action1;

public final class RegisterInfoObjectAction implements Action1 {
    private final RegisterInfoActivity activity;

    private RegisterInfoObjectAction(RegisterInfoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterInfoActivity activity) {
        return new RegisterInfoObjectAction(activity);
    }

    private static Action1 newInstance(RegisterInfoActivity activity) {
        return new RegisterInfoObjectAction(activity);
    }

    @Override
    public void call(Object value) {
        // No cast is made, so any value, including null, reaches the activity as it was emitted.
        activity.submitInfo(value);
    }
}
