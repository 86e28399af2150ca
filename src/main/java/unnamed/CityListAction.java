/*
 * Rx callback that hands each emitted List to CitySelectedActivitiy.onCityListLoaded for the
 * activity captured at creation.
 */
package unnamed;

import com.caltanix.sommelier.ui.home.CitySelectedActivitiy;

import java.util.List;

import rx.functions.Action1;

public final class CityListAction implements Action1 {
    private final CitySelectedActivitiy activity;

    private CityListAction(CitySelectedActivitiy citySelectedActivitiy) {
        this.activity = citySelectedActivitiy;
    }

    public static Action1 create(CitySelectedActivitiy citySelectedActivitiy) {
        return new CityListAction(citySelectedActivitiy);
    }

    private static Action1 newInstance(CitySelectedActivitiy citySelectedActivitiy) {
        return new CityListAction(citySelectedActivitiy);
    }

    @Override
    public void call(Object obj) {
        // The emission is cast to a raw List without checking its elements; a non-List emission
        // throws ClassCastException here.
        CitySelectedActivitiy.onCityListLoaded(this.activity, (List)obj);
    }
}
