/*
 * Drives the order screens. Each public action method hands an OrderModel request to the inherited
 * submitRequest together with a response handler and a failure handler. Those handlers turn the
 * server's ResponseJson into one value for the caller's Action1 and, on failure, usually a message
 * on the inherited error stream. The paged order list uses pageNumber, emptyMessageRes and an
 * optional adapter: setApi and setAdapter come first, then loadFirstPage starts again at page 1
 * and replaces the list, and loadNextPage appends to it. A search keyword feeds a BehaviorSubject
 * that reports whether the keyword is non-empty.
 */
package com.caltanix.sommelier.ui.order;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.biz.http.util.Lists;
import com.caltanix.sommelier.model.entity.CustomerInfo;
import com.caltanix.sommelier.model.entity.MeetRateInfo;
import com.caltanix.sommelier.model.entity.OrderDetailInfo;
import com.caltanix.sommelier.model.entity.OrderInfo;
import com.caltanix.sommelier.model.entity.OrderItem;
import com.caltanix.sommelier.model.entity.RateInfo;
import com.caltanix.sommelier.model.entity.RateWineRequest;
import com.caltanix.sommelier.model.entity.ResultListInfo;
import com.caltanix.sommelier.model.param.CouponParam;
import com.caltanix.sommelier.ui.order.model.OrderModel;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * Relies on BaseViewModel for submitRequest, getError and the error subject, none of which are
 * declared here. Callers get a Boolean for actions and saves, a String for order cancellations,
 * and the payload itself for detail and list lookups.
 */
public class OrderViewModel extends BaseViewModel
{

    /**
     * Sent with every page request. It stays 0 until set, so call setApi before
     * loadFirstPage.
     */
    @StringRes private int emptyMessageRes;
    /**
     * May stay null. While it is null, list results from the page handlers are dropped and
     * pageNumber does not advance, although the caller's callback still receives true or false.
     */
    private BaseRecyclerViewAdapter adapter;
    /**
     * Next page to request. For example, loadFirstPage sets it to 1 and asks for page 1. If that
     * page has items and an adapter is set, it becomes 2, so loadNextPage asks for page 2 and then
     * moves it to 3.
     */
    private int pageNumber = 1;

    /**
     * Read only by refreshHasKeywordSubject in this class, which turns it into the boolean on
     * hasKeywordSubject.
     */
    private String searchKeyword;
    /**
     * Created with no initial value, so subscribers get nothing until the first
     * updateSearchKeyword. After that, each new subscriber at once receives the latest true or
     * false.
     */
    private final BehaviorSubject<Boolean> hasKeywordSubject = BehaviorSubject.create();

    public OrderViewModel(final Activity activity)
    {
        super(activity);
    }

    /**
     * Returns a fresh lambda on each call so it can be subscribed to a stream of text changes.
     * Each emitted string goes through updateSearchKeyword.
     */
    public Action1<String> searchKeywordAction()
    {
        return text -> updateSearchKeyword(text);
    }

    /**
     * Stores the text first and then publishes, so the subject always reflects the value just
     * stored. Every call emits, so repeating the same text sends a repeated true or false.
     */
    public void updateSearchKeyword(final String text){
        searchKeyword = text;
        refreshHasKeywordSubject();
    }

    private void refreshHasKeywordSubject() {
        // TextUtils.isEmpty is true for both null and "", so either gives false. A string holding
        // only spaces counts as a keyword and gives true.
        final boolean hasKeyword = ! TextUtils.isEmpty(this.searchKeyword);
        hasKeywordSubject.onNext(hasKeyword);
    }

    public BehaviorSubject<Boolean> getHasKeywordSubject() {
        return hasKeywordSubject;
    }

    /**
     * Stores the string resource id that loadFirstPage and loadNextPage pass as the second
     * argument of OrderModel.getOrderPage.
     */
    public void setApi(final @StringRes int emptyMessageRes) {
        this.emptyMessageRes = emptyMessageRes;
    }

