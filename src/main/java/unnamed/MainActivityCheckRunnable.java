package unnamed;

import com.caltanix.sommelier.ui.home.MainActivity;

/**
 * Each run calls resetBackPressed once; any delay must be arranged by whoever schedules it.
 */
public final class MainActivityCheckRunnable implements Runnable {
    private final MainActivity activity;

    private MainActivityCheckRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static Runnable create(MainActivity mainActivity) {
        return new MainActivityCheckRunnable(mainActivity);
    }

    private static Runnable newInstance(MainActivity mainActivity) {
        return new MainActivityCheckRunnable(mainActivity);
    }

    @Override
    public void run() {
        this.activity.resetBackPressed();
    }
}
