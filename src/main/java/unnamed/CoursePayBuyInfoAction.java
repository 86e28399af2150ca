/*
 * Adapts a CoursePayFragment into an RxJava Action1. Each emitted BuyCourseInfo is passed, with
 * the fragment captured at creation, to the static CoursePayFragment.forwardCourseResult.
 */
package unnamed;

import com.caltanix.sommelier.model.entity.BuyCourseInfo;
import com.caltanix.sommelier.ui.order.pay.fragment.CoursePayFragment;

import rx.functions.Action1;

public final class CoursePayBuyInfoAction implements Action1 {
  private final CoursePayFragment fragment;

  private CoursePayBuyInfoAction(CoursePayFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(CoursePayFragment fragment) {
    return new CoursePayBuyInfoAction(fragment);
  }

  private static Action1 createPrivate(CoursePayFragment fragment) {
    return new CoursePayBuyInfoAction(fragment);
  }

  @Override
  public void call(Object value) {
    // A value that is not a BuyCourseInfo throws ClassCastException here, and a null value passes
    // the cast unchanged.
    CoursePayFragment.forwardCourseResult(this.fragment, (BuyCourseInfo)value);
  }
}
