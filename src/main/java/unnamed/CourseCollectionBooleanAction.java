/*
 * Action1 bound to a CourseCollectionActivity that passes each received value, cast to Boolean, to
 * updateLoadCount; the activity reference is fixed when create builds the action.
 */
package unnamed;

import com.caltanix.sommelier.ui.promotion.CourseCollectionActivity;

import rx.functions.Action1;

public final class CourseCollectionBooleanAction implements Action1 {
    private final CourseCollectionActivity activity;

    private CourseCollectionBooleanAction(CourseCollectionActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CourseCollectionActivity activity) {
        return new CourseCollectionBooleanAction(activity);
    }

    private static Action1 newInstance(CourseCollectionActivity activity) {
        return new CourseCollectionBooleanAction(activity);
    }

    @Override
    public void call(Object value) {
        // A non-Boolean value throws ClassCastException here rather than inside the activity.
        activity.updateLoadCount((Boolean) value);
    }
}
