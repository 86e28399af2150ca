package com.caltanix.sommelier.ui.home;

import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.caltanix.sommelier.model.entity.City;

/**
 * The location listener of CitySelectedActivitiy: a fix (type 167 is a failed one) is shown on the
 * location row, and a tap there picks the located city.
 */
public class CitySelectedActivitiy$1 implements BDLocationListener {

    private final CitySelectedActivitiy activity;

    public CitySelectedActivitiy$1(CitySelectedActivitiy activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null && location.getLocType() != 167) {
            activity.showLocation(location);
        }
    }

    public static void onLocationClick(CitySelectedActivitiy$1 owner, BDLocation location, View view) {
        City city = new City();
        city.name = location.getCity();
        city.latitude = String.valueOf(location.getLatitude());
        city.longitude = String.valueOf(location.getLongitude());
        owner.activity.selectCity(city);
    }
}
