package com.caltanix.sommelier.ui.sommelier.model;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.SommelierModel;
import com.caltanix.sommelier.model.entity.Comment;

import java.util.List;

import rx.functions.Action1;

import unnamed.CommentResponseAction;

public class SommelierDetailCommentViewModel extends BaseViewModel {

    /**
     * Must be set before any load; handleComments uses it without a null check.
     */
    private BaseRecyclerViewAdapter adapter;

    public SommelierDetailCommentViewModel(Object o) {
        super(o);
    }

    public void setAdapter(BaseRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    public void loadUserComments(final Action1<Boolean> loadcall, long id, int page) {
        submitRequest(SommelierModel.getAllUserComments(id, page), CommentResponseAction.create(this, loadcall));
    }

    /**
     * Each page is appended to the adapter's list. loadcall gets true when the page had any
     * comments. A non-ok response leaves the adapter as it is, sends its message to error and gives
     * loadcall false.
     */
    private void handleComments(Action1<Boolean> loadcall, ResponseJson<List<Comment>> jsonJson) {
        if(jsonJson.isOk()) {
            adapter.addList(jsonJson.data);
            loadcall.call(jsonJson.data.size() != 0);
        } else {
            error.onNext(jsonJson.msg);
            loadcall.call(false);
        }
    }

    /**
     * Static forwarder so callers outside the class can reach handleComments.
     */
    public static void handleCommentsFor(SommelierDetailCommentViewModel instance, Action1<Boolean> loadcall, ResponseJson<List<Comment>> jsonJson) {
        instance.handleComments(loadcall, jsonJson);
    }
}
