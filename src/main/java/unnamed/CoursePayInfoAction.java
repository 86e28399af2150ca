/*
 * RxJava callback bound to a CoursePayFragment. Each emitted BuyCourseInfo goes, with that
 * fragment, to the static CoursePayFragment.forwardCourseLoaded.
 */
package unnamed;

import com.caltanix.sommelier.model.entity.BuyCourseInfo;
import com.caltanix.sommelier.ui.order.pay.fragment.CoursePayFragment;

import rx.functions.Action1;

public final class CoursePayInfoAction implements Action1 {
  private final CoursePayFragment fragment;

  private CoursePayInfoAction(CoursePayFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CoursePayFragment fragment) {
    return new CoursePayInfoAction(fragment);
  }

  private static Action1 createPrivate(CoursePayFragment fragment) {
    return new CoursePayInfoAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A value that is not a BuyCourseInfo throws ClassCastException before the fragment is
    // reached.
    CoursePayFragment.forwardCourseLoaded(this.fragment, (BuyCourseInfo)value);
  }
}
