/*
 * Loads paged product and wine listings into one shared recycler adapter, and toggles a single
 * item's favorite state. Each public load, search or refresh method builds a query map, wraps the
 * ProductModel call in a fixed delay, and passes it to one of four response handlers. The handlers
 * differ in whether they fill the product or the wine category list, whether they report through
 * an ObserverAdapter or an Action1, and which activity's filter UI they feed. Every handler stores
 * the reply body in productInfo, which getNextPage reads, so the last successful reply of either
 * kind sets the next page number.
 */
package com.caltanix.sommelier.ui.product.model;

import android.support.annotation.NonNull;

import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewModel;
import com.biz.app.util.ProgressDialogUtils;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.model.ObserverAdapter;
import com.caltanix.sommelier.model.ProductModel;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.model.entity.ProductSortEnum;
import com.caltanix.sommelier.ui.product.ProductActivity;
import com.caltanix.sommelier.ui.product.ProductNewActivity;
import com.caltanix.sommelier.ui.product.fragment.ProductBaseNewFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

import unnamed.ProductStatusListener;

/**
 * Relies on BaseViewModel for submitRequest, which takes the request observable plus success and
 * failure callbacks, and for getActivity and the error stream that the handlers use.
 */
public class ProductViewModelNew extends BaseViewModel {
    /**
     * Delay for first-page loads and for keyword searches, including search next pages; the four
     * refresh methods use REFRESH_DELAY_MS instead.
     */
    public static final int LOAD_DELAY_MS = 300;
    public static final int REFRESH_DELAY_MS = 500;

    private BaseRecyclerViewAdapter adapter;
    /**
     * Body of the last successful reply from any handler, product or wine. Its curPage drives
     * getNextPage, and a successful reply with null data stores null here, so the next page goes
     * back to 1.
     */
    private ProductInfo productInfo;
    /**
     * Both category lists are filled only while empty: a handler copies the reply's categories
     * only when its list has none, so later replies never replace what the drawer or filter view
     * was given.
     */
    private List<ProductInfo.CategoryEntity> productCategories;
    private List<ProductInfo.CategoryEntity> wineCategories;
    /**
     * Price filter bounds, sent only when priceEnd is greater than priceStart. Both default to 0,
     * so no price filter goes out until the setters open a range.
     */
    private int priceStart;
    private int priceEnd;
    /**
     * Defaults to AUTO; its name is sent as the sort key only when it is non-null.
     */
    private ProductSortEnum sortType;
    /**
     * Null means no category filter is sent.
     */
    private ProductInfo.CategoryEntity category;

    public ProductViewModelNew(Object tag) {
        super(tag);
        productCategories = new ArrayList<>();
        wineCategories = new ArrayList<>();
        sortType = ProductSortEnum.AUTO;
    }

    public void setAdapter(BaseRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Builds the filtered listing query: curPage always, then optional sort, price, category and
     * location keys. Prices are scaled by 100, so priceStart 50 with priceEnd 200 goes out as 5000
     * and 20000, while priceStart 200 with priceEnd 200 sends no price keys at all.
     */
    @NonNull
    private HashMap<String, Object> buildProductParams(int page) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("curPage", page);
        if (sortType.getName() != null) {
            params.put("sort", sortType.getName());
        }
        if (priceEnd > priceStart) {
            params.put("priceStart", priceStart * 100);
            params.put("priceEnd", priceEnd * 100);
        }
        if (category != null) {
            params.put("categoryId", category.id);
        }
        // Location is added only when user info exists and neither coordinate is exactly 0, so a
        // position with a zero longitude or latitude sends no location.
        if (UserModel.getInstance().getUserInfo() != null && UserModel.getInstance().getUserInfo().getLongitude() != 0 && UserModel.getInstance().getUserInfo().getLatitude() != 0){
            params.put("lon", UserModel.getInstance().getUserInfo().getLongitude());
            params.put("lat", UserModel.getInstance().getUserInfo().getLatitude());
        }
        return params;
    }

