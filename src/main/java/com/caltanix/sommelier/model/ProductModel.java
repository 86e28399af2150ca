/*
 * Wraps the requests for wines, products, favorites and the instant-message product lists. Several
 * methods put their parameters into a HashMap and serialize it to one JSON body with GsonUtil,
 * while the others add plain body fields. Every network request passes the user id and a
 * one-element headUrl list holding the master head URL from HttpUrlCache. The two detail lookups
 * wait 500 ms on an Rx timer before building their request. saveDo emits a fixed reply after 2000
 * ms without touching the network.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.http.cache.HttpUrlCache;
import com.biz.http.util.GsonUtil;
import com.biz.http.util.Lists;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.ProductInfo;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/**
 * 酒和产品数据模块
 */
public class ProductModel extends BaseModel {

    /**
     * 获取爱酒的列表
     *
     * @param flag    10001代表酒，10003代表课程，其他代表店
     * @param curPage 页码
     * @return 爱酒的列表
     */
    public static Observable<ResponseJson<ProductInfo>> getProductFavoriteList(String flag, int curPage) {
        // Starts from the shop endpoint, which stays selected for any flag not matched below, null
        // included.
        int resId = R.string.api_favorite_list_getshop;
        HashMap<String, Object> param = new HashMap<>();
        param.put("curPage", curPage);
        // Flag 101 skips both checks and keeps the shop endpoint, and only 10001 and 10003 change
        // it. For example, 10001 gives the wine list, 10003 the course list, and 101 or 10002 the
        // shop list.
        if (!"101".equals(flag)) {
            if ("10001".equals(flag)) {
                resId = R.string.api_favorite_list_getwine;
            } else if ("10003".equals(flag)) {
                resId = R.string.api_favorite_list_getcourse;
            }
        }
        // The page number travels inside the serialized JSON body, not as a separate field. For
        // example, curPage 2 becomes the body object with curPage set to 2.
        return Request.builder()
                .url(resId)
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .addBody(GsonUtil.toJson(param))
                .setToJsonType(new TypeToken<ResponseJson<ProductInfo>>() {
                }.getType())
                .requestPI();
    }

    /**
     * 添加爱酒
     *
     * @param objId   objId
     * @param objType objType
     * @return {@link ResponseJson}
     */
    public static Observable<ResponseJson> favoriteAddDo(long objId, String objType) {
        // The body is a single JSON object holding objId and objType. Key order follows HashMap
        // iteration and is not fixed.
        HashMap<String, Object> param = new HashMap<>();
        param.put("objId", objId);
        param.put("objType", objType);
        // headUrl is read from HttpUrlCache each time the method runs, so a change to that cache
        // affects only requests built afterwards.
        return Request.builder()
                .url(R.string.api_favorite_add)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .addBody(GsonUtil.toJson(param))
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestPI();
    }

    /**
     * 删除爱酒
     *
     * @param id ID
     * @return {@link ResponseJson}
     */
    public static Observable<ResponseJson> favoriteDeleteDo(long id) {
        // This overload removes a favorite by its own id through api_favorite_delete. The
        // two-argument overload below uses a different endpoint and keys the delete on objId and
        // objType.
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", id);
        return Request.builder()
                .url(R.string.api_favorite_delete)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .addBody(GsonUtil.toJson(param))
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestPI();
    }

    /**
     * 删除爱酒
     *
     * @param objId   objId
     * @param objType objType
     * @return {@link ResponseJson}
     */
    public static Observable<ResponseJson> favoriteDeleteDo(long objId, String objType) {
        // Builds the same body as favoriteAddDo but posts it to api_favorite_delete_by_obj. The
        // caller therefore needs the objId and objType pair rather than a favorite id.
        HashMap<String, Object> param = new HashMap<>();
        param.put("objId", objId);
        param.put("objType", objType);
        return Request.builder()
                .url(R.string.api_favorite_delete_by_obj)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .addBody(GsonUtil.toJson(param))
                .setToJsonType(new TypeToken<ResponseJson>() {
                }.getType())
                .requestPI();
    }

