/*
 * Fetches one course's details for a given rank and course id, and passes either the details or an
 * error message to the CallBack given in the constructor.
 */
package com.caltanix.sommelier.ui.promotion.collect;

import android.content.Context;

import com.biz.app.base.BaseViewModel;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.CourseDetailModel;
import com.caltanix.sommelier.model.entity.CoursesDetails;

import rx.functions.Action1;

public class CourseDetailViewModel extends BaseViewModel {
  private Context context;
  private CallBack callBack;

  /**
   * The tag is cast to Context without a check, so it must be one.
   */
  public CourseDetailViewModel(Object tag, CallBack callBack) {
    super(tag);
    context = (Context) tag;
    this.callBack = callBack;
  }

  public void getCouseDetailInfo(Integer rank, Integer courseId) {
    submitRequest(CourseDetailModel.getCourseDetail(rank, courseId), new Action1<ResponseJson<CoursesDetails>>() {
      @Override public void call(ResponseJson<CoursesDetails> entity) {
        // A not-ok response passes the server's msg; an error passes the throwable's message,
        // which can be null.
        if (entity.isOk()) {
          callBack.CouseDetailViewModelSuccess(entity.data);
        } else {
          callBack.CouseDetailViewModelFailure(entity.msg);
        }
        // The progress dialog is hidden after the callback for a response, but before the callback
        // for an error.
        ProgressDialogUtils.hideProgress();
      }
    }, new Action1<Throwable>() {
      @Override public void call(Throwable throwable) {
        ProgressDialogUtils.hideProgress();
        callBack.CouseDetailViewModelFailure(throwable.getMessage());
      }
    });
  }


  /**
   * For each response or error, the view model calls exactly one of these two methods.
   */
  public interface CallBack {
    void CouseDetailViewModelSuccess(CoursesDetails coursesDetails);

    void CouseDetailViewModelFailure(String msg);

  }
}
