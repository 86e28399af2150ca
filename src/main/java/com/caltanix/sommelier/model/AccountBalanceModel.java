/*
 * Builds balance-related POST requests through the shared Request builder and returns them as rx
 * Observables. Each method tags the request with the current user's id from the UserModel
 * singleton, picks the endpoint by string resource id, and passes a Gson TypeToken so the reply is
 * parsed into a ResponseJson of the matching payload type. The user id is read when the method is
 * called, while the chain is built, not when the returned Observable is later subscribed. The two
 * paged listings share one endpoint and differ only in the numeric type field they post.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.AccountBalance;
import com.caltanix.sommelier.model.entity.AccountBalanceMore;

import rx.Observable;

public class AccountBalanceModel extends BaseModel {

    /**
     * Posts no body fields at all; only the user id and the endpoint shape the request, and the
     * reply is parsed as a single AccountBalance.
     */
    public static Observable<ResponseJson<AccountBalance>> getBalance() {
        return Request.<ResponseJson<AccountBalance>>builder()
                .userId(UserModel.getInstance().getUserInfo().getId())
                .url(R.string.api_account_balance)
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<AccountBalance>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Posts type 15 to the endpoint it shares with getBalanceCostMore, which posts -10 instead.
     * curPage is narrowed from long to int, so a value past Integer.MAX_VALUE wraps, e.g.
     * 2147483648 is sent as -2147483648.
     */
    public static Observable<ResponseJson<AccountBalanceMore>> getBalanceIncomeMore(long curPage) {
        return Request.<ResponseJson<AccountBalanceMore>>builder()
                .addBody("type", 15)
                .addBody("curPage", (int) curPage)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .url(R.string.api_account_balanre_more)
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<AccountBalanceMore>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Identical to getBalanceIncomeMore except for the type value -10; the same int narrowing of
     * curPage applies.
     */
    public static Observable<ResponseJson<AccountBalanceMore>> getBalanceCostMore(long curPage) {
        return Request.<ResponseJson<AccountBalanceMore>>builder()
                .addBody("type", -10)
                .addBody("curPage", (int) curPage)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .url(R.string.api_account_balanre_more)
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<AccountBalanceMore>>() {
                }.getType())
                .requestPI();
    }

    /**
     * Sends type, account and amount unchanged as three body fields, amount as a double, and
     * parses the reply as a Boolean result.
     */
    public static Observable<ResponseJson<Boolean>> getCash(String type, String accont, double amount) {
        return Request.<ResponseJson<Boolean>>builder()
                .addBody("type", type)
                .addBody("account", accont)
                .addBody("amount", amount)
                .url(R.string.api_account_getcash)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<Boolean>>() {
                }.getType())
                .requestPI();
    }
}
