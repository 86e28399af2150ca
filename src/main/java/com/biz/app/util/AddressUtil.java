/*
 * Loads the province, city and district tree from an asset JSON file once into a static cache. It
 * then resolves ids to child lists and names by linear search down that tree. The name lookups
 * call getProvinces themselves and so load the file on first use, while the list lookups take a
 * list already loaded. A lookup that finds no match returns an empty list or empty string rather
 * than null.
 */
package com.biz.app.util;

import android.content.Context;

import com.biz.app.entity.City;
import com.biz.app.entity.District;
import com.biz.app.entity.Province;
import com.biz.http.util.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据，读自 assets/address.json：
 * [{"id":110000,"name":"北京市","cities":[{"id":110100,"name":"北京市","districts":[{"id":110101,"name":"东城区"}]}]}]
 */
public class AddressUtil {

    private static final String FILE_NAME = "address.json";

    /**
     * This stays null until a read succeeds. A failed read leaves it null, so the next call tries
     * again.
     */
    private static List<Province> provinces;

    /**
     * 首次调用时读入并缓存
     */
    public static List<Province> getProvinces(Context context) {
        if (provinces == null) {
            try (InputStream in = context.getAssets().open(FILE_NAME)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int length;
                // read returns -1 at the end of the stream, and each chunk copies only the length
                // bytes actually read.
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                // The bytes are decoded as UTF-8 so the Chinese names come out intact, then Gson
                // maps them to a list of Province.
                provinces = GsonUtil.fromJson(out.toString("UTF-8"), new TypeToken<List<Province>>() {
                }.getType());
            } catch (IOException e) {
                // I/O failures come back as an unchecked IllegalStateException.
                throw new IllegalStateException(e);
            }
        }
        return provinces;
    }

    /**
     * 省下的市；找不到该省时为空表
     */
    public static List<City> getCitiesByProvinceId(List<Province> provinces, int provinceId) {
        for (Province province : provinces) {
            if (province.getId() == provinceId) {
                return province.getCities();
            }
        }
        return new ArrayList<>();
    }

    /**
     * 市下的区；找不到该市时为空表
     */
    public static List<District> getDistrictsByCityId(List<City> cities, int cityId) {
        for (City city : cities) {
            if (city.getId() == cityId) {
                return city.getDistricts();
            }
        }
        return new ArrayList<>();
    }

    /**
     * 以下按 id 取名称，找不到时为空串
     */
    public static String getProvinceNameById(Context context, int provinceId) {
        for (Province province : getProvinces(context)) {
            if (province.getId() == provinceId) {
                return province.getName();
            }
        }
        return "";
    }

    public static String getCityNameById(Context context, int provinceId, int cityId) {
        for (City city : getCitiesByProvinceId(getProvinces(context), provinceId)) {
            if (city.getId() == cityId) {
                return city.getName();
            }
        }
        return "";
    }

    public static String getDistrictNameById(Context context, int provinceId, int cityId, int districtId) {
        // Example with the sample data: ids 110000, 110100 and 110101 walk province, then city,
        // then district and return 东城区. An unknown province gives no cities, so the result is an
        // empty string.
        List<City> cities = getCitiesByProvinceId(getProvinces(context), provinceId);
        for (District district : getDistrictsByCityId(cities, cityId)) {
            if (district.getId() == districtId) {
                return district.getName();
            }
        }
        return "";
    }
}
