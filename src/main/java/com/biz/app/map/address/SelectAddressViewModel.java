/*
 * Runs a keyword place search within a region and turns each result that has coordinates into a
 * LocationEntity for the caller's callback.
 */
package com.biz.app.map.address;

import com.biz.app.base.BaseViewModel;
import com.biz.app.im.entity.LocationEntity;
import com.biz.app.model.PlaceModel;
import com.biz.app.model.entity.Place;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class SelectAddressViewModel extends BaseViewModel {

    public SelectAddressViewModel(Object context) {
        super(context);
    }

    public void searchKeyword(String region, String value, final Action1<List<LocationEntity>> action) {
        // Fills the template's QUERY token with the URL-encoded keyword and its REGION token with
        // the region name.
        final String url = SEARCH_PARAM.replace("QUERY", encodeParam(value)).replace("REGION", region);
        Observable<Place> observable = PlaceModel.search(url);
        Action1<Place> fetch = new Action1<Place>() {
            @Override public void call(Place place) {
                // For a non-zero status or a null result list, action is not called for this
                // response.
                if (place.status != 0) {
                    Observable.error(new RuntimeException("查询失败"));
                } else {
                    if (place.result != null) {
                        List<LocationEntity> list = new ArrayList<LocationEntity>();
                        for (Place.ResultEntity result : place.result) {
                            // Results without coordinates are dropped, so the list can be shorter
                            // than place.result.
                            if (result.location != null) {
                                LocationEntity entity = new LocationEntity();
                                entity.name = result.name;
                                // City and district are joined with no separator to form the shown
                                // address.
                                entity.address = result.city + result.district;
                                entity.isAddress = true;
                                entity.lat = result.location.lat;
                                entity.lon = result.location.lng;
                                list.add(entity);
                            }
                        }
                        action.call(list);
                    }
                }
            }
        };
        Action1<Throwable> onError = new Action1<Throwable>() {
            @Override public void call(Throwable e) {
                // Failures are only printed; the callback receives nothing.
                System.out.println(e.getMessage());
            }
        };
        submitRequest(observable, fetch, onError);
    }

    private static String encodeParam(String s) {
        try {
            // UTF-8 form encoding turns a space into "+", e.g. "a b" becomes "a+b". Every Java
            // platform supports UTF-8, so the catch does not run in practice.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Template each search request is built from; it starts with "?", so it holds only the query
     * string.
     */
    public static String SEARCH_PARAM =
        "?query=QUERY&region=REGION&output=json&ak=YOUR_BAIDU_AK&mcode=YOUR_SHA1;com.example.app";
}
