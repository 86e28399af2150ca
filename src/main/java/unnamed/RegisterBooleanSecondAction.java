/*
 * Action1 bound to a RegisterActivity that passes each received value, cast to Boolean, to
 * onRegisterSuccess; create fixes the activity for the action's life.
 */
package unnamed;

import com.caltanix.sommelier.ui.register.RegisterActivity;

import rx.functions.Action1;

public final class RegisterBooleanSecondAction implements Action1 {
    private final RegisterActivity activity;

    private RegisterBooleanSecondAction(RegisterActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterActivity activity) {
        return new RegisterBooleanSecondAction(activity);
    }

    private static Action1 newInstance(RegisterActivity activity) {
        return new RegisterBooleanSecondAction(activity);
    }

    @Override
    public void call(Object value) {
        // A non-Boolean value throws ClassCastException before the activity is reached.
        activity.onRegisterSuccess((Boolean) value);
    }
}
