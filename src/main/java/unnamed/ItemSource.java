/*
 * Indexed item access that exposes a count, plus the data object and the View at each index.
 */
package unnamed;

import android.view.View;

public interface ItemSource {
    int getCount();

    Object getItem(int i);

    View getView(int i);
}
