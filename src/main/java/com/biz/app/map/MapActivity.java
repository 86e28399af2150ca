package com.biz.app.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.biz.app.R;
import com.biz.app.base.BaseActivity;

/**
 * Hosts any fragment whose Class object arrives in the intent extra "KEY_FRAGMENT", instantiating
 * it by class name into the toolbar layout's frame holder.
 */
public class MapActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_with_toolbar);
        final Class fragmentClass = (Class) getIntent().getSerializableExtra("KEY_FRAGMENT");

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The class name serves both for instantiation and as the fragment tag, so the fragment
        // can be looked up later by its class name.
        String fragmentTag = fragmentClass.getName();
        Fragment fragment = Fragment.instantiate(getActivity(), fragmentTag);
        fragmentTransaction.replace(R.id.frame_holder, fragment, fragmentTag);
        // Allows the commit even after state is saved; each onCreate replaces whatever the holder
        // contains with a new instance.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
