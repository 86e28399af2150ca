/*
 * A city-level area that also lists its districts.
 */
package com.biz.app.entity;

import java.util.List;

/**
 * 市级行政区
 */
public class City extends Address {
    private List<District> districts;

    public List<District> getDistricts() {
        return districts;
    }
}
