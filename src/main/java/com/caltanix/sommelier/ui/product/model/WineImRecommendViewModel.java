/*
 * Loads paged product or wine lists into a recycler adapter and tells a callback whether the page
 * had items. Page 1 replaces the adapter's list and later pages append to it. The last response
 * kept in productInfo decides the next page number, and the product and wine loaders share that
 * state. RecommendItem wraps one entity to send a favorite-delete request for it.
 */
package com.caltanix.sommelier.ui.product.model;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.ProductModel;
import com.caltanix.sommelier.model.entity.ProductInfo;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class WineImRecommendViewModel extends BaseViewModel {

    private ProductInfo productInfo;

    public WineImRecommendViewModel(Object activityAndFragment) {
        super(activityAndFragment);
    }


    public void loadProducts(Action1<Boolean> result, BaseRecyclerViewAdapter adapter) {
        submitPage(1, ProductModel.getImProducts(1), adapter, result);
    }

    public void loadWines(Action1<Boolean> result, BaseRecyclerViewAdapter adapter) {
        submitPage(1, ProductModel.getImWines(1), adapter, result);
    }

    public void loadMoreProducts(Action1<Boolean> result,  BaseRecyclerViewAdapter adapter) {
        submitPage(nextPage(), ProductModel.getImProducts(nextPage()).delay(1, TimeUnit.SECONDS), adapter, result);
    }

    public void loadMoreWines(BaseRecyclerViewAdapter adapter, Action1<Boolean> result) {
        submitPage(nextPage(), ProductModel.getImWines(nextPage()).delay(1, TimeUnit.SECONDS), adapter, result);
    }

    /**
     * page must match the page the observable requests; a request error delivers false and leaves
     * both the adapter and the page state unchanged.
     */
    public void submitPage(final int page, Observable<ResponseJson<ProductInfo>> observable, BaseRecyclerViewAdapter adapter, final Action1<Boolean> result) {
        submitRequest(observable, json -> onPageLoaded(adapter, page, result, json), new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) {
                Observable.just(false).subscribe(result);
            }
        });
    }

    /**
     * Data from an ok response is kept for paging even when adapter is null. result gets true only
     * when data has a non-empty item list; null data or a non-ok response gives false.
     */
    public void onPageLoaded(BaseRecyclerViewAdapter adapter, int page, Action1 result, ResponseJson<ProductInfo> json) {
        if (json.isOk()) {
            if (json.data != null) {
                productInfo = json.data;
            }
            if (adapter != null && json.data != null) {
                if (page == 1) {
                    adapter.setList(json.data.items);
                } else {
                    adapter.addList(json.data.items);
                }
            }

            Observable.just(json.data != null && json.data.items.size() != 0).subscribe(result);

        } else {
            Observable.just(false).subscribe(result);
        }

    }

    public RecommendItem createItem(int page, ProductInfo.ItemsEntity entity) {
        return new RecommendItem(entity);
    }

    /**
     * Before any page with data it is 1; after a response with curPage 2 it is 3.
     */
    public int nextPage() {
        return productInfo == null ? 1 : (productInfo.curPage + 1);
    }

    public class RecommendItem {
        private ProductInfo.ItemsEntity entity;

        RecommendItem(ProductInfo.ItemsEntity entity) {
            this.entity = entity;
        }

        public void removeFavorite(Action1<Boolean> result) {
            submitRequest(ProductModel.favoriteDeleteDo(entity.id), json -> onRemoveFavoriteResult(result, json));
        }

        /**
         * An ok response emits true; otherwise false is emitted and the server message goes to the
         * base error subject.
         */
        public void onRemoveFavoriteResult(Action1 result,ResponseJson json) {
            if (json.isOk()) {
                Observable.just(true).subscribe(result);
            } else {
                Observable.just(false).subscribe(result);
                error.onNext(json.msg);
            }
        }
    }
}
