/*
 * Action1 bound to a RegisterInfoActivity that passes each received value, cast to Boolean, to
 * onCommitSuccess; create fixes the activity for the action's life.
 */
package unnamed;

import com.caltanix.sommelier.ui.register.RegisterInfoActivity;

import rx.functions.Action1;

public final class RegisterInfoBooleanAction implements Action1 {
    private final RegisterInfoActivity activity;

    private RegisterInfoBooleanAction(RegisterInfoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RegisterInfoActivity activity) {
        return new RegisterInfoBooleanAction(activity);
    }

    private static Action1 newInstance(RegisterInfoActivity activity) {
        return new RegisterInfoBooleanAction(activity);
    }

    @Override
    public void call(Object value) {
        // A non-Boolean value throws ClassCastException before the activity is reached.
        activity.onCommitSuccess((Boolean) value);
    }
}
