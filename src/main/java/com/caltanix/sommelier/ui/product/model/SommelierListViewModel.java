/*
 * Pages through the sommelier list. The first load asks for page 1 after a 400 ms delay, and later
 * loads ask for the page after the last reply's curPage after 800 ms. Both send curPage plus the
 * user's location when it is known. requestSommelierList replaces or appends adapter rows and
 * reports whether the reply held any items. setAdapter must be called before a successful reply
 * arrives.
 */
package com.caltanix.sommelier.ui.product.model;

import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.SommelierListModel;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.SommelierList;
import com.caltanix.sommelier.ui.product.recommend.adapter.SommelierListAdapter;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class SommelierListViewModel extends BaseViewModel {

    private SommelierListAdapter adapter;
    /**
     * Last successful non-null reply; only its curPage is read, by getNextPage. Failed replies
     * leave it unchanged, so a retry asks for the same page again.
     */
    private SommelierList sommelierList;

    public SommelierListViewModel(Object tag) {
        super(tag);
    }

    public void loadSommelierList(Action1<Boolean> action) {
        Observable<ResponseJson<SommelierList>> observable = SommelierListModel.getSommelierList(buildSommelierParams(1)).delay(400, TimeUnit.MILLISECONDS);
        requestSommelierList(observable, 1, action);
    }

    public void loadMoreSommelierList(Action1<Boolean> action) {
        int page = getNextPage();
        Observable<ResponseJson<SommelierList>> observable = SommelierListModel.getSommelierList(buildSommelierParams(page)).delay(800, TimeUnit.MILLISECONDS);
        requestSommelierList(observable, page, action);
    }

    /**
     * Page 1 clears and then sets the rows; other pages append. The callback gets true only for a
     * successful reply with at least one item, and anything else, including an error, gives false,
     * which callers can treat as the end of the list.
     */
    public void requestSommelierList(Observable<ResponseJson<SommelierList>> observable, final int page, final Action1<Boolean> action) {
        submitRequest(observable, new Action1<ResponseJson<SommelierList>>() {
            @Override
            public void call(ResponseJson<SommelierList> sommelierListResponseJson) {
                if (sommelierListResponseJson.isOk() && sommelierListResponseJson.data != null) {
                    sommelierList = sommelierListResponseJson.data;
                    if (page == 1) {
                        if(adapter.getList() != null) adapter.getList().clear();
                        adapter.setList(sommelierListResponseJson.data.items);
                    } else {
                        adapter.addList(sommelierListResponseJson.data.items);
                    }
                    action.call(!(sommelierListResponseJson.data.items == null || sommelierListResponseJson.data.items.size() == 0));
                } else {
                    action.call(false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                action.call(false);
            }
        });
    }

    /**
     * Location is added only when user info exists and neither coordinate is exactly 0.
     */
    private HashMap<String, Object> buildSommelierParams(int page) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("curPage", page);
        if (UserModel.getInstance().getUserInfo() != null && UserModel.getInstance().getUserInfo().getLongitude() != 0 && UserModel.getInstance().getUserInfo().getLatitude() != 0){
            map.put("lon", UserModel.getInstance().getUserInfo().getLongitude());
            map.put("lat", UserModel.getInstance().getUserInfo().getLatitude());
        }
        return map;
    }

    public void setAdapter(SommelierListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * For example, after a reply with curPage 3, loadMoreSommelierList asks for page 4; before any
     * successful reply it asks for page 1.
     */
    public int getNextPage() {
        if (sommelierList == null) return 1;
        return sommelierList.curPage + 1;
    }
}