    /**
     * Starts the list over. The callback receives true when page 1 has items, and false when it is
     * empty or the server reports failure.
     */
    public void loadFirstPage(final Action1<Boolean> responseAction){
        // Resetting here makes a pull-to-refresh after several loadNextPage calls ask for page 1
        // again rather than continue from the later page.
        pageNumber = 1;
        this.submitRequest(
                OrderModel.getOrderPage(pageNumber, emptyMessageRes),
                response -> onFirstPageResponse(responseAction, response),
                e -> onFirstPageError(e));
    }

    /**
     * Decides among three outcomes: server failure, an ok response with no items, and an ok
     * response with items. Only the last can advance pageNumber.
     */
    public void onFirstPageResponse(final Action1 responseAction, final ResponseJson<ResultListInfo<OrderInfo>> response) {
        if (response.isOk()){
            // A null item list is treated the same as an empty one, so both produce a cleared
            // adapter and false.
            if (response.data.getItems() == null || response.data.getItems().size() == 0){
                if (adapter != null){
                    // Clears the adapter so rows from an earlier load do not stay on screen when
                    // the new first page has no items.
                    adapter.setList(Lists.newArrayList());
                }
                // Observable.just followed by subscribe calls the action at once, on the current
                // thread, with the single value.
                Observable.just(false).subscribe(responseAction);
            }else {
                if (adapter != null){
                    // setList replaces the whole adapter content, unlike addList in
                    // onNextPageResponse, which appends.
                    adapter.setList(response.data.getItems());
                    // Kept inside the adapter check, so pageNumber only moves past 1 when an
                    // adapter received the rows.
                    pageNumber++;
                }
                // true tells the caller this page had rows, so it may offer to load more.
                Observable.just(true).subscribe(responseAction);
            }
        }else {
            // On a server failure the list is emptied before anything else, matching the
            // empty-result case.
            if (adapter != null) {
                adapter.setList(Lists.newArrayList());
            }
            // The callback runs before the message is pushed, so a listener on the error stream
            // sees the failure after the caller has already received false.
            Observable.just(false).subscribe(responseAction);
            error.onNext(response.msg);
        }
    }

    /**
     * On a request failure this clears the list and pushes the mapped error. The caller's
     * responseAction is not called on this path.
     */
    public void onFirstPageError(final Throwable e) {
        if (adapter != null){
            adapter.setList(Lists.newArrayList());
        }
        error.onNext(getError(e));
    }

    /**
     * Uses pageNumber as left by earlier loads without resetting it. When no first page has
     * advanced it yet, it is still 1 and page 1 is requested again.
     */
    public void loadNextPage(final Action1<Boolean> responseAction){
        this.submitRequest(
                OrderModel.getOrderPage(pageNumber, emptyMessageRes),
                response -> onNextPageResponse(responseAction, response),
                e -> onNextPageError(e));
    }

    /**
     * Same three outcomes as onFirstPageResponse, except that an empty or failed page leaves the
     * existing rows in place.
     */
    public void onNextPageResponse(final Action1 responseAction, final ResponseJson<ResultListInfo<OrderInfo>> response) {
        if (response.isOk()){
            // An empty page leaves pageNumber unchanged, so a later loadNextPage asks for that
            // same page again.
            if (response.data.getItems() == null || response.data.getItems().size() == 0){
                Observable.just(false).subscribe(responseAction);
            }else {
                if (adapter != null){
                    // Appends to the rows already shown instead of replacing them. The increment
                    // below again depends on the adapter being set.
                    adapter.addList(response.data.getItems());
                    pageNumber++;
                }
                Observable.just(true).subscribe(responseAction);
            }
        }else {
            // A failure keeps both the rows shown and pageNumber, so a retry asks for the same
            // page.
            Observable.just(false).subscribe(responseAction);
            error.onNext(response.msg);
        }
    }

    /**
     * Only pushes the mapped error. The caller's callback is not called on a request failure for
     * later pages.
     */
    public void onNextPageError(final Throwable e) {
        error.onNext(getError(e));
    }

    /**
     * Boolean action pattern shared by the delete, cancel-food, cancel-wine, complete, agree and
     * reject methods. true means the server answered ok. false comes with a message on the error
     * stream, either the server's msg or getError of the failure.
     */
    public void deleteMeetingOrder(final Action1<Boolean> responseAction, final long orderId){
        this.submitRequest(
                OrderModel.deleteMeetingOrder(orderId),
                response -> onDeleteMeetingOrderResponse(responseAction, response),
                e -> onDeleteMeetingOrderError(responseAction, e));
    }

