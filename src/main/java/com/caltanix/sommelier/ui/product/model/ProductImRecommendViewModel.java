/*
 * Loads paged product or wine lists into an adapter: page 1 replaces the adapter's list and later
 * pages append to it. Each load reports true to its callback only when the page held items.
 * productInfo keeps the last successful response, so getNextPage returns its curPage plus one, or
 * 1 before any load. RecommendItem wraps one item so it can be removed from favorites.
 */
package com.caltanix.sommelier.ui.product.model;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.ProductModel;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.account.favorite.adapter.BaseCollectionListAdapter;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class ProductImRecommendViewModel extends BaseViewModel {
    /**
     * Replaced on each OK response, and read by getNextPage.
     */
    private ProductInfo productInfo;

    public ProductImRecommendViewModel(Object view) {
        super(view);
    }

    public void loadProducts(Action1<Boolean> result, BaseRecyclerViewAdapter adapter) {
        Observable<ResponseJson<ProductInfo>> observable = ProductModel.getImProducts(1);
        // The product loads are delayed by 1000 ms, while the first wine load is not.
        observable = observable.delay(1000L, TimeUnit.MILLISECONDS);
        requestAndDeliver(1, observable, adapter, result);
    }

    public void loadWines(Action1<Boolean> result, BaseCollectionListAdapter adapter) {
        Observable<ResponseJson<ProductInfo>> observable = ProductModel.getImWines(1);
        requestAndDeliver(1, observable, adapter, result);
    }

    public void loadMoreProducts(BaseRecyclerViewAdapter adapter, Action1<Boolean> result) {
        // Both calls to getNextPage see the same productInfo here, so the requested page and the
        // page used to choose append or replace agree.
        Observable<ResponseJson<ProductInfo>> observable = ProductModel.getImProducts(getNextPage());
        observable = observable.delay(1000L, TimeUnit.MILLISECONDS);
        requestAndDeliver(getNextPage(), observable, adapter, result);
    }

    public void loadMoreWines(int nextPage, Action1<Boolean> result, BaseCollectionListAdapter adapter) {
        Observable<ResponseJson<ProductInfo>> observable = ProductModel.getImWines(nextPage);
        observable = observable.delay(1000L, TimeUnit.MILLISECONDS);
        requestAndDeliver(nextPage, observable, adapter, result);
    }

    /**
     * The page argument decides whether the adapter's list is replaced or appended to. Errors
     * report false.
     */
    public void requestAndDeliver(int page, Observable<ResponseJson<ProductInfo>> observable, BaseRecyclerViewAdapter adapter, Action1<Boolean> result) {
        submitRequest(observable, responseJson -> handleProductResponse(adapter, page, result, responseJson), new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleRequestError(throwable);
            }

            public void handleRequestError(Throwable throwable) {
                // Observable.just(false).subscribe delivers false to result synchronously.
                Observable.just(false).subscribe(result);
            }
        });
    }

    public void handleProductResponse(BaseRecyclerViewAdapter adapter, int page, Action1<Boolean> result, ResponseJson<ProductInfo> responseJson) {
        if (responseJson.isOk()) {
            // An OK response with no data sets productInfo to null, which resets getNextPage to 1.
            productInfo = responseJson.data;
            if (adapter != null && responseJson.data != null) {
                // For example, page 1 replaces the list and page 3 appends to it.
                if (page == 1) {
                    adapter.setList(responseJson.data.items);
                } else {
                    adapter.addList(responseJson.data.items);
                }
            }
            // True only when the page carried at least one item, which callers can use to tell
            // whether to keep loading.
            Observable.just(responseJson.data != null && responseJson.data.items.size() != 0).subscribe(result);
        } else {
            Observable.just(false).subscribe(result);
        }
    }

    public RecommendItem createRecommendItem(int position, ProductInfo.ItemsEntity item) {
        // The position is not used: only the item is wrapped.
        return new RecommendItem(item);
    }

    ///////////////////////////////////////////////////////////////////////////
    // inner class
    ///////////////////////////////////////////////////////////////////////////

    public class RecommendItem {
        private ProductInfo.ItemsEntity item;

        RecommendItem(ProductInfo.ItemsEntity item) {
            this.item = item;
        }

        public void removeFavorite(Action1<Boolean> result) {
            Observable<ResponseJson> observable = ProductModel.favoriteDeleteDo(item.id);
            submitRequest(observable, responseJson -> handleRemoveFavoriteResponse(result, responseJson));
        }

        public void handleRemoveFavoriteResponse(Action1<Boolean> result, ResponseJson<Object> responseJson) {
            if (responseJson.isOk()) {
                Observable.just(true).subscribe(result);
            } else {
                Observable.just(false).subscribe(result);
                // A failure reports false first, then pushes the server message to error.
                error.onNext(responseJson.msg);
            }
        }
    }

    public int getNextPage() {
        // For example, after loading curPage 2 the next page is 3.
        return productInfo == null ? 1 : productInfo.curPage + 1;
    }

}
