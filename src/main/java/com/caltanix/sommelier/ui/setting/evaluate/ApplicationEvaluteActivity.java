/*
 * Shows the application-evaluation layout and, once its views are bound, sets the toolbar title
 * from the application-evaluation string resource.
 */
package com.caltanix.sommelier.ui.setting.evaluate;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;

import unnamed.ActivityLayout;
import unnamed.AfterViews;

@ActivityLayout(R.layout.activity_application_evalute)
public class ApplicationEvaluteActivity extends BaseSommelierActivity {
    @AfterViews
    void initTitle() {
        mToolbar.setRealTitle(this, this.getResources().getString(R.string.text_application_evaluation));
    }
}
