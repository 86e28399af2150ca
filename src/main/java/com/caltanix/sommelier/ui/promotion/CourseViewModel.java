/*
 * View model built from an activity object, with a refresh method that takes an Action1 callback.
 */
package com.caltanix.sommelier.ui.promotion;

import com.biz.app.base.BaseViewModel;

import rx.functions.Action1;

public class CourseViewModel extends BaseViewModel {

    public CourseViewModel(Object activity) {
        super(activity);
    }

    public void refresh(final Action1 callback) {
    }
}