    /**
     * The raw ResponseJson type is enough here because only isOk and msg are read, never data.
     */
    public void onDeleteMeetingOrderResponse(final Action1 responseAction, final ResponseJson response) {
        if (response.isOk()){
            Observable.just(true).subscribe(responseAction);
        }else {
            Observable.just(false).subscribe(responseAction);
            error.onNext(response.msg);
        }
    }

    /**
     * On a failed request the caller still receives false, so a spinner or button tied to it can
     * be reset.
     */
    public void onDeleteMeetingOrderError(final Action1 responseAction, final Throwable e) {
        Observable.just(false).subscribe(responseAction);
        error.onNext(getError(e));
    }

    /**
     * Follows the same Boolean pattern as deleteMeetingOrder, using OrderModel.deleteWineOrder for
     * the request.
     */
    public void deleteWineOrder(final Action1<Boolean> responseAction, final long orderId){
        this.submitRequest(
                OrderModel.deleteWineOrder(orderId),
                response -> onDeleteWineOrderResponse(responseAction, response),
                e -> onDeleteWineOrderError(responseAction, e));
    }

    public void onDeleteWineOrderResponse(final Action1 responseAction, final ResponseJson response) {
        if (response.isOk()){
            Observable.just(true).subscribe(responseAction);
        }else {
            Observable.just(false).subscribe(responseAction);
            error.onNext(response.msg);
        }
    }

    public void onDeleteWineOrderError(final Action1 responseAction, final Throwable e) {
        Observable.just(false).subscribe(responseAction);
        error.onNext(getError(e));
    }

    /**
     * Same Boolean pattern, using OrderModel.deleteOrder.
     */
    public void deleteOrder(final Action1<Boolean> responseAction, final long orderId){
        this.submitRequest(
                OrderModel.deleteOrder(orderId),
                response -> onDeleteOrderResponse(responseAction, response),
                e -> onDeleteOrderError(responseAction, e));
    }

    public void onDeleteOrderResponse(final Action1 responseAction, final ResponseJson response) {
        if (response.isOk()){
            Observable.just(true).subscribe(responseAction);
        }else {
            Observable.just(false).subscribe(responseAction);
            error.onNext(response.msg);
        }
    }

    public void onDeleteOrderError(final Action1 responseAction, final Throwable e) {
        Observable.just(false).subscribe(responseAction);
        error.onNext(getError(e));
    }

    /**
     * String result pattern. The callback receives "" when the server answers ok, and otherwise
     * the server's msg, so callers tell success from failure by checking for an empty string.
     */
    public void cancelOrder(final Action1<String> responseAction, final long orderId){
        this.submitRequest(
                OrderModel.cancelOrder(orderId),
                response -> handleStringResponse(responseAction, response),
                e -> onCancelOrderError(responseAction, e));
    }

    /**
     * Static, so it cannot reach the instance error stream. A server failure is reported only
     * through the string passed to the callback.
     */
    public static void handleStringResponse(final Action1 responseAction, final ResponseJson response)
    {
        if (response.isOk()){
            Observable.just("").subscribe(responseAction);
        }else {
            Observable.just(response.msg).subscribe(responseAction);
        }
    }

    /**
     * Same body as handleStringResponse. It is the response handler that cancelMeetingOrder passes
     * to submitRequest.
     */
    public static void handleStringResponseAlt(final Action1 responseAction, final ResponseJson response)
    {
        if (response.isOk()){
            Observable.just("").subscribe(responseAction);
        }else {
            Observable.just(response.msg).subscribe(responseAction);
        }
    }

    /**
     * Sends the mapped error to both the callback and the error stream. getError is called once
     * for each, so any work it does happens twice.
     */
    public void onCancelOrderError(final Action1 responseAction, final Throwable e) {
        Observable.just(getError(e)).subscribe(responseAction);
        error.onNext(getError(e));
    }

