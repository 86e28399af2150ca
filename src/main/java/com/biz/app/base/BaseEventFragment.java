/*
 * Registers the fragment with the default EventBus in onCreate and unregisters it in onDestroy, so
 * events reach it only between those two calls.
 */
package com.biz.app.base;

import android.os.Bundle;

import de.greenrobot.event.EventBus;

/**
 * Fragment 基类：存在期间接收EventBus事件，子类以onEventMainThread(事件)接收
 */
public abstract class BaseEventFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
