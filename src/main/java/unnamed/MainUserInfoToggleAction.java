/*
 * Rx callback that pairs a UserInfo captured at creation with each emitted Boolean and passes both
 * to MainActivity.onLocationUploaded.
 */
package unnamed;

import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.ui.home.MainActivity;

import rx.functions.Action1;

public final class MainUserInfoToggleAction implements Action1 {
    private final MainActivity activity;
    /**
     * Held for the life of the action, so every emission is reported against this same UserInfo
     * object, not whatever the activity holds later.
     */
    private final UserInfo info;

    private MainUserInfoToggleAction(MainActivity mainActivity, UserInfo userInfo) {
        this.activity = mainActivity;
        this.info = userInfo;
    }

    public static Action1 create(MainActivity mainActivity, UserInfo userInfo) {
        return new MainUserInfoToggleAction(mainActivity, userInfo);
    }

    private static Action1 newInstance(MainActivity mainActivity, UserInfo userInfo) {
        return new MainUserInfoToggleAction(mainActivity, userInfo);
    }

    @Override
    public void call(Object obj) {
        // The UserInfo goes first and the Boolean second; a non-Boolean emission fails the cast
        // with ClassCastException.
        this.activity.onLocationUploaded(this.info, (Boolean) obj);
    }
}
