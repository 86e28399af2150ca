/*
 * Fragment base that tracks whether its view exists, whether it is shown to the user and whether
 * its data has been loaded. setUserVisibleHint updates userVisible and calls onVisible or
 * onInvisible, and onVisible calls loadData on every visible hint. canLoad is true only when the
 * view is created, the fragment is visible and dataLoaded is still false.
 */
package com.caltanix.sommelier.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.biz.app.base.BaseFragment;
import com.biz.app.im.ChatActivity;
import com.biz.app.im.entity.LogoEntity;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.utils.Loger;

public abstract class BaseAppFragment extends BaseFragment {

    private boolean viewCreated;

    private boolean dataLoaded;

    protected boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if(getUserVisibleHint()){
            userVisible = true;
            onVisible();
        }else{
            userVisible = false;
            onInvisible();
        }
    }

    protected void onVisible(){
        loadData();
    }

    protected void onInvisible(){

    }

    public boolean canLoad(){
        Loger.e(viewCreated + "==" + userVisible + "==" + dataLoaded);
        return viewCreated && userVisible && !dataLoaded;
    }

    protected abstract void loadData();

    @Override
    public void onViewCreated(View view , @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view , savedInstanceState);
        // Marks the view as ready; nothing in this class sets viewCreated back to false.
        setViewCreated(true);
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public void setViewCreated(boolean viewCreated) {
        this.viewCreated = viewCreated;
    }

    @Override
    public void startSingleChat(final String userId) {
        Intent intent = new Intent(getActivity() , ChatActivity.class);
        UserInfo userInfo = UserModel.getInstance().getUserInfo();
        if(userInfo != null && userInfo.getId() != 0){
            intent.putExtra("KEY_ID" , userInfo.getId());
            intent.putExtra("KEY_ENTITY" , new LogoEntity(userInfo.getId() , userInfo.getUsername() , userInfo.getIconpath() , userInfo.getMobile()));
        }
        intent.putExtra("userId" , userId);
        startActivity(intent);
    }
}
