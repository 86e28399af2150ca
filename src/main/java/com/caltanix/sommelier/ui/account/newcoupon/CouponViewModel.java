/*
 * Loads paged coupon lists and feeds them into a CouponRecyclerViewAdapter. The four load methods
 * pick the unused or the history list from CouponModel, use page 1 or the page after the last
 * response, and delay the observable. They pass it to requestCoupons, which submits it through the
 * base class. handleResponse stores the latest page, replaces the adapter list on page 1 or
 * appends to it otherwise, and tells the caller's action whether more may follow; errors report
 * false. Results reach a list only after setAdapter has been called.
 */
package com.caltanix.sommelier.ui.account.newcoupon;

import com.biz.app.base.BaseViewModel;
import com.biz.app.entity.CouponItems;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.CouponModel;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class CouponViewModel extends BaseViewModel {

    private CouponRecyclerViewAdapter adapter;
    private CouponItems couponItems;

    public CouponViewModel(Object init) {
        super(init);
    }

    public void setAdapter(CouponRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    public void loadUnusedCoupons(Action1<Boolean> action) {
        requestCoupons(1, CouponModel.getUnUsedCouponList(1).delay(400, TimeUnit.MILLISECONDS), action);
    }

    public void loadHistoryCoupons(Action1<Boolean> action) {
        requestCoupons(1, CouponModel.getHistoryCouponList(1).delay(400, TimeUnit.MILLISECONDS), action);
    }

    public void loadNextUnusedPage(Action1<Boolean> action) {
        int page = getNextPage();
        requestCoupons(page, CouponModel.getUnUsedCouponList(page).delay(800, TimeUnit.MILLISECONDS), action);
    }

    public void loadNextHistoryPage(Action1<Boolean> action) {
        int page = getNextPage();
        requestCoupons(page, CouponModel.getHistoryCouponList(page).delay(800, TimeUnit.MILLISECONDS), action);
    }

    public void requestCoupons(int page, Observable<ResponseJson<CouponItems>> o, Action1<Boolean> action) {
        submitRequest(o, json -> handleResponse(page, action, json), error -> handleError(action, error));
    }

    public void handleResponse(int page, Action1 action, ResponseJson<CouponItems> json) {
        if (json.isOk()) {
            couponItems = json.data;

            if (adapter != null) {
                if (page == 1) {
                    if (adapter.getList() != null) {
                        adapter.getList().clear();
                    }
                    adapter.setList(json.data.getItems());
                } else {
                    adapter.addList(json.data.getItems());
                }
            }

            // hasMore is true only when the returned page holds at least one item, so an empty
            // page tells the caller to stop paging.
            boolean hasMore = json.data != null && json.data.getItems() != null && json.data.getItems().size() != 0;
            action.call(hasMore);
        } else {
            action.call(false);
        }
    }

    public static void handleError(Action1 action, Throwable error) {
        action.call(false);
    }


    public int getNextPage() {
        // Both list kinds share this field; for example, after a reply with curPage 2 the next
        // request asks for page 3, and with no reply yet it asks for page 1.
        return couponItems == null ? 1 : couponItems.getCurPage() + 1;
    }


}
