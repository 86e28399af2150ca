/*
 * Loads a product's comments page by page into a CommentListAdapter. Callers set productId, itemId
 * and the adapter before loading. loadFirstPage always asks for page 1, and loadNextPage asks for
 * the page after the last one received, each after a fixed delay. handleComments stores the latest
 * page, replaces the adapter's list for page 1 or appends for later pages, and reports through the
 * action whether the page had items.
 */
package com.caltanix.sommelier.ui.product.model;

import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.CommentListModel;
import com.caltanix.sommelier.model.entity.CommentList;
import com.caltanix.sommelier.ui.product.adapter.CommentListAdapter;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

import unnamed.CommentListPageResponseHandler;

public class CommentListViewModel extends BaseViewModel {

    /**
     * Must be set before any response arrives; handleComments dereferences it.
     */
    private CommentListAdapter adapter;
    /**
     * Last successful page; getNextPage reads its curPage.
     */
    private CommentList commentList;
    /**
     * Passed to getCommentList separately from the query parameters.
     */
    public String productId;
    /**
     * Sent as the "id" parameter on every request.
     */
    public long itemId;

    public CommentListViewModel(Object object) {
        super(object);
    }

    public void loadFirstPage(Action1<Boolean> action) {
        // The response is delayed by 400 ms before the handlers run.
        Observable<ResponseJson<CommentList>> observable = CommentListModel.getCommentList(productId, buildParams(1))
                .delay(400, TimeUnit.MILLISECONDS);
        requestComments(observable, 1, action);
    }

    public void loadNextPage(Action1<Boolean> action) {
        // For example, if the last response had curPage 3 this requests page 4; with no response
        // yet it requests 1.
        int nextPage = getNextPage();
        // Later pages wait 800 ms.
        Observable<ResponseJson<CommentList>> observable = CommentListModel.getCommentList(productId, buildParams(nextPage))
                .delay(800, TimeUnit.MILLISECONDS);
        requestComments(observable, nextPage, action);
    }

    /**
     * page is kept so the handler knows whether to replace or append.
     */
    public void requestComments(Observable<ResponseJson<CommentList>> observable, final int page, final Action1<Boolean> action) {
        submitRequest(observable,
                CommentListPageResponseHandler.create(this, page, action),
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        handleError(error);
                    }

                    // Any failure reports false and leaves the adapter and commentList unchanged.
                    public void handleError(Throwable throwable) {
                        action.call(false);
                    }
                });
    }

    public static void handleComments(CommentListViewModel object, int page, Action1 action, ResponseJson response) {
        object.handleComments(page, action, response);
    }

    private void handleComments(int page, Action1 action, ResponseJson<CommentList> response) {
        // A non-ok response or missing data reports false without touching the adapter.
        if (response.isOk() && response.data != null) {
            // Stored before the adapter update, so the next page number advances even if items is
            // null.
            commentList = response.data;
            if (page == 1) {
                // The old list is cleared in place before the new one is set.
                if (adapter.getList() != null) {
                    adapter.getList().clear();     //第一页数据是刷新数据，要先清空旧数据
                }
                adapter.setList(response.data.items);  //刷新数据
            } else {                //加载更多
                adapter.addList(response.data.items);   //增加更多条目
            }
            // True only for a non-empty page. An empty first page reports false after the list has
            // been emptied.
            action.call(response.data.items != null && response.data.items.size() != 0);
        } else {
            action.call(false);
        }
    }

    public void setAdapter(CommentListAdapter adapter) {
        this.adapter = adapter;
    }

    public int getNextPage() {
        // Counts from the server's curPage, not from how many requests were sent.
        return commentList == null ? 1 : commentList.curPage + 1;
    }

    /**
     * A new map per request, holding the page number as curPage and itemId as id.
     */
    private HashMap<String, Object> buildParams(int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("curPage", page);
        params.put("id", itemId);
        return params;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }
}
