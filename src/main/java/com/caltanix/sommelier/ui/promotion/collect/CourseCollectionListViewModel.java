/*
 * Loads pages of the user's course favorites into a RecyclerView adapter and tells the caller,
 * through a Boolean callback, whether any items came back. refresh() always asks for page 1 and
 * replaces the adapter's list, while LoadMore() appends the requested page. Both keep the last
 * response so that getPage() can work out the next page number. setAdapter() should be called
 * before LoadMore(), because LoadMore() calls the adapter directly, while refresh() skips the list
 * update when no adapter is set.
 */
package com.caltanix.sommelier.ui.promotion.collect;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewModel;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.CourseCollectionModel;
import com.caltanix.sommelier.model.entity.CourseCollectionList;

import rx.Observable;
import rx.functions.Action1;

/**
 * 课程收藏
 */
public class CourseCollectionListViewModel extends BaseViewModel {

  protected BaseRecyclerViewAdapter adapter;
  private CourseCollectionList courseCollectionList;

  public CourseCollectionListViewModel(Object tag) {
    super(tag);
  }

  public void setAdapter(BaseRecyclerViewAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * onNext receives true only when the response is ok and holds a non-empty item list; a not-ok
   * response or an error gives false. Every path hides the progress dialog except an ok response
   * with no adapter set.
   */
  public void refresh(final Action1<Boolean> onNext) {
    submitRequest(CourseCollectionModel.setCourseCollectionData(1), new Action1<ResponseJson<CourseCollectionList>>() {
      @Override public void call(ResponseJson<CourseCollectionList> entity) {
        if (entity.isOk()) {
          if (adapter != null) {
            if (entity.data != null) {
              adapter.setList(entity.data.getItems());
            }
            // This is stored only when an adapter exists, so without one getPage() keeps returning
            // the value from the previous response.
            courseCollectionList = entity.data;
            ProgressDialogUtils.hideProgress();
          }
          // Observable.just(...).subscribe(onNext) hands the single value to onNext at once, on
          // the current thread.
          Observable.just(entity.data != null && entity.data.getItems() != null && entity.data.getItems().size() != 0).subscribe(onNext);
        } else {
          Observable.just(false).subscribe(onNext);
          ProgressDialogUtils.hideProgress();
        }
      }
    }, new Action1<Throwable>() {
      @Override public void call(Throwable throwable) {
        Observable.just(false).subscribe(onNext);
        ProgressDialogUtils.hideProgress();
      }
    });
  }


  /**
   * page normally comes from getPage(); after refresh() has stored curPage 1, it is 2.
   */
  public void LoadMore(final Action1<Boolean> onNext, int page) {
    submitRequest(CourseCollectionModel.setCourseCollectionData(page), new Action1<ResponseJson<CourseCollectionList>>() {
      @Override public void call(ResponseJson<CourseCollectionList> entity) {
        if (entity.isOk()) {
          if (entity.data != null) {
            adapter.addList(entity.data.getItems());
          }
          // This is stored even when data is null, and a null value makes getPage() return 1
          // again.
          courseCollectionList = entity.data;
          // Reports true only for a non-null page that holds at least one item.
          Observable.just(entity.data != null && entity.data.getItems().size() > 0).subscribe(onNext);
        } else {
          Observable.just(false).subscribe(onNext);
        }
      }
    }, new Action1<Throwable>() {
      @Override public void call(Throwable throwable) {
        Observable.just(false).subscribe(onNext);
      }
    });
  }

  /**
   * Returns the page after the one stored by refresh() or LoadMore(). For example, curPage 1
   * gives 2, and nothing stored gives 1.
   */
  public int getPage() {
    return courseCollectionList != null ? courseCollectionList.getCurPage() + 1 : 1;
  }
}
