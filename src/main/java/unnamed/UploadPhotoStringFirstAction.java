/*
 * Action1 that casts each received value to String and passes it, with the captured activity, to
 * the static UploadPhotoActivity.notifyCameraUploaded.
 */
package unnamed;

import com.caltanix.sommelier.ui.register.UploadPhotoActivity;

import rx.functions.Action1;

public final class UploadPhotoStringFirstAction implements Action1 {
    private final UploadPhotoActivity activity;

    private UploadPhotoStringFirstAction(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(UploadPhotoActivity activity) {
        return new UploadPhotoStringFirstAction(activity);
    }

    private static Action1 newInstance(UploadPhotoActivity activity) {
        return new UploadPhotoStringFirstAction(activity);
    }

    @Override
    public void call(Object value) {
        // A null passes the cast unchanged, while a non-String throws ClassCastException before
        // the helper runs.
        UploadPhotoActivity.notifyCameraUploaded(activity, (String) value);
    }
}
