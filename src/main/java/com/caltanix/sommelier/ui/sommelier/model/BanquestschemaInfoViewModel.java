/*
 * Sends banquet schema content, made of paths, text and a day count, to the server. It creates a
 * new entry or updates an existing one by id, then reports success to the caller and failures to
 * the inherited error subject.
 */
package com.caltanix.sommelier.ui.sommelier.model;

import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.BanquetschemaInfoModel;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class BanquestschemaInfoViewModel extends BaseViewModel {

    public BanquestschemaInfoViewModel(Object o) {
        super(o);
    }

    /**
     * 上传数据
     */
    public void uploadBanquestschemaInfo(final Action1<Boolean> loadcall,
                                         List<String> path,
                                         String content, int dayTime, long id){
        // An id of -1 picks the setUpLoad overload without an id; any other value, including 0,
        // goes to the overload that takes the id.
        if (id==-1){
            submitRequest(BanquetschemaInfoModel.setUpLoad(path,content,dayTime), new Action1<ResponseJson<Boolean>>() {
                @Override
                public void call(ResponseJson<Boolean> userInfoJsonJson) {

                    // loadcall hears only true; a non-ok response or an exception reaches only
                    // error, and loadcall is not called at all. The update branch below handles
                    // results the same way.
                    if (userInfoJsonJson.isOk()){
                        Observable.just(true)
                                .subscribe(loadcall);
                    }else{
                        error.onNext(userInfoJsonJson.msg);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    error.onNext(throwable.getMessage());
                }
            });
        }else {
            submitRequest(BanquetschemaInfoModel.setUpLoad(path,content,dayTime,id), new Action1<ResponseJson<Boolean>>() {
                @Override
                public void call(ResponseJson<Boolean> userInfoJsonJson) {

                    if (userInfoJsonJson.isOk()){
                        Observable.just(true)
                                .subscribe(loadcall);
                    }else{
                        error.onNext(userInfoJsonJson.msg);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    error.onNext(throwable.getMessage());
                }
            });
        }
    }



}
