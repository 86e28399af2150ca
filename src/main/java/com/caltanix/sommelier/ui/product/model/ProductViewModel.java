/*
 * Loads paged product and wine lists into one shared recycler adapter and tells the caller,
 * through an ObserverAdapter<Boolean>, whether the page held any items. Filter state (sort order,
 * price range, category) lives in fields and is turned into request parameters by buildParams,
 * with the user's location added when known; search requests carry only the page and keyword. Each
 * public loader builds a delayed request Observable and passes it to a handler that submits it,
 * fills or extends the adapter, caches the category lists from the first response that has them
 * and stores lastInfo. getNextPage reads lastInfo, so paging depends on which response was handled
 * last. FavoriteAction adds or removes one adapter item from favorites and updates its flag on
 * success.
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
import com.caltanix.sommelier.model.entity.SortEnum;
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

public class ProductViewModel extends BaseViewModel {

	/**
	 * Receives every page from all four handlers; while it is null, responses still update
	 * lastInfo and hasNext but nothing is shown.
	 */
	private BaseRecyclerViewAdapter adapter;
	/**
	 * Delays in milliseconds: refreshes and searches wait 500, non-search load-more calls wait
	 * 1000.
	 */
	public static final int DELAY_SHORT = 500;
	public static final int DELAY_LONG = 1000;
	/**
	 * Last successful response from any handler, product or wine; getNextPage reads its curPage.
	 */
	private ProductInfo lastInfo;
	/**
	 * Whole units set by the caller, sent multiplied by 100, and only when maxPrice is greater
	 * than minPrice.
	 */
	private int minPrice;
	private int maxPrice;
	private ProductInfo.CategoryEntity category;
	/**
	 * Filled once, from the first successful product response with a non-empty category list, then
	 * reused; getProductCategories returns this same list.
	 */
	private List<ProductInfo.CategoryEntity> productCategories = new ArrayList<>();
	private List<ProductInfo.CategoryEntity> wineCategories = new ArrayList<>();
	/**
	 * Only the first of these four sorts that is not DEFAULT reaches the request, so a non-DEFAULT
	 * primary sort hides the other three.
	 */
	private SortEnum sortPrimary = SortEnum.VOLUME_DESC;
	private SortEnum sortSecondary = SortEnum.DEFAULT;
	private SortEnum sortTertiary = SortEnum.DEFAULT;
	private SortEnum sortQuaternary = SortEnum.DEFAULT;

	public ProductViewModel(Object provider) {
		super(provider);
	}

	public void setAdapter(BaseRecyclerViewAdapter adapter) {
		this.adapter = adapter;
	}

	@NonNull
	private HashMap<String, Object> buildParams(int page) {
		// Starts a fresh map on each call, so filters are read at request time rather than stored
		// with a page.
		HashMap<String, Object> map = new HashMap<>();
		map.put("curPage", page);
		// only the first sort that is not DEFAULT is sent
		if (sortPrimary != SortEnum.DEFAULT) {
			map.put("sort", sortPrimary.getName());
		} else if (sortSecondary != SortEnum.DEFAULT) {
			map.put("sort", sortSecondary.getName());
		} else if (sortTertiary != SortEnum.DEFAULT) {
			map.put("sort", sortTertiary.getName());
		} else if (sortQuaternary != SortEnum.DEFAULT) {
			map.put("sort", sortQuaternary.getName());
		}
		// Equal bounds, including the default 0 and 0, send no price filter. Example: min 50 and
		// max 200 send priceStart 5000 and priceEnd 20000.
		if (maxPrice > minPrice) {
			map.put("priceStart", minPrice * 100);
			map.put("priceEnd", maxPrice * 100);
		}
		if (category != null) {
			map.put("categoryId", category.id);
		}
		// Longitude and latitude are added only when user info exists; otherwise the request
		// carries no location.
		if (UserModel.getInstance().getUserInfo() != null) {
			map.put("lon", UserModel.getInstance().getUserInfo().getLongitude());
			map.put("lat", UserModel.getInstance().getUserInfo().getLatitude());
		}
		return map;
	}

	public HashMap<String, Object> buildSearchParams(int page, String keyWord) {
		// Search ignores sort, price, category and location; the keyword is put in the map even
		// when null.
		HashMap<String, Object> map = new HashMap<>();
		map.put("curPage", page);
		map.put("keyword", keyWord);
		return map;
	}

	public void refreshProducts(final ObserverAdapter<Boolean> observer) {
		// Always requests page 1, and handleProductPage replaces the adapter contents with the
		// result.
		Observable<ResponseJson<ProductInfo>> response = ProductModel.getProducts(buildParams(1)).delay(DELAY_SHORT, TimeUnit.MILLISECONDS);
		handleProductPage(1, response, observer);
	}

	public void refreshProductsNew(final ObserverAdapter<Boolean> observer) {
		Observable<ResponseJson<ProductInfo>> response = ProductModel.getProducts(buildParams(1)).delay(DELAY_SHORT, TimeUnit.MILLISECONDS);
		handleNewProductPage(1, response, observer);
	}

	public void searchProducts(String search, final ObserverAdapter<Boolean> observer) {
		Observable<ResponseJson<ProductInfo>> response = ProductModel.getProducts(buildSearchParams(1, search)).delay(DELAY_SHORT, TimeUnit.MILLISECONDS);
		handleProductPage(1, response, observer);
	}

	public void searchWines(String search, final ObserverAdapter<Boolean> observer) {
		// Wine search uses the wine handler, so wine categories, not product categories, are
		// cached from its first response.
		Observable<ResponseJson<ProductInfo>> response = ProductModel.getWines(buildSearchParams(1, search)).delay(DELAY_SHORT, TimeUnit.MILLISECONDS);
		handleWinePage(1, response, observer);
	}

	public void loadMoreSearchProducts(String search, final ObserverAdapter<Boolean> observer) {
		// The page comes from lastInfo, which any handler may have set; with no prior response
		// this is page 1.
		int nextPage = getNextPage();
		Observable<ResponseJson<ProductInfo>> response = ProductModel.getProducts(buildSearchParams(nextPage, search)).delay(DELAY_SHORT, TimeUnit.MILLISECONDS);
		handleProductPage(nextPage, response, observer);
	}

	public void loadMoreSearchWines(String search, final ObserverAdapter<Boolean> observer) {
		int nextPage = getNextPage();
		Observable<ResponseJson<ProductInfo>> response = ProductModel.getWines(buildSearchParams(nextPage, search)).delay(DELAY_SHORT, TimeUnit.MILLISECONDS);
		handleWinePage(nextPage, response, observer);
	}

	private void handleProductPage(final int curPage,
	                               Observable<ResponseJson<ProductInfo>> response,
	                               final ObserverAdapter<Boolean> observer) {
		submitRequest(response, new Action1<ResponseJson<ProductInfo>>() {
			@Override
			public void call(ResponseJson<ProductInfo> productInfoResponseJson) {
				// Hides the progress dialog before checking the result, so it closes for failed
				// responses as well.
				ProgressDialogUtils.hideProgress();
				if (productInfoResponseJson.isOk()) {
					// Stored even when data is null, in which case the next getNextPage returns 1.
					lastInfo = productInfoResponseJson.data;
					if (adapter != null && productInfoResponseJson.data != null) {
						if (getActivity() instanceof ProductActivity) {
							ProductActivity activity = (ProductActivity) getActivity();
							// Categories reach the drawer only while the cached list is empty, so
							// later pages do not add them again.
							if ((productCategories == null || productCategories.size() == 0) && productInfoResponseJson.data != null && productInfoResponseJson.data.category != null && productInfoResponseJson.data.category.size() != 0) {
								productCategories.clear();
								productCategories.addAll(productInfoResponseJson.data.category);
								activity.getProductDrawer().addDatas(productCategories);
							}
						}
						// Page 1 clears the current list and replaces it, while later pages
						// append. Example: a refresh after two loaded pages leaves only the new
						// first page.
						if (curPage == 1) {
							if (adapter.getList() != null) {
								adapter.getList().clear();
							}
							adapter.setList(productInfoResponseJson.data.items);
						} else {
							adapter.addList(productInfoResponseJson.data.items);
						}
					}
					// Reports true whenever this page held at least one item, even when the
					// adapter is null; an empty page reports false and ends paging.
					boolean hasNext = productInfoResponseJson.data != null && productInfoResponseJson.data.items != null && productInfoResponseJson.data.items.size() != 0;
					observer.onNext(hasNext);
				} else {
					observer.onNext(false);
				}
			}
		}, throwable -> onProductsError(observer, throwable));
	}

	/**
	 * Reports false for any error and does not use the throwable.
	 */
	public static void onNewProductsError(ObserverAdapter adapter, Throwable throwable) {
		adapter.onNext(false);
	}

	private void handleNewProductPage(final int curPage,
	                                  Observable<ResponseJson<ProductInfo>> response,
	                                  final ObserverAdapter<Boolean> observer) {
		submitRequest(response, new Action1<ResponseJson<ProductInfo>>() {
			@Override
			public void call(ResponseJson<ProductInfo> productInfoResponseJson) {
				ProgressDialogUtils.hideProgress();
				if (productInfoResponseJson.isOk()) {
					lastInfo = productInfoResponseJson.data;
					if (adapter != null && productInfoResponseJson.data != null) {
						// Same flow as handleProductPage, but the categories go to the filter view
						// of the first fragment of ProductNewActivity.
						if (getActivity() instanceof ProductNewActivity) {
							ProductNewActivity activity = (ProductNewActivity) getActivity();
							if ((productCategories == null || productCategories.size() == 0) && productInfoResponseJson.data != null && productInfoResponseJson.data.category != null && productInfoResponseJson.data.category.size() != 0) {
								productCategories.clear();
								productCategories.addAll(productInfoResponseJson.data.category);
								((ProductBaseNewFragment) activity.getFragments().get(0)).getFilterView().addDatas(productCategories);
							}
						}
						if (curPage == 1) {
							if (adapter.getList() != null) {
								adapter.getList().clear();
							}
							adapter.setList(productInfoResponseJson.data.items);
						} else {
							adapter.addList(productInfoResponseJson.data.items);
						}
					}
					boolean hasNext = productInfoResponseJson.data != null && productInfoResponseJson.data.items != null && productInfoResponseJson.data.items.size() != 0;
					observer.onNext(hasNext);
				} else {
					observer.onNext(false);
				}
			}
		}, throwable -> onNewProductsError(observer, throwable));
	}

	public static void onProductsError(ObserverAdapter adapter, Throwable throwable) {
		adapter.onNext(false);
	}

	/**
	 * Same flow as handleProductPage for wines, except that page 1 calls setList without first
	 * clearing the adapter's list, and errors report false through an inline handler.
	 */
	public void handleWinePage(final int curPage,
	                           Observable<ResponseJson<ProductInfo>> response,
	                           final ObserverAdapter<Boolean> observer) {
		submitRequest(response,
				new Action1<ResponseJson<ProductInfo>>() {
					@Override
					public void call(ResponseJson<ProductInfo> productInfoResponseJson) {
						ProgressDialogUtils.hideProgress();
						if (productInfoResponseJson.isOk()) {
							lastInfo = productInfoResponseJson.data;
							if (adapter != null && productInfoResponseJson.data != null) {
								// Wine categories go to the wine drawer and are cached once,
								// separately from product categories.
								if (getActivity() instanceof ProductActivity) {
									ProductActivity activity = (ProductActivity) getActivity();
									if ((wineCategories == null || wineCategories.size() == 0) && productInfoResponseJson.data != null && productInfoResponseJson.data.category != null && productInfoResponseJson.data.category.size() != 0) {
										wineCategories.clear();
										wineCategories.addAll(productInfoResponseJson.data.category);
										activity.getWineDrawer().addDatas(wineCategories);
									}
								}
								if (curPage == 1) {
									adapter.setList(productInfoResponseJson.data.items);
								} else {
									adapter.addList(productInfoResponseJson.data.items);
								}
							}
							boolean hasNext = productInfoResponseJson.data != null && productInfoResponseJson.data.items != null && productInfoResponseJson.data.items.size() != 0;
							observer.onNext(hasNext);
						} else {
							observer.onNext(false);
						}
					}
				},
				new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						observer.onNext(false);
					}
				});
	}

	/**
	 * Used by refreshNewWines; the wine categories go to the filter view of the second fragment of
	 * ProductNewActivity.
	 */
	public void handleNewWinePage(final int curPage,
	                              Observable<ResponseJson<ProductInfo>> response,
	                              final ObserverAdapter<Boolean> observer) {
		submitRequest(response,
				new Action1<ResponseJson<ProductInfo>>() {
					@Override
					public void call(ResponseJson<ProductInfo> productInfoResponseJson) {
						ProgressDialogUtils.hideProgress();
						if (productInfoResponseJson.isOk()) {
							lastInfo = productInfoResponseJson.data;
							if (adapter != null && productInfoResponseJson.data != null) {
								if (getActivity() instanceof ProductNewActivity) {
									ProductNewActivity activity = (ProductNewActivity) getActivity();
									if ((wineCategories == null || wineCategories.size() == 0) && productInfoResponseJson.data != null && productInfoResponseJson.data.category != null && productInfoResponseJson.data.category.size() != 0) {
										wineCategories.clear();
										wineCategories.addAll(productInfoResponseJson.data.category);
										((ProductBaseNewFragment) activity.getFragments().get(1)).getFilterView().addDatas(wineCategories);
									}
								}
								if (curPage == 1) {
									adapter.setList(productInfoResponseJson.data.items);
								} else {
									adapter.addList(productInfoResponseJson.data.items);
								}
							}
							boolean hasNext = productInfoResponseJson.data != null && productInfoResponseJson.data.items != null && productInfoResponseJson.data.items.size() != 0;
							observer.onNext(hasNext);
						} else {
							observer.onNext(false);
						}
					}
				},
				new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						observer.onNext(false);
					}
				});
	}

	public void loadMoreProducts(final ObserverAdapter<Boolean> observer) {
		int nextPage = getNextPage();
		// Uses the longer delay and keeps the current filters, so a filter change between pages
		// alters only the pages that follow.
		Observable<ResponseJson<ProductInfo>> response = ProductModel.getProducts(buildParams(nextPage)).delay(DELAY_LONG, TimeUnit.MILLISECONDS);
		handleProductPage(nextPage, response, observer);
	}

	public void loadMoreWines(final ObserverAdapter<Boolean> observer) {
		int nextPage = getNextPage();
		// The page index comes from the shared lastInfo, so a product response handled in between
		// changes which wine page is requested next.
		Observable<ResponseJson<ProductInfo>> response = ProductModel.getWines(buildParams(nextPage)).delay(DELAY_LONG, TimeUnit.MILLISECONDS);
		handleWinePage(nextPage, response, observer);
	}

	public void refreshWines(final ObserverAdapter<Boolean> observer) {
		Observable<ResponseJson<ProductInfo>> response = ProductModel.getWines(buildParams(1)).delay(DELAY_SHORT, TimeUnit.MILLISECONDS);
		handleWinePage(1, response, observer);
	}

	public void refreshNewWines(final ObserverAdapter<Boolean> observer) {
		Observable<ResponseJson<ProductInfo>> response = ProductModel.getWines(buildParams(1)).delay(DELAY_SHORT, TimeUnit.MILLISECONDS);
		handleNewWinePage(1, response, observer);
	}

	public ProductStatusListener createFavoriteAction(int position, String productId) {
		// Reads the item at this position from the adapter and casts it, so setAdapter must be
		// called first and the position must hold a ProductInfo.ItemsEntity.
		ProductInfo.ItemsEntity item = (ProductInfo.ItemsEntity) adapter.getItem(position);
		return new FavoriteAction(item, productId);
	}

	public int getNextPage() {
		// Example: if the last response had curPage 2, this returns 3; with no response yet it
		// returns 1.
		return lastInfo == null ? 1 : lastInfo.curPage + 1;
	}

	public List<ProductInfo.CategoryEntity> getWineCategories() {
		return wineCategories;
	}

	public List<ProductInfo.CategoryEntity> getProductCategories() {
		return productCategories;
	}

	public void setMinPrice(int minPrice) {
		this.minPrice = minPrice;
	}

	public void setMaxPrice(int maxPrice) {
		this.maxPrice = maxPrice;
	}

	public void setCategory(ProductInfo.CategoryEntity category) {
		this.category = category;
	}

	public SortEnum getSortPrimary() {
		return sortPrimary;
	}

	public void setSortPrimary(SortEnum sortPrimary) {
		this.sortPrimary = sortPrimary;
	}

	public SortEnum getSortSecondary() {
		return sortSecondary;
	}

	public void setSortSecondary(SortEnum sortSecondary) {
		this.sortSecondary = sortSecondary;
	}

	public SortEnum getSortTertiary() {
		return sortTertiary;
	}

	public void setSortTertiary(SortEnum sortTertiary) {
		this.sortTertiary = sortTertiary;
	}

	public class FavoriteAction implements ProductStatusListener {
		/**
		 * The adapter item itself, so the favorite flag set after a request is seen by whatever
		 * reads that item.
		 */
		public ProductInfo.ItemsEntity item;
		private String productId;

		public FavoriteAction(ProductInfo.ItemsEntity item, String productId) {
			this.item = item;
			this.productId = productId;
		}

		@Override
		public void bindLoading(final ObserverAdapter<Boolean> observer) {
			// Sends a favorite add for this item and product; on success it sets favorite to 1 and
			// reports true, and a failed response reports false.
			submitRequest(ProductModel.favoriteAddDo(item.id, productId),
					new Action1<ResponseJson>() {
						@Override
						public void call(ResponseJson responseJson) {
							if (responseJson.isOk()) {
								item.favorite = 1;
								observer.onNext(true);
							} else {
								observer.onNext(false);
							}
						}
					}, throwable -> onFavoriteAddError(observer, throwable));
		}

		/**
		 * Reports false to the caller and also pushes the throwable's message to error.
		 */
		public void onFavoriteAddError(ObserverAdapter adapter, Throwable throwable) {
			adapter.onNext(false);
			error.onNext(throwable.getMessage());
		}

		@Override
		public void bindFavorite(final ObserverAdapter<Boolean> observer) {
			// Sends a favorite delete; on success it sets favorite to 0 and reports true, and a
			// failed response reports false with the flag unchanged.
			submitRequest(ProductModel.favoriteDeleteDo(item.id, productId),
					new Action1<ResponseJson>() {
						@Override
						public void call(ResponseJson responseJson) {
							if (responseJson.isOk()) {
								item.favorite = 0;
								observer.onNext(true);
							} else {
								observer.onNext(false);
							}
						}
					}, throwable -> onFavoriteRemoveError(observer, throwable));
		}

		/**
		 * Same as onFavoriteAddError: false to the caller and the message to error.
		 */
		public void onFavoriteRemoveError(ObserverAdapter adapter, Throwable throwable) {
			adapter.onNext(false);
			error.onNext(throwable.getMessage());
		}
	}
}
