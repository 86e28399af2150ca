/*
 * Submits a cash withdrawal for a name, number and amount through AccountBalanceModel.getCash and
 * reports success to the callback as a single true. Every other outcome goes only to the inherited
 * error stream, so the callback never receives false.
 */
package com.caltanix.sommelier.ui.balance.model;

import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.AccountBalanceModel;

import rx.Observable;
import rx.functions.Action1;

public class GetCashViewModel extends BaseViewModel{
    public GetCashViewModel(Object context) {
        super(context);
    }

    public void withdrawCash(final Action1<Boolean> callback,String name ,String number ,double price){

        submitRequest(AccountBalanceModel.getCash(name, number, price), new Action1<ResponseJson<Boolean>>() {
            @Override
            public void call(ResponseJson<Boolean> json) {
                handleResponse(json);
            }

            void handleResponse(ResponseJson<Boolean> json){

                if(json.isOk()) {
                    // Success needs both isOk and a code of 0; a response that passes isOk with
                    // another code reports its msg as an error. The returned Boolean data is never
                    // read.
                    if(json.code == 0){
                        // Observable.just(true) with no scheduler emits synchronously, so the
                        // callback runs within this handler.
                        Observable.just(true).subscribe(callback);
                    }else {

                        error.onNext(json.msg);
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

                // Only the throwable's message is forwarded, and that message may be null.
                error.onNext(throwable.getMessage());
            }
        });
    }
}
