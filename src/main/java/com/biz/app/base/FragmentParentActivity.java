package com.biz.app.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.biz.app.R;

/**
 * Hosts the Fragment class given in the "KEY_FRAGMENT" extra. With "KEY_TOOLBAR" true the toolbar
 * shows, titled "KEY_TOOLBAR_TITLE"; the fragment reads the other extras through getBundle().
 */
public class FragmentParentActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_with_toolbar);
        if (mToolbar != null) {
            if (getIntent().getBooleanExtra("KEY_TOOLBAR", false)) {
                mToolbar.setRealTitle(this, getIntent().getStringExtra("KEY_TOOLBAR_TITLE"));
            } else {
                mToolbar.setVisibility(View.GONE);
            }
        }
        // A restored fragment is kept; a new one is made only on the first creation.
        if (savedInstanceState == null) {
            Class fragmentClass = (Class) getIntent().getSerializableExtra("KEY_FRAGMENT");
            Fragment fragment = Fragment.instantiate(this, fragmentClass.getName());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.frame_holder, fragment, fragmentClass.getName())
                    .commitAllowingStateLoss();
        }
    }
}
