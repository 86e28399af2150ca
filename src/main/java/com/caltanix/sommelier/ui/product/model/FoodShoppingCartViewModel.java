/*
 * Builds a request from the shop carts and coupons stored in the local cart database and sends it.
 * When the response arrives, it copies the stored coupon counts onto the matching vouchers and
 * hands the items to the adapter. It also requests order info for a food purchase and reports the
 * order id. couponsByShopId is shared between submitFoodShoppingCart and handleFoodCartResponse,
 * and setAdapter must be called before a successful cart response is handled.
 */
package com.caltanix.sommelier.ui.product.model;

import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.db.shoppingcart.Coupon;
import com.caltanix.sommelier.db.shoppingcart.ShopShoppingCart;
import com.caltanix.sommelier.db.shoppingcart.ShoppingCartDbService;
import com.caltanix.sommelier.db.shoppingcart.WineShoppingCart;
import com.caltanix.sommelier.model.BuyInfoModel;
import com.caltanix.sommelier.model.ShoppingCartModel;
import com.caltanix.sommelier.model.entity.BuyInfo;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.product.adapter.ShoppingCartFoodAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class FoodShoppingCartViewModel extends BaseViewModel {
    private List<WineShoppingCart> wineShoppingCarts;
    private ShoppingCartFoodAdapter adapter;
    /**
     * Maps each shop id to the coupons stored for it. It is rebuilt on each submit and read back
     * by the response handler to match vouchers.
     */
    private HashMap<Long, List<Coupon>> couponsByShopId;

    public FoodShoppingCartViewModel(Object view) {
        super(view);
    }

    public void submitFoodShoppingCart(Action1<Boolean> result) {
        // Cleared first so that coupons from an earlier submit are never matched against a new
        // response.
        couponsByShopId = new HashMap<>();
        List<ShopShoppingCart> shopShoppingCarts = ShoppingCartDbService.getInstance().getAllShopShoppingCart();
        // With no stored shop carts, it reports false without making any network call.
        if (shopShoppingCarts == null || shopShoppingCarts.size() == 0) {
            result.call(false);
            return;
        }
        JSONObject param = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            for (ShopShoppingCart shopShoppingCart : shopShoppingCarts) {
                List<Coupon> coupons = ShoppingCartDbService.getInstance().getCouponsByShopId(shopShoppingCart.getId());
                // Shops without coupons are left out of both the request and the map.
                if (coupons == null || coupons.size() == 0) {
                    continue;
                }
                JSONObject jsonObject = new JSONObject();
                JSONArray couponIds = new JSONArray();
                for (Coupon coupon : coupons) {
                    couponIds.put(coupon.getCouponId());
                }
                // For example, shop 7 with coupons 11 and 12 becomes
                // {"shopstoreId":7,"ids":[11,12]}, and the whole list is wrapped as
                // {"param":[...]}.
                jsonObject.put("shopstoreId", shopShoppingCart.getId());
                jsonObject.put("ids", couponIds);
                couponsByShopId.put(shopShoppingCart.getId(), coupons);
                jsonArray.put(jsonObject);
            }
            param.put("param", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            result.call(false);

            return;
        }
        Observable<ResponseJson<List<ProductInfo.ItemsEntity>>> cartRequest = ShoppingCartModel.getFoodShoppingCart(param);
        submitRequest(cartRequest, responseJson -> handleFoodCartResponse(result, responseJson),
                throwable -> handleFoodCartError(result, throwable));
    }

    public void handleFoodCartResponse(Action1<Boolean> result, ResponseJson<List<ProductInfo.ItemsEntity>> responseJson) {
        if (responseJson.isOk()) {
            List<ProductInfo.ItemsEntity> items = responseJson.data;
            // Matching is skipped when there is no data or when no shop had coupons, but the list
            // is still delivered below.
            if (items != null && couponsByShopId.size() != 0) {
                for (ProductInfo.ItemsEntity item : items) {
                    if (item.voucher == null) {
                        continue;
                    }
                    // The item id is looked up as a shop id, the same key that
                    // submitFoodShoppingCart used when filling the map.
                    List<Coupon> coupons = couponsByShopId.get(item.id);
                    if (coupons == null) {
                        continue;
                    }

                    for (ProductInfo.Voucher voucher : item.voucher) {
                        for (Coupon coupon : coupons) {
                            // Builds a voucher holding only the stored coupon id, so that
                            // Voucher.equals decides whether the returned voucher is the same
                            // coupon.
                            ProductInfo.Voucher localVoucher = new ProductInfo.Voucher();
                            localVoucher.id = coupon.getCouponId();
                            if (voucher.equals(localVoucher)) {
                                // The count chosen locally overwrites the returned voucher's
                                // number, so the list shows the user's quantity.
                                voucher.number = coupon.getNumber();
                            }
                        }
                    }
                }
            }
            adapter.setList(items);
            // Reports true only when at least one item came back, even though the adapter received
            // the list either way.
            result.call(items != null && items.size() != 0);
        } else {
            result.call(false);
        }
    }

    public static void handleFoodCartError(Action1<Boolean> result, Throwable throwable) {
        result.call(false);
        System.out.println(throwable.getMessage());
    }

    /**
     * The response is delayed by 400 ms. The result receives the order id, or null when the
     * request fails.
     */
    public void loadBuyFoodInfo(String param, Action1<Long> result) {
        Observable<ResponseJson<BuyInfo>> observable = BuyInfoModel.getBuyFoodInfo(param);
        observable = observable.delay(400L, TimeUnit.MILLISECONDS);
        submitRequest(observable, responseJson -> handleBuyFoodInfoResponse(result, responseJson),
                throwable -> handleBuyFoodInfoError(result, throwable));
    }

    public static void handleBuyFoodInfoResponse(Action1<Long> result, ResponseJson<BuyInfo> responseJson) {
        // A non-OK response and a missing payload both map to null, so callers test for null to
        // detect failure.
        if (responseJson.isOk() && responseJson.data != null) {
            result.call(responseJson.data.orderId);
        } else {
            result.call(null);
        }
    }

    public static void handleBuyFoodInfoError(Action1<Long> result, Throwable throwable) {
        result.call(null);
    }

    public void setAdapter(ShoppingCartFoodAdapter adapter) {
        this.adapter = adapter;
    }
}
