package unnamed;

import com.caltanix.sommelier.ui.home.MainActivity;

/**
 * Each run calls loadData once; any repetition must be arranged by whoever schedules it.
 */
public final class MainActivityRefreshRunnable implements Runnable {
    private final MainActivity activity;

    private MainActivityRefreshRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public static Runnable create(MainActivity mainActivity) {
        return new MainActivityRefreshRunnable(mainActivity);
    }

    private static Runnable newInstance(MainActivity mainActivity) {
        return new MainActivityRefreshRunnable(mainActivity);
    }

    @Override
    public void run() {
        this.activity.loadData();
    }
}
