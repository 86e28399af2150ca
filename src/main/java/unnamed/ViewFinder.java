package unnamed;

import android.view.View;

/**
 * Finds the views of an X_ class's current layout: an activity's content, or a fragment's root view.
 */
public interface ViewFinder {
  <T extends View> T findViewById(int id);
}