    /**
     * Same String pattern as cancelOrder, using OrderModel.cancelMeetingOrder.
     */
    public void cancelMeetingOrder(final Action1<String> responseAction, final long orderId){
        this.submitRequest(
                OrderModel.cancelMeetingOrder(orderId),
                response -> handleStringResponseAlt(responseAction, response),
                e -> onCancelMeetingOrderError(responseAction, e));
    }

    /**
     * Unlike onCancelOrderError, this passes the mapped error only to the callback and pushes
     * nothing to the error stream.
     */
    public void onCancelMeetingOrderError(final Action1 responseAction, final Throwable e) {
        Observable.just(getError(e)).subscribe(responseAction);
    }

    /**
     * Boolean pattern, even though the other cancel methods above report a String.
     */
    public void cancelFoodOrder(final Action1<Boolean> responseAction, final long orderId){
        this.submitRequest(
                OrderModel.cancelFoodOrder(orderId),
                response -> onCancelFoodOrderResponse(responseAction, response),
                e -> onCancelFoodOrderError(responseAction, e));
    }

    public void onCancelFoodOrderResponse(final Action1 responseAction, final ResponseJson response) {
        if (response.isOk()){
            Observable.just(true).subscribe(responseAction);
        }else {
            Observable.just(false).subscribe(responseAction);
            error.onNext(response.msg);
        }
    }

    public void onCancelFoodOrderError(final Action1 responseAction, final Throwable e) {
        Observable.just(false).subscribe(responseAction);
        error.onNext(getError(e));
    }

    /**
     * Boolean pattern, using OrderModel.cancelWineOrder with the wine order id.
     */
    public void cancelWineOrder(final Action1<Boolean> responseAction, final long wineOrderId){
        this.submitRequest(
                OrderModel.cancelWineOrder(wineOrderId),
                response -> onCancelWineOrderResponse(responseAction, response),
                e -> onCancelWineOrderError(responseAction, e));
    }

    public void onCancelWineOrderResponse(final Action1 responseAction, final ResponseJson response) {
        if (response.isOk()){
            Observable.just(true).subscribe(responseAction);
        }else {
            Observable.just(false).subscribe(responseAction);
            error.onNext(response.msg);
        }
    }

    public void onCancelWineOrderError(final Action1 responseAction, final Throwable e) {
        Observable.just(false).subscribe(responseAction);
        error.onNext(getError(e));
    }