    /**
     * Keyword queries carry only the page and the keyword; sort, price, category and location
     * filters are not applied to searches.
     */
    public HashMap<String, Object> buildKeywordParams(int page, String keyword) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("curPage", page);
        params.put("keyword", keyword);
        return params;
    }

    /**
     * Requests page 1 with the current filters. The handler replaces the adapter rows and, on a
     * ProductActivity, fills the product drawer the first time categories arrive.
     */
    public void loadProducts(ObserverAdapter<Boolean> adapter) {
        int page = 1;
        Observable<ResponseJson<ProductInfo>> observable = ProductModel.getProducts(buildProductParams(1)).delay(LOAD_DELAY_MS, TimeUnit.MILLISECONDS);
        handleProductResponse(page, observable, adapter);
    }

    /**
     * Same request as loadProducts, but the reply is reported through an Action1 and categories go
     * to the filter view of a ProductNewActivity.
     */
    public void loadProductsAction(Action1<Boolean> action1) {
        int page = 1;
        Observable<ResponseJson<ProductInfo>> observable = ProductModel.getProducts(buildProductParams(1)).delay(LOAD_DELAY_MS, TimeUnit.MILLISECONDS);
        handleProductResponseAction(page, observable, action1);
    }

    public void searchProducts(String keyword, ObserverAdapter<Boolean> adapter) {
        int page = 1;
        Observable<ResponseJson<ProductInfo>> observable = ProductModel.getProducts(buildKeywordParams(1, keyword)).delay(LOAD_DELAY_MS, TimeUnit.MILLISECONDS);
        handleProductResponse(page, observable, adapter);
    }

    /**
     * Wine keyword search goes through requestPage, so the reply fills wineCategories and the wine
     * drawer rather than the product ones.
     */
    public void searchWines(String keyword, ObserverAdapter<Boolean> adapter) {
        int page = 1;
        Observable<ResponseJson<ProductInfo>> observable = ProductModel.getWines(buildKeywordParams(1, keyword)).delay(LOAD_DELAY_MS, TimeUnit.MILLISECONDS);
        requestPage(page, observable, adapter);
    }

    /**
     * The page number comes from productInfo, so this is meant to follow a successful search. If
     * nothing has succeeded yet, productInfo is null, page 1 is fetched and the rows are replaced.
     */
    public void searchProductsNextPage(String keyword, ObserverAdapter<Boolean> adapter) {
        int page = getNextPage();
        Observable<ResponseJson<ProductInfo>> observable = ProductModel.getProducts(buildKeywordParams(page, keyword)).delay(LOAD_DELAY_MS, TimeUnit.MILLISECONDS);
        handleProductResponse(page, observable, adapter);
    }

    public void searchWinesNextPage(String keyword, ObserverAdapter<Boolean> adapter) {
        int page = getNextPage();
        Observable<ResponseJson<ProductInfo>> observable = ProductModel.getWines(buildKeywordParams(page, keyword)).delay(LOAD_DELAY_MS, TimeUnit.MILLISECONDS);
        requestPage(page, observable, adapter);
    }

    /**
     * Handles product replies for ProductActivity screens. The observer gets true only for a
     * successful reply that holds at least one item; a failed reply, a missing or empty item list,
     * or a thrown error all give false, which callers can read as no more pages. Rows change only
     * when an adapter has been set and the data is non-null.
     */
    private void handleProductResponse(final int page, Observable<ResponseJson<ProductInfo>> observable, final ObserverAdapter<Boolean> observer) {
        submitRequest(observable, new Action1<ResponseJson<ProductInfo>>() {
            @Override
            public void call(ResponseJson<ProductInfo> productInfoResponseJson) {
                ProgressDialogUtils.hideProgress();
                if (productInfoResponseJson.isOk()) {
                    productInfo = productInfoResponseJson.data;
                    if (adapter != null && productInfoResponseJson.data != null) {
                        if (getActivity() instanceof ProductActivity) {
                            ProductActivity productActivity = (ProductActivity) getActivity();
                            // Categories are taken from the first reply that has any and handed to
                            // the drawer once; later replies leave the drawer as it is.
                            if (productCategories == null || productCategories.size() == 0) {
                                if(productInfoResponseJson.data != null && productInfoResponseJson.data.category != null && productInfoResponseJson.data.category.size() != 0) {
                                    productCategories.clear();
                                    productCategories.addAll(productInfoResponseJson.data.category);
                                    productActivity.getProductDrawer().addDatas(productCategories);
                                }
                            }
                        }
                        // Page 1 clears the current rows before setting the new ones, and any
                        // other page appends. For example, after a reply with curPage 2, the next
                        // paged call asks for page 3 and adds its items to the end.
                        if (page == 1) {
                            if(adapter.getList() != null) adapter.getList().clear();
                            adapter.setList(productInfoResponseJson.data.items);
                        } else {
                            adapter.addList(productInfoResponseJson.data.items);
                        }
                    }
                    observer.onNext(!(productInfoResponseJson.data == null || productInfoResponseJson.data.items == null || productInfoResponseJson.data.items.size() == 0));
                } else {
                    observer.onNext(false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                observer.onNext(false);
            }
        });
    }

    /**
     * Counterpart of handleProductResponse for ProductNewActivity screens with an Action1
     * callback; the same true/false rule and replace-or-append rule apply.
     */
    private void handleProductResponseAction(final int page, Observable<ResponseJson<ProductInfo>> observable, final Action1<Boolean> action1) {
        submitRequest(observable, new Action1<ResponseJson<ProductInfo>>() {
            @Override
            public void call(ResponseJson<ProductInfo> productInfoResponseJson) {
                ProgressDialogUtils.hideProgress();
                if (productInfoResponseJson.isOk()) {
                    productInfo = productInfoResponseJson.data;
                    if (adapter != null && productInfoResponseJson.data != null) {
                        // Categories go to the filter view of the activity's first fragment. That
                        // fragment must be a ProductBaseNewFragment, or the cast throws.
                        if (getActivity() instanceof ProductNewActivity) {
                            ProductNewActivity productNewActivity = (ProductNewActivity) getActivity();
                            if (productCategories == null || productCategories.size() == 0) {
                                if(productInfoResponseJson.data != null && productInfoResponseJson.data.category != null && productInfoResponseJson.data.category.size() != 0) {
                                    productCategories.clear();
                                    productCategories.addAll(productInfoResponseJson.data.category);
                                    ((ProductBaseNewFragment)productNewActivity.getFragments().get(0)).getFilterView().addDatas(productCategories);
                                }
                            }
                        }
                        if (page == 1) {
                            if(adapter.getList() != null) adapter.getList().clear();
                            adapter.setList(productInfoResponseJson.data.items);
                        } else {
                            adapter.addList(productInfoResponseJson.data.items);
                        }
                    }
                    action1.call(!(productInfoResponseJson.data == null || productInfoResponseJson.data.items == null || productInfoResponseJson.data.items.size() == 0));
                } else {
                    action1.call(false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                action1.call(false);
            }
        });
    }

    /**
     * Wine counterpart of handleProductResponse: it fills wineCategories and the wine drawer
     * instead. On page 1 it calls setList directly, without the clear step the product handlers
     * perform. Its result rule is the same: true only when items came back.
     */
    public void requestPage(final int page, Observable<ResponseJson<ProductInfo>> observable, final ObserverAdapter<Boolean> observer) {
        submitRequest(observable, new Action1<ResponseJson<ProductInfo>>() {
            @Override
            public void call(ResponseJson<ProductInfo> productInfoResponseJson) {
                ProgressDialogUtils.hideProgress();
                if (productInfoResponseJson.isOk()) {
                    productInfo = productInfoResponseJson.data;
                    if (adapter != null && productInfoResponseJson.data != null) {
                        if (getActivity() instanceof ProductActivity) {
                            ProductActivity productActivity = (ProductActivity) getActivity();
                            if (wineCategories == null || wineCategories.size() == 0) {
                                if(productInfoResponseJson.data != null && productInfoResponseJson.data.category != null && productInfoResponseJson.data.category.size() != 0) {
                                    wineCategories.clear();
                                    wineCategories.addAll(productInfoResponseJson.data.category);
                                    productActivity.getWineDrawer().addDatas(wineCategories);
                                }
                            }
                        }
                        if (page == 1) {
                            adapter.setList(productInfoResponseJson.data.items);
                        } else {
                            adapter.addList(productInfoResponseJson.data.items);
                        }
                    }
                    observer.onNext(!(productInfoResponseJson.data == null || productInfoResponseJson.data.items == null || productInfoResponseJson.data.items.size() == 0));
                } else {
                    observer.onNext(false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                observer.onNext(false);
            }
        });
    }

    /**
     * Wine handler for ProductNewActivity with an Action1 callback. Wine categories go to the
     * first fragment's filter view under the same cast assumption as the product version.
     */
    public void requestPageAction(final int page, Observable<ResponseJson<ProductInfo>> observable, final Action1<Boolean> action1) {
        submitRequest(observable, new Action1<ResponseJson<ProductInfo>>() {
            @Override
            public void call(ResponseJson<ProductInfo> productInfoResponseJson) {
                ProgressDialogUtils.hideProgress();
                if (productInfoResponseJson.isOk()) {
                    productInfo = productInfoResponseJson.data;
                    if (adapter != null && productInfoResponseJson.data != null) {
                        if (getActivity() instanceof ProductNewActivity) {
                            ProductNewActivity productNewActivity = (ProductNewActivity) getActivity();
                            if (wineCategories == null || wineCategories.size() == 0) {
                                if(productInfoResponseJson.data != null && productInfoResponseJson.data.category != null && productInfoResponseJson.data.category.size() != 0) {
                                    wineCategories.clear();
                                    wineCategories.addAll(productInfoResponseJson.data.category);
                                    ((ProductBaseNewFragment)productNewActivity.getFragments().get(0)).getFilterView().addDatas(wineCategories);
                                }
                            }
                        }
                        if (page == 1) {
                            adapter.setList(productInfoResponseJson.data.items);
                        } else {
                            adapter.addList(productInfoResponseJson.data.items);
                        }
                    }
                    action1.call(!(productInfoResponseJson.data == null || productInfoResponseJson.data.items == null || productInfoResponseJson.data.items.size() == 0));
                } else {
                    action1.call(false);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                action1.call(false);
            }
        });
    }

    /**
     * Requests getNextPage with the current filters. With productInfo at curPage 1, it asks for
     * page 2 and appends; before any successful reply it fetches page 1 and replaces the rows.
     */
    public void refreshProducts(Action1<Boolean> action) {
        int page = getNextPage();
        Observable<ResponseJson<ProductInfo>> observable = ProductModel.getProducts(buildProductParams(page)).delay(REFRESH_DELAY_MS, TimeUnit.MILLISECONDS);
        handleProductResponseAction(page, observable, action);
    }

    /**
     * ObserverAdapter form of refreshProducts, whose reply is handled for ProductActivity screens.
     */
    public void refreshProductsAdapter(ObserverAdapter<Boolean> adapter) {
        int page = getNextPage();
        Observable<ResponseJson<ProductInfo>> observable = ProductModel.getProducts(buildProductParams(page)).delay(REFRESH_DELAY_MS, TimeUnit.MILLISECONDS);
        handleProductResponse(page, observable, adapter);
    }

    /**
     * Next wine page with the current filters. Because productInfo is shared, a product reply that
     * arrives in between decides which page is asked for.
     */
    public void refreshWines(Action1<Boolean> action) {
        int page = getNextPage();
        Observable<ResponseJson<ProductInfo>> observable = ProductModel.getWines(buildProductParams(page)).delay(REFRESH_DELAY_MS, TimeUnit.MILLISECONDS);
        requestPageAction(page, observable, action);
    }

    public void refreshWinesAdapter(ObserverAdapter<Boolean> adapter) {
        int page = getNextPage();
        Observable<ResponseJson<ProductInfo>> observable = ProductModel.getWines(buildProductParams(page)).delay(REFRESH_DELAY_MS, TimeUnit.MILLISECONDS);
        requestPage(page, observable, adapter);
    }

    /**
     * First wine page with the current filters, routed through requestPage so wine categories are
     * filled.
     */
    public void loadWines(ObserverAdapter<Boolean> adapter) {
        int page = 1;
        Observable<ResponseJson<ProductInfo>> observable = ProductModel.getWines(buildProductParams(1)).delay(LOAD_DELAY_MS, TimeUnit.MILLISECONDS);
        requestPage(page, observable, adapter);
    }

    public void loadWinesAction(Action1<Boolean> action) {
        int page = 1;
        Observable<ResponseJson<ProductInfo>> observable = ProductModel.getWines(buildProductParams(1)).delay(LOAD_DELAY_MS, TimeUnit.MILLISECONDS);
        requestPageAction(page, observable, action);
    }

    /**
     * The adapter must be set, and the row at position must be an ItemsEntity, or the cast throws.
     * The returned listener sends favorite add and remove requests for that item with the given
     * token.
     */
    public ProductStatusListener createFavoriteItem(int position, String token) {
        ProductInfo.ItemsEntity item = (ProductInfo.ItemsEntity) adapter.getItem(position);
        return new FavoriteToggle(item, token);
    }

    /**
     * Returns 1 before any reply, or after a successful reply with null data; otherwise it returns
     * one past the server's curPage, so curPage 4 gives 5.
     */
    public int getNextPage() {
        if (productInfo == null) return 1;
        return productInfo.curPage + 1;
    }

    public List<ProductInfo.CategoryEntity> getWineCategories() {
        return wineCategories;
    }

    public List<ProductInfo.CategoryEntity> getProductCategories() {
        return productCategories;
    }

    public void setPriceStart(int priceStart) {
        this.priceStart = priceStart;
    }

    public void setPriceEnd(int priceEnd) {
        this.priceEnd = priceEnd;
    }

    public void setCategory(ProductInfo.CategoryEntity category) {
        this.category = category;
    }

    public void setSortType(ProductSortEnum sortType) {
        this.sortType = sortType;
    }

    public ProductSortEnum getSortType() {
        return sortType;
    }

    /**
     * Reduces any load error to a false result; the throwable itself is not inspected.
     */
    private static void handleLoadError(ObserverAdapter adapter, Throwable t) {
        adapter.onNext(false);
    }

    private static void handleLoadErrorAction(Action1 action, Throwable t) {
        action.call(false);
    }

    /**
     * An inner class, so its callbacks can reach the view model's submitRequest and error stream.
     * bindLoading marks the item as a favorite and bindFavorite removes it, and each reports true
     * only for a successful reply.
     */
    public class FavoriteToggle implements ProductStatusListener {
        private String token;
        public ProductInfo.ItemsEntity item;

        public FavoriteToggle(ProductInfo.ItemsEntity item, String token) {
            this.item = item;
            this.token = token;
        }

        @Override
        public void bindLoading(final ObserverAdapter<Boolean> adapter) {
            Observable<ResponseJson> observable = ProductModel.favoriteAddDo(item.id, token);
            submitRequest(observable, new Action1<ResponseJson>() {
                @Override
                public void call(ResponseJson responseJson) {
                    if (responseJson.isOk()) {
                        // The local flag changes only after the server confirms, so a failed reply
                        // or an error leaves the item as it was.
                        item.favorite = 1;
                        adapter.onNext(true);
                    } else {
                        adapter.onNext(false);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    onAddFavoriteError(adapter, throwable);
                }
            });
        }


        /**
         * Reports false to the caller and also publishes the throwable's message on the view
         * model's error stream.
         */
        public void onAddFavoriteError(ObserverAdapter adapter, Throwable throwable) {
            adapter.onNext(false);
            error.onNext(throwable.getMessage());
        }

        @Override
        public void bindFavorite(final ObserverAdapter<Boolean> adapter) {
            Observable<ResponseJson> observable = ProductModel.favoriteDeleteDo(item.id, token);
            submitRequest(observable, new Action1<ResponseJson>() {
                @Override
                public void call(ResponseJson responseJson) {
                    if (responseJson.isOk()) {
                        // Cleared only on a successful delete reply, mirroring bindLoading.
                        item.favorite = 0;
                        adapter.onNext(true);
                    } else {
                        adapter.onNext(false);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    onRemoveFavoriteError(adapter, throwable);
                }
            });
        }


        public void onRemoveFavoriteError(ObserverAdapter adapter, Throwable throwable) {
            adapter.onNext(false);
            error.onNext(throwable.getMessage());
        }
    }

    /**
     * Static entry points that turn a load error into a false result, one for each callback style.
     */
    public static void onProductError(ObserverAdapter adapter, Throwable t) {
        handleLoadError(adapter, t);
    }
    public static void onProductErrorAction(Action1 adapter, Throwable t) {
        handleLoadErrorAction(adapter, t);
    }


}
