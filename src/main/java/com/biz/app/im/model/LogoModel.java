/*
 * Fetches user logo entries by POSTing a "contacts" list of ids to the logo API, and reads logo
 * entries back from a local database table. Each network method writes a successful response into
 * the ImLogoBean table with insert-or-replace before passing the result on. This lets the
 * getCacheLogo methods later return those entries without a request. The network variants differ
 * only in the shape they emit: the raw list, a map keyed by entity id, a single first entry, or a
 * bare map that errors on a failed response. The cache reads query the table when subscribed, emit
 * one value and then complete.
 */
package com.biz.app.im.model;

import com.biz.app.R;
import com.biz.app.base.BaseModel;
import com.biz.app.dao.ImLogoBean;
import com.biz.app.dao.ImLogoBeanDao;
import com.biz.app.im.entity.LogoEntity;
import com.biz.app.model.db.DatabaseLoader;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.http.util.Lists;
import com.biz.http.util.Maps;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class LogoModel extends BaseModel {

    /**
     * The response is emitted unchanged apart from the cache write. On a non-ok response nothing
     * is stored, but the response is still emitted so the caller can inspect code and msg.
     */
    public static Observable<ResponseJson<List<LogoEntity>>> getLogo(final List<Long> userIds) {

        return Request.<ResponseJson<List<LogoEntity>>>builder()
                .url(R.string.api_logo)
                .addBody("contacts", userIds)
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<LogoEntity>>>() {
                }.getType())
                .requestPI()
                .map(listResponseJson -> {
                    if (listResponseJson.isOk()) {
                        // Because this is insert-or-replace, a row with the same key is
                        // overwritten. Repeated fetches for the same users refresh their entries
                        // instead of adding rows.
                        DatabaseLoader.getDaoSession().getImLogoBeanDao().insertOrReplaceInTx(LogoEntity.toBeanList(listResponseJson.data));
                    }
                    return listResponseJson;
                });

    }


    /**
     * Sends the same request and does the same cache write as the list variant. It then re-wraps
     * the list as a map keyed by entity id.
     */
    public static Observable<ResponseJson<Map<Long, LogoEntity>>> getLogoMap(final List<Long> userIds) {

        return Request.<ResponseJson<List<LogoEntity>>>builder()
                .url(R.string.api_logo)
                .addBody("contacts", userIds)
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<LogoEntity>>>() {
                }.getType())
                .requestPI()
                .map(listResponseJson -> {
                    if (listResponseJson.isOk()) {
                        DatabaseLoader.getDaoSession().getImLogoBeanDao().insertOrReplaceInTx(LogoEntity.toBeanList(listResponseJson.data));
                    }
                    return listResponseJson;
                })
                .map(listResponseJson -> {
                    // code, execTime, msg and ts are copied across so callers can still check
                    // status on the new wrapper.
                    ResponseJson<Map<Long, LogoEntity>> responseMapJson = new ResponseJson<>();
                    responseMapJson.code = listResponseJson.code;
                    responseMapJson.execTime = listResponseJson.execTime;
                    responseMapJson.msg = listResponseJson.msg;
                    responseMapJson.ts = listResponseJson.ts;
                    // data is always a non-null map, empty when the server list is null or empty.
                    // With duplicate ids the later entry wins: ids [5, 5] leave one key 5 holding
                    // the second entity.
                    Map<Long, LogoEntity> logoEntityMap = Maps.newHashMap();
                    if (listResponseJson.data != null && listResponseJson.data.size() > 0) {
                        for (LogoEntity entity : listResponseJson.data) {
                            logoEntityMap.put(entity.id, entity);
                        }
                    }
                    responseMapJson.data = logoEntityMap;
                    return responseMapJson;
                });


    }


    /**
     * Single-id form: it wraps the id in a one-element list and emits only the first entry of the
     * response.
     */
    public static Observable<ResponseJson<LogoEntity>> getLogo(final Long userId) {

        return Request.<ResponseJson<List<LogoEntity>>>builder()
                .url(R.string.api_logo)
                .addBody("contacts", Lists.newArrayList(userId))
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<LogoEntity>>>() {
                }.getType())
                .requestPI()
                .map(listResponseJson -> {
                    if (listResponseJson.isOk()) {
                        DatabaseLoader.getDaoSession().getImLogoBeanDao().insertOrReplaceInTx(LogoEntity.toBeanList(listResponseJson.data));
                    }
                    return listResponseJson;
                })
                .map(listResponseJson -> {
                    ResponseJson<LogoEntity> responseJson = new ResponseJson<>();
                    responseJson.code = listResponseJson.code;
                    responseJson.execTime = listResponseJson.execTime;
                    responseJson.msg = listResponseJson.msg;
                    responseJson.ts = listResponseJson.ts;
                    // If the server returned no entries, data is null. If it returned several,
                    // only the entry at index 0 is kept.
                    responseJson.data = listResponseJson.data == null || listResponseJson.data.size() == 0 ? null : listResponseJson.data.get(0);
                    return responseJson;
                });

    }


    /**
     * 从本地缓存里面查找logo数据
     *
     * @param userId
     * @return
     */
    public static Observable<LogoEntity> getCacheLogo(Long userId) {

        // The query runs on whichever thread subscribes. A missing row yields an empty LogoEntity
        // rather than an error or an empty stream, so a subscriber gets one value when the query
        // succeeds.
        return Observable.create(normalObjectSubscriber -> {
            List<ImLogoBean> imLogoBeanList = DatabaseLoader.getDaoSession().getImLogoBeanDao().queryBuilder().where(ImLogoBeanDao.Properties.Id.eq(userId)).list();
            if (imLogoBeanList == null || imLogoBeanList.size() == 0) {
                normalObjectSubscriber.onNext(new LogoEntity());
            } else {
                normalObjectSubscriber.onNext(new LogoEntity(imLogoBeanList.get(0)));
            }
            normalObjectSubscriber.onCompleted();
        });


    }

    /**
     * 获取所有本地logo缓存数据
     *
     * @return
     */
    public static Observable<Map<Long, LogoEntity>> getCacheLogo() {

        return Observable.create(normalObjectSubscriber -> {
            // Loads every cached row, not only those from one request. An empty table produces an
            // empty map.
            List<ImLogoBean> imLogoBeanList = DatabaseLoader.getDaoSession().getImLogoBeanDao().queryBuilder().list();

            Map<Long, LogoEntity> logoEntityMap = Maps.newHashMap();
            if (imLogoBeanList != null && imLogoBeanList.size() > 0) {
                for (ImLogoBean entity : imLogoBeanList) {
                    // Keys come from the bean id, the same column the single-id lookup filters on.
                    logoEntityMap.put(entity.getId(), new LogoEntity(entity));
                }
            }

            normalObjectSubscriber.onNext(logoEntityMap);
            normalObjectSubscriber.onCompleted();
        });
    }


    /**
     * 从服务器获取Logo数据
     *
     * @param userIds
     * @return
     */
    public static Observable<Map<Long, LogoEntity>> getLogoFromServer(List<Long> userIds) {
        // Unlike getLogoMap, this method turns a failed response into a stream error instead of a
        // status-carrying wrapper. Subscribers therefore only ever receive the map.
        return Request.<ResponseJson<List<LogoEntity>>>builder()
                .url(R.string.api_logo)
                .addBody("contacts", userIds)
                .restMethod(RestMethodEnum.REST_POST)
                .setToJsonType(new TypeToken<ResponseJson<List<LogoEntity>>>() {
                }.getType())
                .requestPI()
                .doOnNext(listResponseJson -> {
                    // doOnNext does the cache write as a side effect. flatMap then receives the
                    // same response object.
                    if (listResponseJson.isOk()) {
                        DatabaseLoader.getDaoSession().getImLogoBeanDao().insertOrReplaceInTx(LogoEntity.toBeanList(listResponseJson.data));
                    }
                })
                .flatMap(listResponseJson -> {
                    Map<Long, LogoEntity> logoEntityMap = Maps.newHashMap();
                    Observable<Map<Long, LogoEntity>> logoEntityListObservable;

                    // The map is built only on success. If the data list is empty, the stream
                    // emits an empty map rather than an error.
                    if (listResponseJson.isOk()) {
                        if (listResponseJson.data != null && listResponseJson.data.size() > 0) {
                            for (LogoEntity entity : listResponseJson.data) {
                                logoEntityMap.put(entity.id, entity);
                            }
                        }
                        logoEntityListObservable = Observable.just(logoEntityMap);
                    } else {
                        // On a failed response the stream ends with an error carrying the server
                        // message.
                        logoEntityListObservable = Observable.error(new RuntimeException(listResponseJson.msg));
                    }

                    return logoEntityListObservable;
                });

    }

}
