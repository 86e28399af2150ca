/*
 * Sends requests to add or remove a course favorite and reports each outcome to the CallBack
 * passed in the constructor. Success carries the caller's position and a type code: 0 means added,
 * 1 means removed by getCourseDelete, and 2 means removed by getCourseListDelete. Failure carries
 * only a type code, so one listener can serve all three methods.
 */
package com.caltanix.sommelier.ui.promotion.collect;

import android.content.Context;

import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.CollectionModel;

import rx.functions.Action1;

public class CourseCollectViewModel extends BaseViewModel {

  private CallBack callBack;
  private Context context;

  /**
   * The tag is cast to Context, so it must be a Context, such as the calling activity, or the
   * constructor throws ClassCastException.
   */
  public CourseCollectViewModel(Object tag, CallBack callBack) {
    super(tag);
    this.callBack = callBack;
    context = (Context) tag;
  }

  /**
   * 课程添加收藏
   */
  public void getCourseCollect(String courseId, final int position) {
    // An ok response reports success with type 0, while a not-ok response and a thrown error both
    // report failure(0), so the listener sees the two failure paths the same way.
    submitRequest(CollectionModel.setCourseCollect(courseId), new Action1<ResponseJson<Integer>>() {
      @Override public void call(ResponseJson<Integer> entity) {
        if (entity.isOk()) {
          callBack.success(position, 0);
        } else {
          callBack.failure(0);
        }
      }
    }, new Action1<Throwable>() {
      @Override public void call(Throwable throwable) {
        callBack.failure(0);
      }
    });
  }

  /**
   * 课程取消收藏
   */
  public void getCourseDelete(int collectionId, final int position) {
    // The int collectionId goes to the same setCourseDelete call that getCourseListDelete uses;
    // the outcome is success(position, 1) or failure(1).
    submitRequest(CollectionModel.setCourseDelete(collectionId), new Action1<ResponseJson<Integer>>() {
      @Override public void call(ResponseJson<Integer> entity) {
        if (entity.isOk()) {
          callBack.success(position, 1);
        } else {
          callBack.failure(1);
        }
      }
    }, new Action1<Throwable>() {
      @Override public void call(Throwable throwable) {
        callBack.failure(1);
      }
    });
  }

  /**
   * 课程取消收藏
   */
  public void getCourseListDelete(long collectionId, final int position) {
    submitRequest(CollectionModel.setCourseDelete(collectionId), new Action1<ResponseJson<Integer>>() {
      @Override public void call(ResponseJson<Integer> entity) {
        // This variant also requires code 0 and reports success with type 2, but its failures
        // share type 1 with getCourseDelete, so a listener cannot tell the two removals apart on
        // failure.
        if (entity.isOk() && entity.code==0) {
          callBack.success(position, 2);
        } else {
          callBack.failure(1);
        }
      }
    }, new Action1<Throwable>() {
      @Override public void call(Throwable throwable) {
        callBack.failure(1);
      }
    });
  }


  /**
   * The methods above pass 0, 1 or 2 as the type to success, and 0 or 1 as the type to failure.
   */
  public interface CallBack {
    void success(int position, int type);

    void failure(int type);
  }
}
