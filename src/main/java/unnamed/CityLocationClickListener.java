package unnamed;

import android.view.View;

import com.baidu.location.BDLocation;
import com.caltanix.sommelier.ui.home.CitySelectedActivitiy.LocationListener;

/**
 * Captures the location at creation, so a click always reports that fix; a newer location needs a
 * new listener.
 */
public final class CityLocationClickListener implements View.OnClickListener {
    private final BDLocation location;
    private final LocationListener owner;

    private CityLocationClickListener(LocationListener ownerClass, BDLocation bDLocation) {
        this.owner = ownerClass;
        this.location = bDLocation;
    }

    public static View.OnClickListener create(LocationListener ownerClass, BDLocation bDLocation) {
        return new CityLocationClickListener(ownerClass, bDLocation);
    }

    private static View.OnClickListener newInstance(LocationListener ownerClass, BDLocation bDLocation) {
        return new CityLocationClickListener(ownerClass, bDLocation);
    }

    @Override
    public void onClick(View view) {
        // The captured owner, the captured location and the clicked view are all passed on
        // together.
        LocationListener.onLocationClick(this.owner, this.location, view);
    }
}
