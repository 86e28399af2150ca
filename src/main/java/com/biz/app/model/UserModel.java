/*
 * Keeps the logged-in user in a lazily created singleton backed by ConfigBean rows of type
 * "TYPE_USER", one row per user id. The constructor restores the active user from the first row
 * with a positive timestamp. setUserInfo gives the matching row the current time, sets every other
 * row to -1, adds a row if the user is new, and writes the whole list back. hisUserId is refreshed
 * from getUserId after either step. saveLoginMobile separately stores the last login mobile
 * number.
 */
package com.biz.app.model;

import com.biz.app.base.BaseModel;
import com.biz.app.dao.ConfigBean;
import com.biz.app.model.db.ConfigDaoHelper;
import com.biz.app.model.entity.UserInfo;
import com.biz.http.util.GsonUtil;
import com.biz.http.util.Lists;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.Observable;

public class UserModel extends BaseModel {
    /**
     * This field is volatile so that the double-checked locking in getInstance never publishes a
     * half-built instance to another thread.
     */
    private static volatile UserModel userModel;

    /**
     * This is 0 when no user is active.
     */
    public long hisUserId;

    public UserInfo getUserInfo() {
        // This never returns null, but the empty UserInfo it gives when no one is logged in is not
        // stored, so changes to it are lost.
        return userInfo==null? new UserInfo() :userInfo;
    }

    private UserInfo userInfo;

    public static UserModel getInstance() {
        if (userModel == null) {
            synchronized (UserModel.class) {
                if (userModel == null) {
                    userModel = new UserModel();
                }
            }
        }
        return userModel;
    }

    public UserModel() {
        List<ConfigBean> list = ConfigDaoHelper.getInstance().queryListByType("TYPE_USER");
        if(list!=null && list.size()>0){
            // the active user is the first entry with a positive timestamp
            for(ConfigBean bean:list){
                if(bean.getTs()!=null && bean.getTs()>0){
                    try {
                        // If parsing fails, userInfo stays null, and the break still ends the
                        // loop, so later rows are not tried.
                        userInfo = GsonUtil.fromJson(bean.getCache(),new TypeToken<UserInfo>(){}.getType());
                    }catch (Exception e){
                    }
                    break;
                }
            }
        }
        hisUserId = getUserId();
    }

    public long getUserId() {
        // A negative userId is treated like no user and gives 0.
        return userInfo!=null && userInfo.userId>=0?userInfo.userId:0;
    }

    public synchronized void setUserInfo(UserInfo userInfo) {
        boolean isExist = false;
        List<ConfigBean> list = ConfigDaoHelper.getInstance().queryListByType("TYPE_USER");
        if(list!=null && list.size()>0){
            for(ConfigBean bean:list){
                // A null userInfo logs everyone out: every row gets ts -1, no row is added, and
                // getUserId then returns 0.
                if(userInfo==null || userInfo.userId!=bean.getUserId()){
                    bean.setTs(-1L);
                }else{
                    bean.setCache(GsonUtil.toJson(userInfo));
                    bean.setKey(userInfo.mobile);
                    bean.setTs(System.currentTimeMillis());
                    bean.setType("TYPE_USER");
                    isExist = true;
                }
            }
        }else if (list == null){
            // A fresh list lets a first user be appended when the query returned nothing.
            list = Lists.newArrayList();
        }
        if(isExist==false && userInfo!=null){
            ConfigBean bean = new ConfigBean();
            bean.setCache(GsonUtil.toJson(userInfo));
            bean.setKey(userInfo.mobile);
            bean.setTs(System.currentTimeMillis());
            bean.setType("TYPE_USER");
            // The id is built from the user id, so userId 42 gives "USER_ID42".
            bean.setId("USER_ID" +userInfo.userId);
            bean.setUserId(userInfo.userId);
            list.add(bean);
        }
        // Every row is written back, including the deactivated ones, which leaves at most the
        // current user with a positive ts for the constructor to find.
        ConfigDaoHelper.getInstance().addList(list);
        this.userInfo = userInfo;
        hisUserId = getUserId();
    }

    public static Observable<Boolean> saveLoginMobile(String mobile) {
        return Observable.create(sub->{
            ConfigBean mobileBean = new ConfigBean();
            mobileBean.setCache(mobile);
            // A fixed id "0" and type "TYPE_LOGIN_NAME" hold a single mobile number, and the write
            // happens only when the Observable is subscribed.
            mobileBean.setId("0");
            mobileBean.setTs(System.currentTimeMillis());
            mobileBean.setType("TYPE_LOGIN_NAME");
            ConfigDaoHelper.getInstance().addData(mobileBean);
            sub.onNext(true);
            sub.onCompleted();
        });
    }
}
