/*
 * Action1 that passes each received value to RegisterActivity.requestVerificationCode as a plain
 * Object; create fixes the activity.
 */
package unnamed;

import com.caltanix.sommelier.ui.register.RegisterActivity;

import rx.functions.Action1;

public final class RegisterObjectFirstAction implements Action1 {
    private final RegisterActivity activity;

    private RegisterObjectFirstAction(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterObjectFirstAction(activity);
    }

    private static Action1 newInstance(RegisterActivity activity) {
        return new RegisterObjectFirstAction(activity);
    }

    @Override
    public void call(Object value) {
        // No cast is made, so any value, including null, reaches the activity as it was emitted.
        activity.requestVerificationCode(value);
    }
}
