/*
 * Sends a text query to a place-suggestion web service and parses the reply into Place. The
 * service address comes from shared preferences, with BASE_API_SEARCH as the fallback.
 */
package com.biz.app.model;

import com.biz.app.base.BaseModel;
import com.biz.app.model.entity.Place;
import com.biz.http.Request;
import com.biz.http.RestMethodEnum;
import com.biz.http.application.HttpApplication;
import com.biz.http.util.SharedPreferencesUtil;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PlaceModel extends BaseModel {

    public static String BASE_API_SEARCH= "http://api.map.baidu.com/place/v2/suggestion";
    /** Setting ("volleyConfig") for the suggestion service's address; BASE_API_SEARCH when unset. */
    public static final String KEY_BASE_API_SEARCH = "place_search_url";

    public static Observable<Place> search(String query){
        List<String> url = new ArrayList<>();
        // The setting is read on every call, so a changed address takes effect on the next search
        // without a restart.
        url.add(SharedPreferencesUtil.getString(HttpApplication.getAppContext(), SharedPreferencesUtil.FILE_NAME,
                KEY_BASE_API_SEARCH, BASE_API_SEARCH));
        return Request.<Place>builder()
                .restMethod(RestMethodEnum.GET)
                .url(query)
                .headUrl(url)
                .setToJsonType(new TypeToken<Place>(){}.getType())
                .requestPI();
    }
}
