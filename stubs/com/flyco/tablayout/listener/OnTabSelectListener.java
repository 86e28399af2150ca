// Stand-in for FlycoTabLayout's OnTabSelectListener (the served build is AndroidX only).
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
