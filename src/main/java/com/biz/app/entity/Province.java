/*
 * A province-level area that lists its cities.
 */
package com.biz.app.entity;

import java.util.List;

/**
 * 省级行政区
 */
public class Province extends Address {
    private List<City> cities;

    public List<City> getCities() {
        return cities;
    }
}
