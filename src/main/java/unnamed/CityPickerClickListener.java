/*
 * Stateless click listener served as one shared instance that passes each clicked view to the
 * static CitySelectedActivitiy.onCityPickerClick.
 */
package unnamed;

import android.view.View;

import com.caltanix.sommelier.ui.home.CitySelectedActivitiy;

public final class CityPickerClickListener implements View.OnClickListener {
    /**
     * The class has no fields, so this one eagerly built instance can serve every view.
     */
    private static final CityPickerClickListener instance = new CityPickerClickListener();

    private CityPickerClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return instance;
    }

    @Override
    public void onClick(View view) {
        CitySelectedActivitiy.onCityPickerClick(view);
    }
}
