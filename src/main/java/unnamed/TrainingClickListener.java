/*
 * View.OnClickListener that sends each click, together with the captured activity, to the static
 * TrainingActivity.handleClick.
 */
package unnamed;

import android.view.View;

import com.caltanix.sommelier.ui.register.TrainingActivity;

public final class TrainingClickListener implements View.OnClickListener {
    private final TrainingActivity activity;

    private TrainingClickListener(TrainingActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(TrainingActivity activity) {
        return new TrainingClickListener(activity);
    }

    private static View.OnClickListener newInstance(TrainingActivity activity) {
        return new TrainingClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // The activity is passed first and the clicked view second, since the static helper has no
        // instance of its own.
        TrainingActivity.handleClick(activity, v);
    }
}