    /**
     * 获取商品列表
     *
     * @param param 参数
     * @return {@link ProductInfo}
     */
    public static Observable<ResponseJson<ProductInfo>> getProducts(HashMap<String, Object> param) {
        // Nothing is added to the caller's map. It is serialized whole as the body, so its keys
        // must already be the field names the endpoint reads.
        return Request.builder()
                .addBody(GsonUtil.toJson(param))
                .url(R.string.api_get_product)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<ProductInfo>>() {
                }.getType())
                .requestPI();
    }

    public static Observable<ResponseJson<ProductInfo>> getImProducts(int curPage) {
        // Unlike the map-based requests, curPage is added as a single body field rather than
        // inside a serialized JSON object.
        return Request.builder()
                .addBody("curPage", curPage)
                .url(R.string.im_product_list)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<ProductInfo>>() {
                }.getType())
                .requestPI();
    }

    public static Observable<ResponseJson<ProductInfo>> getImWines(int curPage) {
        // Same shape as getImProducts, and only the URL resource differs.
        return Request.builder()
                .addBody("curPage", curPage)
                .url(R.string.im_wine_list)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<ProductInfo>>() {
                }.getType())
                .requestPI();
    }

    /**
     * 获取产品详情，延迟500毫秒后请求
     *
     * @param id id
     * @return 产品详情
     */
    public static Observable<ResponseJson<ProductInfo.ItemsEntity>> getProductDetail(long id) {
        // Observable.timer emits once after 500 ms, and only then does flatMap build and return
        // the request. The user id and head URL are therefore read when the timer fires, not when
        // getProductDetail is called, on the thread the timer emits on, which is RxJava's
        // computation scheduler by default.
        return Observable.timer(500, TimeUnit.MILLISECONDS)
                .flatMap(tick -> Request.builder()
                        .addBody("id", id)
                        .url(R.string.api_get_product_detail)
                        .userId(UserModel.getInstance().getUserInfo().getId())
                        .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                        .restMethod(RestMethodEnum.REST_POST)
                        .setToJsonType(new TypeToken<ResponseJson<ProductInfo.ItemsEntity>>() {
                        }.getType())
                        .requestPI());
    }

    /**
     * 获取酒详情，延迟500毫秒后请求
     *
     * @param id id
     * @return 酒详情
     */
    public static Observable<ResponseJson<ProductInfo.ItemsEntity>> getWineDetail(long id) {
        // Mirrors getProductDetail with the wine detail URL. The same 500 ms wait applies, and the
        // reply is parsed as the same ProductInfo.ItemsEntity type.
        return Observable.timer(500, TimeUnit.MILLISECONDS)
                .flatMap(tick -> Request.builder()
                        .addBody("id", id)
                        .url(R.string.api_get_wine_detail)
                        .userId(UserModel.getInstance().getUserInfo().getId())
                        .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                        .restMethod(RestMethodEnum.REST_POST)
                        .setToJsonType(new TypeToken<ResponseJson<ProductInfo.ItemsEntity>>() {
                        }.getType())
                        .requestPI());
    }

    /**
     * 获取酒列表
     *
     * @param param 条件参数
     * @return 酒列表
     */
    public static Observable<ResponseJson<ProductInfo>> getWines(HashMap<String, Object> param) {
        // Same pattern as getProducts: the condition map is serialized whole and posted to the
        // wine list endpoint.
        return Request.builder()
                .addBody(GsonUtil.toJson(param))
                .url(R.string.api_get_wine)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .headUrl(Lists.newArrayList(HttpUrlCache.getInstance().getMasterHeadUrl()))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<ProductInfo>>() {
                }.getType())
                .requestPI();
    }

    /**
     * 测试保存
     *
     * @param succ 成功
     * @return {@link ResponseJson}
     */
    public static Observable<ResponseJson<Object>> saveDo(boolean succ) {
        // No network request is made. After 2000 ms the tick value is ignored, and a ResponseJson
        // created here is emitted once.
        return Observable.timer(2000, TimeUnit.MILLISECONDS).flatMap(new Func1<Long, Observable<ResponseJson<Object>>>() {
            @Override
            public Observable<ResponseJson<Object>> call(Long aLong) {
                ResponseJson<Object> ret = new ResponseJson<>();
                // Only code is set, to 0, and the other fields keep whatever ResponseJson's
                // constructor gives them.
                ret.code = 0;
                return Observable.just(ret);
            }
        });
    }
}
