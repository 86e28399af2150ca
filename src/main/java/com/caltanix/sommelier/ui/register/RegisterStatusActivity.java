/*
 * Final sign-up screen: it shows a success title with no up arrow, and its start button opens the
 * main screen and closes this one.
 */
package com.caltanix.sommelier.ui.register;

import android.view.View;
import android.widget.Button;

import com.caltanix.sommelier.R;
import com.caltanix.sommelier.base.BaseSommelierActivity;
import com.caltanix.sommelier.ui.home.MainActivity_;

import unnamed.AfterViews;
import unnamed.OnClickIds;
import unnamed.ActivityLayout;
import unnamed.ViewById;

@ActivityLayout(R.layout.activity_register_status)
public class RegisterStatusActivity extends BaseSommelierActivity {
    @ViewById
    Button startButton;

    @AfterViews
    void setupToolbar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mToolbar.setRealTitle(RegisterStatusActivity.this, getResources()
                .getString(R.string.text_register_success));
    }

    @OnClickIds(R.id.btn_start)
    void onStartClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                MainActivity_.intentFor(RegisterStatusActivity.this).start();
                // Finishing removes this screen from the back stack, so Back from the main screen
                // does not return to the success page.
                finish();
                break;
        }
    }
}
