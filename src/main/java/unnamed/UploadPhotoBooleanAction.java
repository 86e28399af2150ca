/*
 * Action1 that casts each received value to Boolean and passes it, with the captured activity, to
 * the static UploadPhotoActivity.notifySubmitSuccess.
 */
package unnamed;

import com.caltanix.sommelier.ui.register.UploadPhotoActivity;

import rx.functions.Action1;

public final class UploadPhotoBooleanAction implements Action1 {
    private final UploadPhotoActivity activity;

    private UploadPhotoBooleanAction(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(UploadPhotoActivity activity) {
        return new UploadPhotoBooleanAction(activity);
    }

    private static Action1 newInstance(UploadPhotoActivity activity) {
        return new UploadPhotoBooleanAction(activity);
    }

    @Override
    public void call(Object value) {
        // A non-Boolean value throws ClassCastException before the static helper runs.
        UploadPhotoActivity.notifySubmitSuccess(activity, (Boolean) value);
    }
}
