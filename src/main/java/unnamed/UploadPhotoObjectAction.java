/*
 * Action1 that passes each received value uncast, with the captured activity, to the static
 * UploadPhotoActivity.notifySubmitPhoto.
 */
package unnamed;

import com.caltanix.sommelier.ui.register.UploadPhotoActivity;

import rx.functions.Action1;

public final class UploadPhotoObjectAction implements Action1 {
    private final UploadPhotoActivity activity;

    private UploadPhotoObjectAction(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(UploadPhotoActivity activity) {
        return new UploadPhotoObjectAction(activity);
    }

    private static Action1 newInstance(UploadPhotoActivity activity) {
        return new UploadPhotoObjectAction(activity);
    }

    @Override
    public void call(Object value) {
        // No cast is made, so any value, including null, reaches the helper as it was emitted.
        UploadPhotoActivity.notifySubmitPhoto(activity, value);
    }
}
