/*
 * Click listener that ties one City to a CitySelectedItemHandler. On each click it calls the
 * static onCityItemClick with the handler, that city and the clicked view, so each row reports its
 * own city.
 */
package unnamed;

import android.view.View;

import com.caltanix.sommelier.model.entity.City;
import com.caltanix.sommelier.ui.home.CitySelectedActivitiy;

public final class CityItemClickListener implements View.OnClickListener {
    /**
     * Set at creation and never changed; a row that shows a different city needs a new listener.
     */
    private final City city;
    private final CitySelectedActivitiy.CitySelectedItemHandler handler;

    private CityItemClickListener(CitySelectedActivitiy.CitySelectedItemHandler citySelectedItemHandler, City city) {
        this.handler = citySelectedItemHandler;
        this.city = city;
    }

    public static View.OnClickListener create(CitySelectedActivitiy.CitySelectedItemHandler citySelectedItemHandler, City city) {
        return new CityItemClickListener(citySelectedItemHandler, city);
    }

    private static View.OnClickListener newInstance(CitySelectedActivitiy.CitySelectedItemHandler citySelectedItemHandler, City city) {
        return new CityItemClickListener(citySelectedItemHandler, city);
    }

    @Override
    public void onClick(View view) {
        // The handler is passed as the first argument because onCityItemClick is static and takes
        // its target explicitly instead of being called on it.
        CitySelectedActivitiy.CitySelectedItemHandler.onCityItemClick(this.handler, this.city, view);
    }
}
