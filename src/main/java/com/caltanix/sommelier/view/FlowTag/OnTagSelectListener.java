/*
 * Callback given a FlowTagLayout and its current list of selected integers.
 */
package com.caltanix.sommelier.view.FlowTag;

import java.util.List;

public interface OnTagSelectListener {
    void onItemSelect(FlowTagLayout parent, List<Integer> selectedList);
}
