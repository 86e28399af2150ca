/*
 * Click listener that captures a BDLocation and its owning LocationListener at creation. On each
 * click it passes both, plus the clicked view, to the static onLocationClick.
 */
package unnamed;

import android.view.View;

import com.baidu.location.BDLocation;
import com.caltanix.sommelier.ui.home.CitySelectedActivitiy.LocationListener;

public final class CityLocationClickListener implements View.OnClickListener {
    /**
     * This is the location captured when the listener was made; a newer location is only reported
     * once a new listener is created with it.
     */
    private final BDLocation location;
    private final LocationListener owner;

    private CityLocationClickListener(LocationListener owner, BDLocation location) {
        this.owner = owner;
        this.location = location;
    }

    public static View.OnClickListener create(LocationListener owner, BDLocation location) {
        return new CityLocationClickListener(owner, location);
    }

    private static View.OnClickListener newInstance(LocationListener owner, BDLocation location) {
        return new CityLocationClickListener(owner, location);
    }

    @Override
    public void onClick(View view) {
        // The owner is given explicitly because onLocationClick is static rather than an instance
        // method.
        LocationListener.onLocationClick(this.owner, this.location, view);
    }
}
