/*
 * Action1 that passes each received value to RegisterActivity.submitRegister as a plain Object;
 * create fixes the activity.
 */
package unnamed;

import com.caltanix.sommelier.ui.register.RegisterActivity;

import rx.functions.Action1;

public final class RegisterObjectSecondAction implements Action1 {
    private final RegisterActivity activity;

    private RegisterObjectSecondAction(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterObjectSecondAction(activity);
    }

    private static Action1 newInstance(RegisterActivity activity) {
        return new RegisterObjectSecondAction(activity);
    }

    @Override
    public void call(Object value) {
        // No cast is made, so any value, including null, reaches the activity as it was emitted.
        activity.submitRegister(value);
    }
}
