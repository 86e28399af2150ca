package unnamed;

import android.view.View;

import com.caltanix.sommelier.model.entity.City;
import com.caltanix.sommelier.ui.home.CitySelectedActivitiy;

/**
 * Captures one handler and one City when created, so each click reports that city; rebinding a
 * view to another city needs a new listener.
 */
public final class CityItemClickListener implements View.OnClickListener {
    private final City city;
    private final CitySelectedActivitiy.CitySelectedItemHandler handler;

    private CityItemClickListener(CitySelectedActivitiy.CitySelectedItemHandler citySelectedItemHandler, City city2) {
        this.handler = citySelectedItemHandler;
        this.city = city2;
    }

    public static View.OnClickListener create(CitySelectedActivitiy.CitySelectedItemHandler citySelectedItemHandler, City city2) {
        return new CityItemClickListener(citySelectedItemHandler, city2);
    }

    private static View.OnClickListener newInstance(CitySelectedActivitiy.CitySelectedItemHandler citySelectedItemHandler, City city2) {
        return new CityItemClickListener(citySelectedItemHandler, city2);
    }

    @Override
    public void onClick(View view) {
        // The handler is passed explicitly as the first argument, followed by the captured city
        // and the clicked view.
        CitySelectedActivitiy.CitySelectedItemHandler.onCityItemClick(this.handler, this.city, view);
    }
}