    /**
     * Call this before loadFirstPage so the rows and the page counter are kept. Replacing the
     * adapter later does not reset pageNumber.
     */
    public void setAdapter(final BaseRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Same Boolean pattern, using OrderModel.completeOrder.
     */
    public void completeOrder(final Action1<Boolean> responseAction, final long orderId){
        this.submitRequest(
                OrderModel.completeOrder(orderId),
                response -> onCompleteOrderResponse(responseAction, response),
                e -> onCompleteOrderError(responseAction, e));
    }

    public void onCompleteOrderResponse(final Action1 responseAction, final ResponseJson response) {
        if (response.isOk()){
            Observable.just(true).subscribe(responseAction);
        }else {
            Observable.just(false).subscribe(responseAction);
            error.onNext(response.msg);
        }
    }

    public void onCompleteOrderError(final Action1 responseAction, final Throwable e) {
        Observable.just(false).subscribe(responseAction);
        error.onNext(getError(e));
    }

    /**
     * Same Boolean pattern, using OrderModel.completeMeetingOrder.
     */
    public void completeMeetingOrder(final Action1<Boolean> responseAction, final long orderId){
        this.submitRequest(
                OrderModel.completeMeetingOrder(orderId),
                response -> onCompleteMeetingOrderResponse(responseAction, response),
                e -> onCompleteMeetingOrderError(responseAction, e));
    }

    public void onCompleteMeetingOrderResponse(final Action1 responseAction, final ResponseJson response) {
        if (response.isOk()){
            Observable.just(true).subscribe(responseAction);
        }else {
            Observable.just(false).subscribe(responseAction);
            error.onNext(response.msg);
        }
    }

    public void onCompleteMeetingOrderError(final Action1 responseAction, final Throwable e) {
        Observable.just(false).subscribe(responseAction);
        error.onNext(getError(e));
    }

    /**
     * Same Boolean pattern, using OrderModel.agreeOrder. Its two handlers are private, so only the
     * lambdas passed to submitRequest can call them.
     */
    public void agreeOrder(final Action1<Boolean> responseAction, final long orderId){
        this.submitRequest(
                OrderModel.agreeOrder(orderId),
                response -> onAgreeOrderResponse(responseAction, response),
                e -> onAgreeOrderError(responseAction, e));
    }

    private void onAgreeOrderResponse(final Action1 responseAction, final ResponseJson response) {
        if (response.isOk()){
            Observable.just(true).subscribe(responseAction);
        }else {
            Observable.just(false).subscribe(responseAction);
            error.onNext(response.msg);
        }
    }

    private void onAgreeOrderError(final Action1 responseAction, final Throwable e) {
        Observable.just(false).subscribe(responseAction);
        error.onNext(getError(e));
    }

    /**
     * Same Boolean pattern, using OrderModel.agreeMeetingOrder.
     */
    public void agreeMeetingOrder(final Action1<Boolean> responseAction, final long orderId){
        this.submitRequest(
                OrderModel.agreeMeetingOrder(orderId),
                response -> onAgreeMeetingOrderResponse(responseAction, response),
                e -> onAgreeMeetingOrderError(responseAction, e));
    }


    private void onAgreeMeetingOrderResponse(final Action1 responseAction, final ResponseJson response) {
        if (response.isOk()){
            Observable.just(true).subscribe(responseAction);
        }else {
            Observable.just(false).subscribe(responseAction);
            error.onNext(response.msg);
        }
    }

    private void onAgreeMeetingOrderError(final Action1 responseAction, final Throwable e) {
        Observable.just(false).subscribe(responseAction);
        error.onNext(getError(e));
    }

    /**
     * Same Boolean pattern, using OrderModel.rejectMeetingOrder.
     */
    public void rejectMeetingOrder(final Action1<Boolean> responseAction, final long orderId){
        this.submitRequest(
                OrderModel.rejectMeetingOrder(orderId),
                response -> onRejectMeetingOrderResponse(responseAction, response),
                e -> onRejectMeetingOrderError(responseAction, e));
    }


    private void onRejectMeetingOrderResponse(final Action1 responseAction, final ResponseJson response) {
        if (response.isOk()){
            Observable.just(true).subscribe(responseAction);
        }else {
            Observable.just(false).subscribe(responseAction);
            error.onNext(response.msg);
        }
    }

    private void onRejectMeetingOrderError(final Action1 responseAction, final Throwable e) {
        Observable.just(false).subscribe(responseAction);
        error.onNext(getError(e));
    }

    /**
     * Same Boolean pattern, using OrderModel.rejectOrder.
     */
    public void rejectOrder(final Action1<Boolean> responseAction, final long orderId){
        this.submitRequest(
                OrderModel.rejectOrder(orderId),
                response -> onRejectOrderResponse(responseAction, response),
                e -> onRejectOrderError(responseAction, e));
    }


    private void onRejectOrderResponse(final Action1 responseAction, final ResponseJson response) {
        if (response.isOk()){
            Observable.just(true).subscribe(responseAction);
        }else {
            Observable.just(false).subscribe(responseAction);
            error.onNext(response.msg);
        }
    }

    private void onRejectOrderError(final Action1 responseAction, final Throwable e) {
        Observable.just(false).subscribe(responseAction);
        error.onNext(getError(e));
    }



    /**
     * Detail lookup pattern, shared by the other detail and info methods below. The callback
     * receives response.data only when the server answers ok. A server failure or a request
     * failure goes only to the error stream and never calls the callback, so callers must also
     * watch that stream.
     */
    public void getSommelierOrderDetail(final Action1<OrderDetailInfo> responseAction, final long sommelierOrderId){
        this.submitRequest(
                OrderModel.getSommelierOrderDetail(sommelierOrderId),
                response -> onGetSommelierOrderDetailResponse(responseAction, response),
                e -> onGetSommelierOrderDetailError(e));
    }

    private void onGetSommelierOrderDetailResponse(final Action1 responseAction, final ResponseJson<OrderDetailInfo> response) {
        if (response.isOk()){
            // Passes data without checking it for null, so whatever the server put in data reaches
            // the callback.
            Observable.just(response.data).subscribe(responseAction);
        }else {
            error.onNext(response.msg);
        }
    }

    private void onGetSommelierOrderDetailError(final Throwable e) {
        error.onNext(getError(e));
    }


    /**
     * Same lookup pattern, using OrderModel.getFoodWineOrderDetail.
     */
    public void getFoodWineOrderDetail(final Action1<OrderDetailInfo> responseAction, final long orderId){
        this.submitRequest(
                OrderModel.getFoodWineOrderDetail(orderId),
                response -> onGetFoodWineOrderDetailResponse(responseAction, response),
                e -> onGetFoodWineOrderDetailError(e));
    }

    private void onGetFoodWineOrderDetailResponse(final Action1 responseAction, final ResponseJson<OrderDetailInfo> response) {
        if (response.isOk()){
            Observable.just(response.data).subscribe(responseAction);
        }else {
            error.onNext(response.msg);
        }
    }

    private void onGetFoodWineOrderDetailError(final Throwable e) {
        error.onNext(getError(e));
    }



    /**
     * Same lookup pattern, using OrderModel.getWineOrderDetail.
     */
    public void getWineOrderDetail(final Action1<OrderDetailInfo> responseAction, final long orderId){
        this.submitRequest(
                OrderModel.getWineOrderDetail(orderId),
                response -> onGetWineOrderDetailResponse(responseAction, response),
                e -> onGetWineOrderDetailError(e));
    }

    private void onGetWineOrderDetailResponse(final Action1 responseAction, final ResponseJson<OrderDetailInfo> response) {
        if (response.isOk()){
            Observable.just(response.data).subscribe(responseAction);
        }else {
            error.onNext(response.msg);
        }
    }

    private void onGetWineOrderDetailError(final Throwable e) {
        error.onNext(getError(e));
    }


    /**
     * Same lookup pattern, taking an after-sale id rather than an order id.
     */
    public void getOrderAftersaleDetail(final Action1<OrderDetailInfo> responseAction, final long orderAfterSaleId){
        this.submitRequest(
                OrderModel.getOrderAftersaleDetail(orderAfterSaleId),
                response -> onGetOrderAftersaleDetailResponse(responseAction, response),
                e -> onGetOrderAftersaleDetailError(e));
    }

    private void onGetOrderAftersaleDetailResponse(final Action1 responseAction, final ResponseJson<OrderDetailInfo> response) {
        if (response.isOk()){
            Observable.just(response.data).subscribe(responseAction);
        }else {
            error.onNext(response.msg);
        }
    }

    private void onGetOrderAftersaleDetailError(final Throwable e) {
        error.onNext(getError(e));
    }

    /**
     * Same lookup pattern, using OrderModel.getMeetingOrderDetail.
     */
    public void getMeetingOrderDetail(final Action1<OrderDetailInfo> responseAction, final long orderId){
        this.submitRequest(
                OrderModel.getMeetingOrderDetail(orderId),
                response -> onGetMeetingOrderDetailResponse(responseAction, response),
                e -> onGetMeetingOrderDetailError(e));
    }

    private void onGetMeetingOrderDetailResponse(final Action1 responseAction, final ResponseJson<OrderDetailInfo> response) {
        if (response.isOk()){
            Observable.just(response.data).subscribe(responseAction);
        }else {
            error.onNext(response.msg);
        }
    }

    private void onGetMeetingOrderDetailError(final Throwable e) {
        error.onNext(getError(e));
    }


    /**
     * Lookup pattern that yields a List of OrderItem. The list is handed to the callback as
     * received, with no copy or empty check.
     */
    public void getOrderShopInfo(final Action1<List<OrderItem>> responseAction, final long orderId){
        this.submitRequest(
                OrderModel.getOrderShopInfo(orderId),
                response -> onGetOrderShopInfoResponse(responseAction, response),
                e -> onGetOrderShopInfoError(e));
    }

    private void onGetOrderShopInfoResponse(final Action1 responseAction, final ResponseJson<List<OrderItem>> response) {
        if (response.isOk()){
            Observable.just(response.data).subscribe(responseAction);
        }else {
            error.onNext(response.msg);
        }
    }

    private void onGetOrderShopInfoError(final Throwable e) {
        error.onNext(getError(e));
    }

    /**
     * Same list lookup, yielding the customer entries for the order.
     */
    public void getOrderCustomerInfo(final Action1<List<CustomerInfo>> responseAction, final long orderId){
        this.submitRequest(
                OrderModel.getOrderCustomerInfo(orderId),
                response -> onGetOrderCustomerInfoResponse(responseAction, response),
                e -> onGetOrderCustomerInfoError(e));
    }

    private void onGetOrderCustomerInfoResponse(final Action1 responseAction, final ResponseJson<List<CustomerInfo>> response) {
        if (response.isOk()){
            Observable.just(response.data).subscribe(responseAction);
        }else {
            error.onNext(response.msg);
        }
    }

    private void onGetOrderCustomerInfoError(final Throwable e) {
        error.onNext(getError(e));
    }

    /**
     * Same list lookup, yielding MeetRateInfo entries for the order.
     */
    public void getOrderMeetingInfo(final Action1<List<MeetRateInfo>> responseAction, final long orderId){
        this.submitRequest(
                OrderModel.getOrderMeetingInfo(orderId),
                response -> onGetOrderMeetingInfoResponse(responseAction, response),
                e -> onGetOrderMeetingInfoError(e));
    }

    private void onGetOrderMeetingInfoResponse(final Action1 responseAction, final ResponseJson<List<MeetRateInfo>> response) {
        if (response.isOk()){
            Observable.just(response.data).subscribe(responseAction);
        }else {
            error.onNext(response.msg);
        }
    }

    private void onGetOrderMeetingInfoError(final Throwable e) {
        error.onNext(getError(e));
    }

    /**
     * Save pattern. A server answer gives true, or false plus the msg. A request failure only
     * pushes the mapped error and skips the callback, which differs from the delete methods.
     */
    public void saveShopInfo(final Action1<Boolean> responseAction, final OrderItem orderItem){
        this.submitRequest(
                OrderModel.saveShopInfo(orderItem),
                response -> onSaveShopInfoResponse(responseAction, response),
                e -> onSaveShopInfoError(e));
    }

    private void onSaveShopInfoResponse(final Action1 responseAction, final ResponseJson response) {
        if (response.isOk()){
            Observable.just(true).subscribe(responseAction);
        }else {
            Observable.just(false).subscribe(responseAction);
            error.onNext(response.msg);
        }
    }

    private void onSaveShopInfoError(final Throwable e) {
        error.onNext(getError(e));
    }


    /**
     * Same save pattern, sending a RateInfo through OrderModel.saveCustomerInfo.
     */
    public void saveCustomerInfo(final Action1<Boolean> responseAction, final RateInfo rateInfo){
        this.submitRequest(
                OrderModel.saveCustomerInfo(rateInfo),
                response -> onSaveCustomerInfoResponse(responseAction, response),
                e -> onSaveCustomerInfoError(e));
    }

    private void onSaveCustomerInfoResponse(final Action1 responseAction, final ResponseJson response) {
        if (response.isOk()){
            Observable.just(true).subscribe(responseAction);
        }else {
            Observable.just(false).subscribe(responseAction);
            error.onNext(response.msg);
        }
    }

    private void onSaveCustomerInfoError(final Throwable e) {
        error.onNext(getError(e));
    }


    /**
     * Same save pattern, sending a RateInfo through OrderModel.saveMeetingInfo.
     */
    public void saveMeetingInfo(final Action1<Boolean> responseAction, final RateInfo rateInfo){
        this.submitRequest(
                OrderModel.saveMeetingInfo(rateInfo),
                response -> onSaveMeetingInfoResponse(responseAction, response),
                e -> onSaveMeetingInfoError(e));
    }

    private void onSaveMeetingInfoResponse(final Action1 responseAction, final ResponseJson response) {
        if (response.isOk()){
            Observable.just(true).subscribe(responseAction);
        }else {
            Observable.just(false).subscribe(responseAction);
            error.onNext(response.msg);
        }
    }

    private void onSaveMeetingInfoError(final Throwable e) {
        error.onNext(getError(e));
    }


    /**
     * Same save pattern, sending the RateWineRequest through OrderModel.saveWineListRated.
     */
    public void saveWineListRated(final Action1<Boolean> responseAction, final RateWineRequest request){
        this.submitRequest(
                OrderModel.saveWineListRated(request),
                response -> onSaveWineListRatedResponse(responseAction, response),
                e -> onSaveWineListRatedError(e));
    }

    private void onSaveWineListRatedResponse(final Action1 responseAction, final ResponseJson response) {
        if (response.isOk()){
            Observable.just(true).subscribe(responseAction);
        }else {
            Observable.just(false).subscribe(responseAction);
            error.onNext(response.msg);
        }
    }

    private void onSaveWineListRatedError(final Throwable e) {
        error.onNext(getError(e));
    }

    /**
     * Same save pattern, sending the CouponParam through OrderModel.refundFoodMoney.
     */
    public void refundFoodMoney(final Action1<Boolean> responseAction, final CouponParam param){
        this.submitRequest(
                OrderModel.refundFoodMoney(param),
                response -> onRefundFoodMoneyResponse(responseAction, response),
                e -> onRefundFoodMoneyError(e));
    }



    private void onRefundFoodMoneyResponse(final Action1 responseAction, final ResponseJson response) {
        if (response.isOk()){
            Observable.just(true).subscribe(responseAction);
        }else {
            Observable.just(false).subscribe(responseAction);
            error.onNext(response.msg);
        }
    }

    private void onRefundFoodMoneyError(final Throwable e) {
        error.onNext(getError(e));
    }

    /**
     * Same lookup pattern, using OrderModel.getShopAftersaleDetail with an after-sale id.
     */
    public void getShopAftersaleDetail(final Action1<OrderDetailInfo> responseAction, final long aftersaleId){
        this.submitRequest(
                OrderModel.getShopAftersaleDetail(aftersaleId),
                response -> onGetShopAftersaleDetailResponse(responseAction, response),
                e -> onGetShopAftersaleDetailError(e));
    }

    private void onGetShopAftersaleDetailResponse(final Action1 responseAction, final ResponseJson<OrderDetailInfo> response) {
        if (response.isOk()){
            Observable.just(response.data).subscribe(responseAction);
        }else {
            error.onNext(response.msg);
        }
    }

    private void onGetShopAftersaleDetailError(final Throwable e) {
        error.onNext(getError(e));
    }

    /**
     * The callback is only ever called with true. Both server failure and request failure are
     * reported on the error stream alone.
     */
    public void confirmWineOrder(final Action1<Boolean> responseAction, final long orderId){
        this.submitRequest(
                OrderModel.confirmWineOrder(orderId),
                response -> onConfirmWineOrderResponse(responseAction, response),
                e -> onConfirmWineOrderError(e));
    }


    /**
     * No false branch here, so a caller that waits on this callback sees nothing when the server
     * refuses.
     */
    public void onConfirmWineOrderResponse(final Action1 responseAction, final ResponseJson response) {
        if (response.isOk()){
            Observable.just(true).subscribe(responseAction);
        }else {
            error.onNext(response.msg);
        }
    }

    private void onConfirmWineOrderError(final Throwable e) {
        error.onNext(getError(e));
    }


    /**
     * List lookup that yields the OrderItem entries for a wine order, delivered only when the
     * server answers ok.
     */
    public void getWineRatedList(final Action1<List<OrderItem>> responseAction, long wineOrderId){
        this.submitRequest(
                OrderModel.getWineRatedList(wineOrderId),
                response -> onGetWineRatedListResponse(responseAction, response),
                e -> onGetWineRatedListError(e));
    }

    private void onGetWineRatedListResponse(final Action1 responseAction, final ResponseJson<List<OrderItem>> response) {
        if (response.isOk()){
            Observable.just(response.data).subscribe(responseAction);
        }else {
            error.onNext(response.msg);
        }
    }

    private void onGetWineRatedListError(final Throwable e) {
        error.onNext(getError(e));
    }



}
