/*
 * Loads pages of a favorites list from ProductModel.getProductFavoriteList for one of three
 * category codes ("101", "10001" and "10003"). It pushes the items into a
 * BaseCollectionListAdapter and tells an ObserverAdapter<Boolean> whether the page held any items.
 * Every load method builds a delayed request and hands it to requestPage, which submits it through
 * the base class. applyResult then either replaces the adapter list (page 1) or appends to it, and
 * keeps the payload in productInfo, from which nextPage derives the following page number.
 * FavoriteItem wraps one entry so it can be deleted, with failures also reported on the view
 * model's error stream.
 */
package com.caltanix.sommelier.ui.account.favorite.model;

import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.model.ProductModel;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.account.favorite.adapter.BaseCollectionListAdapter;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class CollectionViewModel extends BaseViewModel
{
    /**
     * Payload of the last ok response; null until one arrives, and read only by nextPage.
     */
    private ProductInfo productInfo;

    public CollectionViewModel(Object o)
    {
        super(o);
    }

    /**
     * First page of category "101"; it gets a 400 ms delay, while later pages get 1000 ms.
     */
    public void loadFirstPage( ObserverAdapter<Boolean> observer, BaseCollectionListAdapter adapter )
    {
        final Observable<ResponseJson<ProductInfo>> request = ProductModel
                .getProductFavoriteList("101", 1)
                .delay(400, TimeUnit.MILLISECONDS);

        requestPage( 1, request, adapter, observer );
    }

    public void loadFirstPageType10001( ObserverAdapter<Boolean> observer, BaseCollectionListAdapter adapter )
    {
        final Observable<ResponseJson<ProductInfo>> request = ProductModel
                .getProductFavoriteList("10001", 1)
                .delay(400, TimeUnit.MILLISECONDS);

        requestPage( 1, request, adapter, observer );
    }

    public void loadFirstPageType10003( ObserverAdapter<Boolean> observer, BaseCollectionListAdapter adapter )
    {
        final Observable<ResponseJson<ProductInfo>> request = ProductModel
                .getProductFavoriteList("10003", 1)
                .delay(400, TimeUnit.MILLISECONDS);

        requestPage( 1, request, adapter, observer );
    }




    /**
     * Later page of category "101", with page usually taken from nextPage(); passing 1 here still
     * replaces the list, because applyResult branches on the page number and not on which method
     * was called.
     */
    public void loadPage( int page, ObserverAdapter<Boolean> observer, BaseCollectionListAdapter adapter )
    {
        final Observable<ResponseJson<ProductInfo>> request = ProductModel
                .getProductFavoriteList("101", page)
                .delay(1000, TimeUnit.MILLISECONDS);

        requestPage( page, request, adapter, observer );

    }

    public void loadPageType10001( int page, ObserverAdapter<Boolean> observer, BaseCollectionListAdapter adapter)
    {
        final Observable<ResponseJson<ProductInfo>> request = ProductModel
                .getProductFavoriteList("10001", page)
                .delay(1000, TimeUnit.MILLISECONDS);

        requestPage( page, request, adapter, observer );
    }

    public void loadPageType10003( int page, ObserverAdapter<Boolean> observer, BaseCollectionListAdapter adapter)
    {
        final Observable<ResponseJson<ProductInfo>> request = ProductModel
                .getProductFavoriteList("10003", page)
                .delay(1000, TimeUnit.MILLISECONDS);

        requestPage( page, request, adapter, observer );
    }




    public void requestPage( int page, Observable<ResponseJson<ProductInfo>> request, BaseCollectionListAdapter adapter, ObserverAdapter<Boolean> observer )
    {
        // Success goes to applyResult and errors go to emitFailure, so the observer hears false
        // both on a failed request and on a non-ok response.
        submitRequest( request, response -> applyResult( adapter, page, observer, response ), fault -> emitFailure( observer, fault ) );
    }

    public void applyResult( BaseCollectionListAdapter adapter, int page, ObserverAdapter observer, ResponseJson<ProductInfo> response )
    {
        // A non-ok response leaves productInfo and the adapter untouched, so nextPage keeps
        // pointing past the last good page.
        if ( response.isOk() )
        {
            // Stored even when data is null, in which case nextPage falls back to 1.
            productInfo = response.data;

            if ( adapter != null && response.data != null )
            {
                if ( page == 1 )
                {
                    adapter.setList( response.data.items );
                }
                else
                {
                    adapter.addList( response.data.items );
                }
            }

            // An empty items list gives false, which tells the caller the page brought nothing.
            observer.onNext( response.data != null && response.data.items.size() != 0 );
        }
        else
        {
            observer.onNext( false );
        }
    }

    public static void emitFailure( ObserverAdapter observer, Throwable fault )
    {
        // The fault itself is dropped; only false is emitted.
        observer.onNext( false );
    }

    public int nextPage()
    {
        // Example: after page 3 arrives, curPage is 3 and this returns 4; before any ok response
        // it returns 1.
        return productInfo == null ? 1 : productInfo.curPage + 1;
    }

    public FavoriteItem createItem(final int position, final ProductInfo.ItemsEntity entity)
    {
        // Created as an inner instance so the item can reach this view model's submitRequest and
        // error stream.
        return this.new FavoriteItem(entity);
    }

    public class FavoriteItem
    {
        private ProductInfo.ItemsEntity item;

        FavoriteItem( ProductInfo.ItemsEntity entity )
        {
            this.item = entity;
        }

        public void deleteItem( ObserverAdapter<Boolean> observer )
        {
            // Deletes by the wrapped entry's id; the outcome arrives in onDeleteResult.
            submitRequest( ProductModel.favoriteDeleteDo( item.id ), response -> onDeleteResult( observer, response ) );
        }

        public void onDeleteResult( ObserverAdapter observer, ResponseJson response )
        {
            if ( response.isOk() )
            {
                observer.onNext( true );
            }
            else
            {
                observer.onNext( false );
                // Besides false, the server message is pushed to the outer view model's error
                // stream for display.
                CollectionViewModel.this.error.onNext( response.msg );
            }
        }
    }

}
