/*
 * Fetches the food and wine shopping carts. Both calls post a caller-built JSON object as the raw
 * body to the master head URL from HttpUrlCache, and parse the reply into a list of
 * ProductInfo.ItemsEntity. The two methods differ only in the endpoint string resource.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.http.cache.HttpUrlCache;
import com.biz.http.util.Lists;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ProductInfo;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;

/**
 * 购物车
 */
public class ShoppingCartModel extends BaseModel {
    // 获取美食购物车
    public static Observable<ResponseJson<List<ProductInfo.ItemsEntity>>> getFoodShoppingCart(JSONObject jsonObject) {
        // The JSONObject is sent as its toString() form, so the caller decides every field.
        // headUrl wraps the master head URL in a one-element list, so this request is aimed at
        // that single base address.
        return Request.<ResponseJson<List<ProductInfo.ItemsEntity>>>builder()
                .addBody(jsonObject.toString())
                .url(R.string.api_food_shopping_cart)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<ProductInfo.ItemsEntity>>>() {
                }.getType())
                .requestPI();
    }

    // 获取酒水购物车
    public static Observable<ResponseJson<List<ProductInfo.ItemsEntity>>> getWineShoppingCart(JSONObject jsonObject) {
        // Same body, user id and base address as the food cart; only the URL resource differs.
        return Request.<ResponseJson<List<ProductInfo.ItemsEntity>>>builder()
                .addBody(jsonObject.toString())
                .url(R.string.api_wine_shopping_cart)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<ProductInfo.ItemsEntity>>>() {
                }.getType())
                .requestPI();
    }
}
