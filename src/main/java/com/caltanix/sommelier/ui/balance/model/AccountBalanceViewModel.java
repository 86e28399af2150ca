/*
 * Fetches balance data through AccountBalanceModel, hands results to caller callbacks and reports
 * failures through the inherited error stream. loadBalance gets the full balance and resets the
 * page cursor lastPage. loadIncomeMore and loadCostMore request the page after lastPage and
 * advance it only when that page has items. Income and cost loads share the one cursor.
 */
package com.caltanix.sommelier.ui.balance.model;

import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.AccountBalanceModel;
import com.caltanix.sommelier.model.entity.AccountBalance;
import com.caltanix.sommelier.model.entity.AccountBalanceMore;

import rx.functions.Action1;

public class AccountBalanceViewModel extends BaseViewModel {

    /**
     * Holds the most recent non-empty page from either more-loader. It is null until one arrives,
     * and again after each loadBalance.
     */
    public AccountBalanceMore lastPage;
    public AccountBalanceViewModel(Object context) {
        super(context);
    }

    public void loadBalance(final Action1<AccountBalance> callback){

        submitRequest(AccountBalanceModel.getBalance(), new Action1<ResponseJson<AccountBalance>>() {
            @Override
            public void call(ResponseJson<AccountBalance> json) {
                handleResponse(json);
            }

            void handleResponse(ResponseJson<AccountBalance> json){
                // Cleared before the response is checked, so even a failed refresh makes the next
                // load-more start from page 2.
                lastPage=null;
                if(json.isOk()) {
                    if(json.data != null){
                        // The callback runs only with non-null data. On a failed status or empty
                        // data the caller hears nothing, and only the error stream gets a message.
                        callback.call(json.data);
                    }else{
                        // A fixed message, pushed when the request succeeds but carries no data.
                        error.onNext("数据为空");
                    }
                }else{
                    error.onNext(json.msg);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
               handleError(throwable);
            }

            void handleError(Throwable throwable){
                error.onNext(throwable.getMessage());
            }
        });
    }

    public void loadIncomeMore(final Action1<AccountBalanceMore> callback){

        // The page number is computed when the request is built, from lastPage as it stands at
        // that moment.
        submitRequest(AccountBalanceModel.getBalanceIncomeMore(nextPage()), new Action1<ResponseJson<AccountBalanceMore>>() {
            @Override
            public void call(ResponseJson<AccountBalanceMore> json) {
                handleResponse(json);
            }

            void handleResponse(ResponseJson<AccountBalanceMore> json){

                if(json.isOk()) {

                    // Only a page with at least one item advances lastPage. On an empty page
                    // lastPage is unchanged, so the same page number is asked for next time, and
                    // the caller gets null.
                    if(json.data != null && json.data.getItems().size() > 0){
                        lastPage = json.data;
                        callback.call(json.data);
                    }else{
                        callback.call(null);
                    }
                }else{
                    // The callback gets null before the error message, so on every failure path
                    // the caller still hears back.
                    callback.call(null);
                    error.onNext(json.msg);
                }
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            void handleError(Throwable throwable){
                // Network or parse errors also end with callback(null). loadBalance, by contrast,
                // reports errors only to the error stream.
                callback.call(null);
                error.onNext(throwable.getMessage());
            }
        });
    }

    public void loadCostMore(final Action1<AccountBalanceMore> callback){

        submitRequest(AccountBalanceModel.getBalanceCostMore(nextPage()), new Action1<ResponseJson<AccountBalanceMore>>() {
            @Override
            public void call(ResponseJson<AccountBalanceMore> json) {
                handleResponse(json);
            }

            void handleResponse(ResponseJson<AccountBalanceMore> json){

                if(json.isOk()) {

                    // Applies the same paging rules as loadIncomeMore, for the cost list.
                    if(json.data != null && json.data.getItems().size() > 0){
                        lastPage = json.data;
                        callback.call(json.data);
                    }else{
                        callback.call(null);
                    }
                }else{
                    callback.call(null);
                    error.onNext(json.msg);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            void handleError(Throwable throwable){
                callback.call(null);
                error.onNext(throwable.getMessage());
            }
        });
    }

    public long nextPage() {

        // Returns 2 when no page has been kept since the last refresh. Otherwise it returns one
        // past the cursor, so curPage 3 gives 4.
        return (lastPage != null ) ? (lastPage.getCurPage().longValue() + 1L) : 2L;
    }
}
