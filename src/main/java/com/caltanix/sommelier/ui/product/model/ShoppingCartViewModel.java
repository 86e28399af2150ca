/*
 * Builds the shopping-cart wine list in three steps: it reads cart entries from the local
 * database, asks the server for full wine details by id, and copies each stored quantity onto the
 * matching returned item before showing them in the wine adapter. It also fetches purchase info
 * for one wine and passes back its order id. setWineAdapter must be called before a loadCart reply
 * arrives. The static forward methods expose the private handlers with raw types.
 */
package com.caltanix.sommelier.ui.product.model;

import com.biz.app.base.BaseViewModel;
import com.biz.http.ResponseJson;
import com.caltanix.sommelier.db.shoppingcart.ShoppingCartDbService;
import com.caltanix.sommelier.db.shoppingcart.WineShoppingCart;
import com.caltanix.sommelier.model.BuyInfoModel;
import com.caltanix.sommelier.model.ShoppingCartModel;
import com.caltanix.sommelier.model.entity.BuyInfo;
import com.caltanix.sommelier.model.entity.ProductInfo;
import com.caltanix.sommelier.ui.product.adapter.ShoppingCartWineAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Action1;

public class ShoppingCartViewModel extends BaseViewModel {
    private ShoppingCartWineAdapter wineAdapter;
    private List<WineShoppingCart> cartItems;
    /**
     * Maps each cart entry id to its stored quantity. It is rebuilt on every loadCart call and
     * read when the reply arrives.
     */
    private HashMap<Long, Integer> cartNumbers;

    public ShoppingCartViewModel(Object tag) {
        super(tag);
    }

    /**
     * An empty or missing cart reports false without sending any request. Otherwise the ids go out
     * in cart order, so entries 7 (quantity 2) and 9 (quantity 1) send {"ids":[7,9]} and record
     * {7=2, 9=1}.
     */
    public void loadCart(final Action1<Boolean> action1) {
        cartItems = ShoppingCartDbService.getInstance().getWineShoppingCart();
        cartNumbers = new HashMap<>();
        if (cartItems == null || cartItems.size() == 0) {
            action1.call(false);
            return;
        }
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        for (WineShoppingCart cartItem : cartItems) {
            array.put(cartItem.getId());
            // With duplicate ids, the last entry's quantity wins, since put overwrites.
            cartNumbers.put(cartItem.getId(), cartItem.getNumber());
        }
        // JSONObject.put throws JSONException only for unusable keys or values; here that case is
        // reported as false and no request is sent.
        try {
            object.put("ids", array);
        } catch (JSONException e) {
            e.printStackTrace();
            action1.call(false);
            return;
        }
        Observable<ResponseJson<List<ProductInfo.ItemsEntity>>> observable = ShoppingCartModel.getWineShoppingCart(object);
        submitRequest(observable, new Action1<ResponseJson<List<ProductInfo.ItemsEntity>>>() {
            @Override
            public void call(ResponseJson<List<ProductInfo.ItemsEntity>> response) {
                handleCartResponse(action1, response);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleCartError(action1, throwable);
            }
        });
    }

    /**
     * Returned items whose id has no local entry keep their own shoppintCartNumber. The list is
     * shown even when it is empty or null, and the callback gets true only when at least one item
     * came back.
     */
    private void handleCartResponse(Action1<Boolean> action1, ResponseJson<List<ProductInfo.ItemsEntity>> response) {
        if (response.isOk()) {
            List<ProductInfo.ItemsEntity> items = response.data;
            if (items != null && cartNumbers.size() != 0) {
                for (ProductInfo.ItemsEntity item : items) {
                    Integer shoppintCartNumber = cartNumbers.get(item.id);
                    if (shoppintCartNumber != null) {
                        item.shoppintCartNumber = shoppintCartNumber;
                    }
                }
            }
            wineAdapter.setList(items);
            action1.call(!(items == null || items.size() == 0));
        } else {
            action1.call(false);
        }
    }

    private static void handleCartError(Action1<Boolean> action1, Throwable t) {
        action1.call(false);
        System.out.println(t.getMessage());
    }

    /**
     * Delayed 400 ms. The callback receives the order id, or null for a failed reply, missing data
     * or an error, so callers must handle null.
     */
    public void requestBuyWineInfo(String wineId, final Action1<Long> action1) {
        Observable<ResponseJson<BuyInfo>> observable = BuyInfoModel.getBuyWineInfo(wineId).delay(400, TimeUnit.MILLISECONDS);
        submitRequest(observable, new Action1<ResponseJson<BuyInfo>>() {
            @Override
            public void call(ResponseJson<BuyInfo> response) {
                handleBuyInfoResponse(action1, response);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleBuyInfoError(action1, throwable);
            }
        });
    }

    private static void handleBuyInfoResponse(Action1<Long> action1, ResponseJson<BuyInfo> response) {
        if (response.isOk() && response.data != null) {
            action1.call(response.data.orderId);
        } else {
            action1.call(null);
        }
    }

    private static void handleBuyInfoError(Action1<Long> action1, Throwable t) {
        action1.call(null);
    }

    public void setWineAdapter(ShoppingCartWineAdapter wineAdapter) {
        this.wineAdapter = wineAdapter;
    }

    /**
     * Raw-typed bridges to the private handlers; the types of the callback and response passed in
     * are not checked at compile time.
     */
    public static void forwardCartResponse(ShoppingCartViewModel shoppingCartViewModel, Action1 action1, ResponseJson responseJson) {
        shoppingCartViewModel.handleCartResponse(action1, responseJson);
    }

    public static void forwardBuyInfoResponse(Action1 action1, ResponseJson responseJson) {
        handleBuyInfoResponse(action1, responseJson);
    }

    public static void forwardCartError(Action1 action1, Throwable throwable) {
        handleCartError(action1, throwable);
    }

    public static void forwardBuyInfoError(Action1 action1, Throwable throwable) {
        handleBuyInfoError(action1, throwable);
    }
}
