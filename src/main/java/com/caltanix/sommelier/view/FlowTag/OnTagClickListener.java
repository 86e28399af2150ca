/*
 * Callback for a tap on a FlowTagLayout child, given its view and position.
 */
package com.caltanix.sommelier.view.FlowTag;

import android.view.View;

public interface OnTagClickListener {
    void onItemClick(FlowTagLayout parent, View view, int position);
}
