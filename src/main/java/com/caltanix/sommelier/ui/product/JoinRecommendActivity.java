/*
 * Activity that shows the join-recommend layout; its view hook initViews is empty, so the screen
 * only displays that layout.
 */
package com.caltanix.sommelier.ui.product;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;

import unnamed.ActivityLayout;
import unnamed.AfterViews;

@ActivityLayout(R.layout.activity_join_recommend_layout)
public class JoinRecommendActivity extends BaseSommelierActivity {

    @AfterViews
    void initViews() {

    }

}
