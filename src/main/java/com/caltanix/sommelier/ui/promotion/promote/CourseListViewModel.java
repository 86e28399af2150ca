/*
 * Loads pages of a course list for a given level through CourseListModel and feeds them to an
 * adapter that setAdapter supplies beforehand. Each load goes through submitRequest and reports a
 * Boolean to the caller's callback. loadFirstPage replaces the adapter's list and ranks, while
 * loadNextPage appends items. Both store the latest response data in rankInfo, which
 * getNextPageNumber reads, so next-page numbers only move past 1 once a page has been stored.
 */
package com.caltanix.sommelier.ui.promotion.promote;

import android.content.Context;

import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.CourseListModel;
import com.caltanix.sommelier.model.entity.SommelierRankInfo;
import com.caltanix.sommelier.ui.promotion.adapter.CourseListAdapter;

import rx.Observable;
import rx.functions.Action1;

/**
 * 列表
 */
public class CourseListViewModel extends BaseViewModel {
    private Context context;
    private CourseListAdapter adapter; //列表适配器
    /**
     * Holds the data from the most recent OK response, and is set to null when an OK response
     * carries no data.
     */
    private SommelierRankInfo rankInfo; //分页信息

    public CourseListViewModel(Object object) {
        super(object);
        context = (Context) object; //获得传过来的对象
    }

    /**
     * 列表适配器
     *
     * @param adapter
     */
    public void setAdapter(CourseListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Sends true only when the response is OK and carries data; an error response or a thrown
     * error sends false.
     */
    public void loadFirstPage(final Action1<Boolean> callback, int level, int curPage) {
        submitRequest(CourseListModel.getCourseList(level, curPage), new Action1<ResponseJson<SommelierRankInfo>>() {
            @Override
            public void call(ResponseJson<SommelierRankInfo> response) {
                onResponse(response);
            }

            public void onResponse(ResponseJson<SommelierRankInfo> rsp) { //返回的对象
                if (rsp.isOk()) {
                    if (adapter != null) {
                        // Stored before the null check, so an OK response with no data clears the
                        // paging state and the next page number falls back to 1.
                        rankInfo = rsp.data;
                        if (rsp.data != null) {
                            // Replaces the whole list, unlike addList in loadNextPage, so a reload
                            // never duplicates rows.
                            adapter.setList(rsp.data.getPage().getItems()); //列表
                            adapter.setRanks(rsp.data.getSommelierRank());  //等级
                        }
                        //通知是否有数据
                        Observable.just(rsp.data != null).subscribe(callback);
                    }
                } else {
                    Observable.just(false).subscribe(callback);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onError(throwable);
            }

            public void onError(Throwable err) {
                Observable.just(false).subscribe(callback);
            }
        });
    }

    //加载下一页数据
    public void loadNextPage(final Action1<Boolean> callback, int level, int curPage) {
        submitRequest(CourseListModel.getCourseList(level, curPage), new Action1<ResponseJson<SommelierRankInfo>>() {
            @Override
            public void call(ResponseJson<SommelierRankInfo> response) {
                onResponse(response);
            }

            public void onResponse(ResponseJson<SommelierRankInfo> rsp) {
                if (rsp.isOk()) {
                    if (adapter != null) {
                        rankInfo = rsp.data;
                        if (rsp.data != null) {
                            // Appends to the rows already shown rather than replacing them.
                            adapter.addList(rsp.data.getPage().getItems());
                        }
                    }
                    // True only if the page holds at least one item, so an empty last page reports
                    // false; this result is sent even when no adapter is set.
                    Observable.just(rsp.data != null && rsp.data.getPage().getItems() != null && rsp.data.getPage().getItems().size() > 0).subscribe(callback);
                } else {
                    Observable.just(false).subscribe(callback);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onError(throwable);
            }

            public void onError(Throwable err) {
                Observable.just(false).subscribe(callback);
            }
        });
    }

    /**
     * 下一页页码
     */
    public int getNextPageNumber() {
        // For example, with no page stored this returns 1; after a response whose getCurPage is 3
        // it returns 4.
        int next = 1;
        if (rankInfo != null) {
            next = rankInfo.getPage().getCurPage() + 1;
        }
        return next;
    }
}
