package com.biz.app.model;

import com.biz.app.base.BaseModel;
import com.biz.app.model.entity.Place;
import com.biz.http.Request;
import com.biz.http.RestMethodEnum;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class PlaceModel extends BaseModel {

    public static String BASE_API_SEARCH= "http://api.map.baidu.com/place/v2/suggestion";

    public static Observable<Place> search(String query){
        List<String> url = new ArrayList<>();
        url.add(BASE_API_SEARCH);
        return Request.<Place>builder()
                .restMethod(RestMethodEnum.GET)
                .url(query)
                .headUrl(url)
                .setToJsonType(new TypeToken<Place>(){}.getType())
                .requestPI();
    }
}
