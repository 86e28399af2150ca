/*
 * Loads the banquet list page by page into a SommelierDetailServiceAdapter, adds banquet schemas
 * in one request, fetches schema specs and deletes banquets. Each request goes through
 * submitRequest with a success callback and a failure callback. Messages from failed responses or
 * exceptions go to the inherited error subject, while outcomes go to the caller's loadcall or
 * observer. baseInfo holds the last non-empty page so getNextPage can follow on from it, and
 * setAdapter must be called before either list load succeeds with items.
 */
package com.caltanix.sommelier.ui.sommelier.model;

import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.BanquestSchemaModel;
import com.caltanix.sommelier.model.entity.BanquestBaseInfo;
import com.caltanix.sommelier.model.entity.BanquetSchema;
import com.caltanix.sommelier.model.entity.GroupDinnerDetails;
import com.caltanix.sommelier.ui.sommelier.adapter.SommelierDetailServiceAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.functions.Action1;

public class BanquestSchemaViewModel extends BaseViewModel{

    /**
     * Set only through setAdapter; the list loads call setList or addList on it without a null
     * check.
     */
    protected SommelierDetailServiceAdapter adapter;

    /**
     * Null until a load returns a non-empty page; empty or failed pages leave it as it was.
     */
    private BanquestBaseInfo baseInfo;

    public BanquestSchemaViewModel(Object o) {
        super(o);
    }

    public void setAdapter(SommelierDetailServiceAdapter adapter){
        this.adapter = adapter;
    }

    public void loadBanquestInfo(final Action1<Boolean> loadcall){
        // The first load always asks for page 1 and replaces the adapter's list rather than
        // appending to it.
        int page=1;
        submitRequest(BanquestSchemaModel.getBanquestInfo(page), new Action1<ResponseJson<BanquestBaseInfo>>() {
            @Override
            public void call(ResponseJson<BanquestBaseInfo> banquestCase) {
                if (banquestCase.isOk()){
                    if (banquestCase.data!=null && banquestCase.data.getItems().size()>0){
                        baseInfo = banquestCase.data;
                        adapter.setList(banquestCase.data.getItems());
                        // Observable.just(...).subscribe(loadcall) hands the value to loadcall at
                        // once on the current thread, the same as calling it directly.
                        Observable.just(true)
                                .subscribe(loadcall);
                    }else{
                        // An ok but empty page gives false and leaves both the adapter and
                        // baseInfo untouched.
                        Observable.just(false)
                                .subscribe(loadcall);
                    }
                }else{
                    // Here the error is sent before loadcall hears false; loadMoreBanquestInfo
                    // does the reverse.
                    error.onNext(banquestCase.msg);
                    Observable.just(false)
                            .subscribe(loadcall);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.onNext(throwable.getMessage());
                Observable.just(false)
                        .subscribe(loadcall);
            }
        });
    }


    /**
     * Appends the given page to the adapter; a non-empty page becomes baseInfo, so getNextPage
     * follows it.
     */
    public void loadMoreBanquestInfo(final Action1<Boolean> loadcall, int page){
        submitRequest(BanquestSchemaModel.getBanquestInfo(page),
                new Action1<ResponseJson<BanquestBaseInfo>>() {
                    @Override
                    public void call(ResponseJson<BanquestBaseInfo> begetVariantResult) {
                        if (begetVariantResult.isOk()){
                            // Example: if a non-empty response reports curPage 2, getNextPage then
                            // gives 3, and an empty later page leaves it at 3.
                            if (begetVariantResult.data!=null && begetVariantResult.data.getItems().size()>0){
                                baseInfo = begetVariantResult.data;
                                adapter.addList(begetVariantResult.data.getItems());
                                Observable.just(true)
                                        .subscribe(loadcall);
                            }else{
                                Observable.just(false)
                                        .subscribe(loadcall);
                            }
                        }else{
                            Observable.just(false)
                                    .subscribe(loadcall);
                            error.onNext(begetVariantResult.msg);
                        }


                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Observable.just(false)
                                .subscribe(loadcall);
                        error.onNext(throwable.getMessage());
                    }
                });
    }

    /**
     *  添加宴会
     */
    public void addBanquestSchemas(final Action1<Boolean> loadcall,List<Long> banquetschemaid){
        // loadcall hears only true, and only when the response is ok, has data and has code 0;
        // every other outcome reaches just the error subject, so callers never get false.
        submitRequest(BanquestSchemaModel.getBanquetschemaOneclickadd(banquetschemaid), new Action1<ResponseJson<Object>>() {
            @Override
            public void call(ResponseJson<Object> o) {
                if (o.isOk()){
                    if (o.data!=null && o.code ==0){
                        Observable.just(true).subscribe(loadcall);
                    }else{
                        error.onNext(o.msg);
                    }
                }else{
                    error.onNext(o.msg);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.onNext(throwable.getMessage());
            }
        });
    }

    /**
     *获取宴会规格信息
     */
    public void loadSchemas(final Observer<ArrayList<GroupDinnerDetails>> observer){
        // Both schema loads send the same request; this one passes only the schemas list. Null
        // data on an ok response calls nothing, and the observer's onCompleted and onError are
        // never called here.
        submitRequest(BanquestSchemaModel.getBanquestInfoOneKey(), new Action1<ResponseJson<BanquetSchema>>() {
            @Override
            public void call(ResponseJson<BanquetSchema> banquestCase) {
                if (banquestCase.isOk()){
                    if (banquestCase.data!=null){
                        observer.onNext(banquestCase.data.getSchemas());
                    }
                }else{
                    error.onNext(banquestCase.msg);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.onNext(throwable.getMessage());
            }
        });
    }

    /**
     *获取宴会规格信息
     */
    public void loadBanquestSchema(final Observer<BanquetSchema> loadcall){
        // Passes the whole BanquetSchema to onNext; the same null-data and failure paths as
        // loadSchemas apply.
        submitRequest(BanquestSchemaModel.getBanquestInfoOneKey(), new Action1<ResponseJson<BanquetSchema>>() {
            @Override
            public void call(ResponseJson<BanquetSchema> banquestCase) {
                if (banquestCase.isOk()){
                    if (banquestCase.data!=null){
                        loadcall.onNext(banquestCase.data);
                    }
                }else{
                    error.onNext(banquestCase.msg);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.onNext(throwable.getMessage());
            }
        });
    }

    /**
     * 删除宴会
     */
    public void deleteBanquest(final Action1<Boolean> loadcall,long id){
        submitRequest(BanquestSchemaModel.deleteBanquest(id), new Action1<ResponseJson<Boolean>>() {
            @Override
            public void call(ResponseJson<Boolean> o) {
                if (o.isOk()){
                    // Success depends only on isOk; the Boolean in data is not read, and a failure
                    // gives loadcall nothing.
                    Observable.just(true).subscribe(loadcall);
                }else{
                    error.onNext(o.msg);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                error.onNext(throwable.getMessage());
            }
        });
    }

    /**
     * Example: curPage 3 gives 4. Before any non-empty load it gives 1.
     */
    public int getNextPage(){
        return baseInfo!=null ?baseInfo.getCurPage()+1: 1;
    }

}
