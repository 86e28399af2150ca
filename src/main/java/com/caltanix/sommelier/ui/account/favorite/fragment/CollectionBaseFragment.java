/*
 * Runs the subclass's loadData at most once per instance, the first time setUserVisibleHint leaves
 * the fragment marked visible; later visibility changes load nothing.
 */
package com.caltanix.sommelier.ui.account.favorite.fragment;

import com.biz.app.base.BaseFragment;

public abstract class CollectionBaseFragment extends BaseFragment {
    private boolean firstShow = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && firstShow) {
            firstShow = false;
            loadData();
        }
    }


    abstract void loadData();
}
