/*
 * Lets the user pick a city either from a list loaded by MainViewModel or from the device location
 * found through LocationService. initViews starts both the list request and location updates. The
 * list arrives in onCityListLoaded and becomes a CitySelectedItemHandler adapter, while each
 * usable fix goes through LocationListener into showLocation. Both paths end in selectCity, which
 * also closes the screen. onDestroy unregisters the listener and stops the service that initViews
 * started.
 */
package com.caltanix.sommelier.ui.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.biz.app.base.BaseRecyclerViewAdapter;
import com.biz.app.base.BaseViewHolder;
import com.biz.app.util.LocationService;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.model.entity.City;

import java.util.List;

import unnamed.ActivityLayout;
import unnamed.AfterViews;
import unnamed.CityItemClickListener;
import unnamed.CityListAction;
import unnamed.CityLocationClickListener;
import unnamed.CityPickerClickListener;
import unnamed.ViewById;

/**
 * City picker of the home screen: the city of the current location and the server's city list.
 * The chosen city goes back to the caller as the "city" extra with RESULT_OK.
 */
@ActivityLayout(R.layout.activity_city_selected)
public class CitySelectedActivitiy extends BaseSommelierActivity {

    @ViewById(R.id.tv_location_city)
    TextView locationCityText;
    @ViewById(R.id.recyclerview)
    RecyclerView recyclerView;

    /**
     * Created in initViews and handed to initViewModel before the city list request goes out.
     */
    private MainViewModel viewModel;
    /**
     * Set only in initViews; onDestroy checks it for null in case initViews never ran.
     */
    private LocationService locationService;
    private LocationListener locationListener;

    @AfterViews
    void initViews() {
        mToolbar.setRealTitle(this, getString(R.string.text_select_city));
        viewModel = new MainViewModel(this);
        initViewModel(viewModel);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Until a location arrives there is no city to pick on the location row.
        locationCityText.setOnClickListener(CityPickerClickListener.getInstance());
        // The list request and location updates run independently, so either row can fill first.
        viewModel.loadCityList(CityListAction.create(this));
        locationListener = new LocationListener(this);
        locationService = new LocationService(getApplicationContext());
        // The listener is registered before start(), so it is in place for the first fix.
        locationService.registerListener(locationListener);
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        locationService.start();
    }

    /**
     * Replaces any adapter with a new one over the loaded cities. The raw List is passed unchecked
     * to an adapter of City, so every element must be a City, or binding throws a
     * ClassCastException.
     */
    public static void onCityListLoaded(CitySelectedActivitiy activity, List cities) {
        activity.recyclerView.setAdapter(new CitySelectedItemHandler(activity, cities));
    }

    /**
     * Shows the location-failure toast using the tapped view's context; it picks no city.
     */
    public static void onCityPickerClick(View view) {
        Toast.makeText(view.getContext(), R.string.text_location_fail, Toast.LENGTH_SHORT).show();
    }

    /**
     * The location row shows the located city; a tap picks it.
     */
    void showLocation(BDLocation location) {
        // Runs for each usable fix, so the row text and its listener follow the latest location.
        locationCityText.setText(location.getCity());
        // The new listener captures this fix, so a tap picks the location shown at that moment.
        locationCityText.setOnClickListener(CityLocationClickListener.create(locationListener, location));
    }

    void selectCity(City city) {
        // The result is set before finish(), so the caller receives it when the screen closes.
        setResult(RESULT_OK, new Intent().putExtra("city", city));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location updates together with the screen; this is skipped when the service was
        // never created.
        if (locationService != null) {
            locationService.unregisterListener(locationListener);
            locationService.stop();
        }
    }

    /**
     * The city list; a tap on a row picks its city.
     */
    public static class CitySelectedItemHandler extends BaseRecyclerViewAdapter<City> {
        /**
         * Held so that a row tap can reach selectCity on the owning activity.
         */
        private final CitySelectedActivitiy activity;

        CitySelectedItemHandler(CitySelectedActivitiy activity, List<City> cities) {
            super(activity);
            this.activity = activity;
            setList(cities);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row uses the platform's one-line simple_list_item_1 layout.
            return new BaseViewHolder(inflater(android.R.layout.simple_list_item_1, parent));
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            City city = getItem(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(city.name);
            // A fresh listener on every bind carries that row's City, so a recycled view picks the
            // city it now shows.
            holder.itemView.setOnClickListener(CityItemClickListener.create(this, city));
        }

        public static void onCityItemClick(CitySelectedItemHandler handler, City city, View view) {
            handler.activity.selectCity(city);
        }
    }

    /**
     * The location listener: a fix (type 167 is a failed one) is shown on the location row, and a
     * tap there picks the located city.
     */
    public static class LocationListener implements BDLocationListener {

        private final CitySelectedActivitiy activity;

        public LocationListener(CitySelectedActivitiy activity) {
            this.activity = activity;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location is ignored as well; without a usable fix the row keeps its earlier
            // text and listener.
            if (location != null && location.getLocType() != 167) {
                activity.showLocation(location);
            }
        }

        /**
         * Builds the City from the fix alone. Coordinates become decimal strings through
         * String.valueOf, so 31.23 becomes "31.23".
         */
        public static void onLocationClick(LocationListener owner, BDLocation location, View view) {
            City city = new City();
            city.name = location.getCity();
            city.latitude = String.valueOf(location.getLatitude());
            city.longitude = String.valueOf(location.getLongitude());
            owner.activity.selectCity(city);
        }
    }
}
