/*
 * Handles launch-time work: two startup requests whose results are ignored, loading a cached user
 * from shared preferences into the UserModel singleton, and an automatic login whose outcome is
 * reported as a boolean.
 */
package com.caltanix.sommelier.ui.launch;

import com.biz.app.base.BaseViewModel;
import com.biz.app.model.LaunchModel;
import com.biz.http.ResponseJson;
import com.biz.http.util.GsonUtil;
import com.caltanix.sommelier.model.UserModel;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.utils.SharedPreferencesUtils;

import rx.Observable;
import rx.functions.Action1;

public class LaunchViewModel extends BaseViewModel {

    public LaunchViewModel(Object tag) {
        super(tag);
    }

    public void loadInitData(){
        // Both requests start back to back without waiting for each other. The empty handlers mean
        // that neither a result nor a failure changes anything here.
        submitRequest(LaunchModel.init(), new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
        submitRequest(LaunchModel.upgrade(), new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {

            }
        });
    }

    public void loadUserFromCache(){
        // Reads the JSON stored under the "user" key and sets the parsed UserInfo on the
        // singleton, replacing any user already there.
        String userJson = SharedPreferencesUtils.getString("user");
        UserInfo userInfo = GsonUtil.fromJson(userJson, UserInfo.class);
        UserModel.getInstance().setUserInfo(userInfo);
    }

    public void autoLogin(final Action1<Boolean> action){
        Observable<ResponseJson> obs = UserModel.autoLogin();
        submitRequest(obs, new Action1<ResponseJson>() {
            @Override
            public void call(ResponseJson responseJson) {
                // On a server reply the action always receives true or false; on a thrown error it
                // receives false, so a caller that navigates inside the action always moves on.
                if(responseJson.isOk()){
                    Observable.just(true).subscribe(action);
                }else{
                    Observable.just(false).subscribe(action);
                    // The message is pushed only after the action has run, so a callback that
                    // leaves the screen has already acted when the message arrives.
                    error.onNext(responseJson.msg);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Observable.just(false).subscribe(action);
                error.onNext(getError(throwable));
            }
        });
    }

}
