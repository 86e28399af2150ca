/*
 * Action1 that casts each received value to String and passes it, with the captured activity, to
 * the static UploadPhotoActivity.notifyGalleryUploaded.
 */
package unnamed;

import com.caltanix.sommelier.ui.register.UploadPhotoActivity;

import rx.functions.Action1;

public final class UploadPhotoStringSecondAction implements Action1 {
    private final UploadPhotoActivity activity;

    private UploadPhotoStringSecondAction(UploadPhotoActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(UploadPhotoActivity activity) {
        return new UploadPhotoStringSecondAction(activity);
    }

    private static Action1 newInstance(UploadPhotoActivity activity) {
        return new UploadPhotoStringSecondAction(activity);
    }

    @Override
    public void call(Object value) {
        // A null passes the cast unchanged, while a non-String throws ClassCastException before
        // the helper runs.
        UploadPhotoActivity.notifyGalleryUploaded(activity, (String) value);
    }
}
