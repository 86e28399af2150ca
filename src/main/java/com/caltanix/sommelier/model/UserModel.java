/*
 * Holds the logged-in user for the whole app and wraps the user-account endpoints. A single
 * UserModel, reached through getInstance, caches a UserInfo. getUserInfo lazily restores it from
 * the "user" SharedPreferences key, and setUserInfo writes both that key and memory. Login,
 * auto-login and home-page calls feed successful replies into setUserInfo, so their results become
 * the cached user that the other requests read their user id from. The remaining methods are
 * one-shot POST calls returning Observables of parsed ResponseJson.
 */
package com.caltanix.sommelier.model;

import com.biz.app.base.BaseModel;
import com.biz.app.entity.Qualification;
import com.biz.app.util.AES;
import com.biz.http.Request;
import com.biz.http.ResponseJson;
import com.biz.http.RestMethodEnum;
import com.biz.http.util.GsonUtil;
import com.biz.http.util.MD5;
import com.google.gson.reflect.TypeToken;
import com.caltanix.sommelier.R;
import com.caltanix.sommelier.model.entity.City;
import com.caltanix.sommelier.model.entity.UserInfo;
import com.caltanix.sommelier.model.entity.UserOption;
import com.caltanix.sommelier.utils.SharedPreferencesUtils;

import java.util.List;

import rx.Observable;

public class UserModel extends BaseModel {

    // 正常
    public static final int NORMAL = 0;
    // 品酒师需要完成培训
    public static final int SOMM_REG_TRAINING = -17;
    // 品酒师需要上传个人信息
    public static final int SOMM_REG_UPLOAD_INFO = -18;
    // 品酒师需要上传完整资料
    public static final int SOMM_REG_PERSONAL_INFO = -19;
    // 品酒需要绑定第三方支付
    public static final int SOMM_REG_BIND_THRID_PAYMENT = -10;
    // 该品酒师被禁用
    public static final int SOMM_REG_FORBIDEN = -99;

    /**
     * A list of DataBean entries with an id, a name and string coordinates; nothing else in this
     * class reads or fills it apart from its getter and setter.
     */
    private List<DataBean> data;

    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static UserModel userModel = null;
    /**
     * The cached user. It is null until getUserInfo or setUserInfo runs, and after getUserInfo
     * runs it is never returned as null.
     */
    private UserInfo userInfo;
    /**
     * True only when a real UserInfo was parsed from storage or passed to setUserInfo; an empty
     * placeholder leaves it false.
     */
    private boolean loggedIn;

    public UserInfo getUserInfo() {
        // Loads only on first access; later calls return the cached object even if storage has
        // changed since.
        if (userInfo == null) {
            try {
                String data = SharedPreferencesUtils.getString("user", null);
                // A stored JSON string is parsed. If it parses to null, loggedIn becomes false and
                // an empty UserInfo is cached, so callers can still call getId().
                if (data != null) {
                    userInfo = GsonUtil.fromJson(data, UserInfo.class);
                    loggedIn = userInfo != null;
                    if (userInfo == null) {
                        userInfo = new UserInfo();
                    }
                } else {
                    // With no stored user, an empty UserInfo is cached and loggedIn keeps its
                    // default of false.
                    userInfo = new UserInfo();
                }
            } catch (Exception e) {
                // A parse or storage exception falls back to an empty UserInfo and leaves loggedIn
                // unchanged, so it stays false on a first load.
                e.printStackTrace();
                userInfo = new UserInfo();
            }
        }
        return userInfo;
    }

    /**
     * Double-checked creation: the unsynchronized null test skips locking once the instance
     * exists, and the second test inside the lock stops two threads from each creating one.
     */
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

    /**
     * Reads the fields without loading from storage. It therefore returns false until getUserInfo
     * or setUserInfo has run, even when a user is saved.
     */
    public boolean isLogin() {
        if (userInfo != null && loggedIn) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 用户登陆
     */
    public static Observable<ResponseJson> login(String account, String password) {
        // Sends the mobile, an MD5 digest of the password, and the output of AES.toAesPwd for the
        // same password. On an ok reply, the map step caches and persists json.data before passing
        // the response on.
        return Request.<ResponseJson<UserInfo>>builder()
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_user_login)
                .addBody("mobile", account)
                .addBody("password", MD5.toMD5(password))
                .addBody("originalPassword", AES.toAesPwd(password))
                .setToJsonType(new TypeToken<ResponseJson<UserInfo>>() {
                }.getType())
                .requestPI()
                .map((json) -> {
                    // Only successful replies replace the cached user; a failed login leaves the
                    // previous user and loggedIn as they were.
                    if (json.isOk()) {
                        UserModel.getInstance().setUserInfo(json.data);
                    }
                    return json;
                });
    }

    /**
     * 用户自动登陆
     */
    public static Observable<ResponseJson> autoLogin() {
        // Reuses the id of the cached or stored user to log in again without credentials, and a
        // success refreshes the cache the same way login does. With no stored user, the id comes
        // from an empty UserInfo.
        return Request.<ResponseJson<UserInfo>>builder()
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_user_auto_login)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<UserInfo>>() {
                }.getType())
                .requestPI()
                .map((json) -> {
                    if (json.isOk()) {
                        UserModel.getInstance().setUserInfo(json.data);
                    }
                    return json;
                });
    }

    /**
     * 用户切换状态
     */
    public static Observable<ResponseJson> switchStatus() {
        // Posts only the user id; the reply is not cached.
        return Request.<ResponseJson<Object>>builder()
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_user_switch_status)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestPI();
    }

    /**
     * 维护用户信息
     */
    public synchronized void setUserInfo(UserInfo info) {
        // Storage is written before memory. For example, a successful login stores the user's JSON
        // here, so a fresh process later restores it in getUserInfo with loggedIn set to true;
        // passing null sets loggedIn to false.
        SharedPreferencesUtils.putString("user", GsonUtil.toJson(info));
        userInfo = info;
        loggedIn = info != null;
    }

    /*
     * 获取用户信息
     */
    public static Observable<ResponseJson<UserInfo>> getMyUserInfo() {
        // Unlike getHomePageInfo, this fetch does not update the cached user. Callers who want the
        // result kept must pass it to setUserInfo.
        return Request.<ResponseJson<UserInfo>>builder()
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_user_info)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<UserInfo>>() {
                }.getType())
                .requestPI();
    }

    /*
     * 获取用户主页信息
     */
    public static Observable<ResponseJson<UserInfo>> getHomePageInfo() {
        // Same request shape as getMyUserInfo but against the home-page URL, and an ok reply
        // overwrites the cached and stored user.
        return Request.<ResponseJson<UserInfo>>builder()
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_user_home_page)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<UserInfo>>() {
                }.getType())
                .requestPI()
                .map((json) -> {
                    if (json.isOk()) {
                        UserModel.getInstance().setUserInfo(json.data);
                    }
                    return json;
                });
    }

    /*
     * 获取用户资质
     */
    public static Observable<ResponseJson<Qualification>> getQualifications() {
        return Request.<ResponseJson<Qualification>>builder()
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_user_qualifications)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<Qualification>>() {
                }.getType())
                .requestPI();
    }

    /**
     * 获取用户图片
     */
    public static Observable<ResponseJson<List<String>>> getUserPhotos() {
        return Request.<ResponseJson<List<String>>>builder()
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_user_photos)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<List<String>>>() {
                }.getType())
                .requestPI();
    }

    /**
     * 我的隐私
     */
    public static Observable<ResponseJson<UserOption>> getUserOptions() {
        return Request.<ResponseJson<UserOption>>builder()
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_user_option)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<UserOption>>() {
                }.getType())
                .requestPI();
    }

    /**
     * 退出登录操作
     */
    public static Observable<ResponseJson> getLoginOutInfo() {
        // Posts the logout request only. The cached user and the "user" preference stay as they
        // are until setUserInfo changes them.
        return Request.<ResponseJson<Object>>builder()
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_user_login_out)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestPI();
    }

    /**
     * 用户提交认证图片
     */
    public static Observable<ResponseJson<List<String>>> commitPhoto(List<String> photo) {
        // The photo list is passed to addBody as one value under photos, and the reply is read as
        // a list of strings.
        return Request.<ResponseJson<List<String>>>builder()
                .addBody("photos", photo)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_user_upload_photo)
                .setToJsonType(new TypeToken<ResponseJson<List<String>>>() {
                }.getType())
                .requestPI();
    }

    /**
     * 维护个人资料
     */
    public static Observable<ResponseJson<Object>> updateUserInfo(UserInfo userInfo) {
        // Copies the profile fields from the given UserInfo into the body. The id sent is still
        // the cached user's, not userInfo.getId(), and the cache is not updated on success.
        return Request.<ResponseJson<Object>>builder()
                .addBody("realname", userInfo.getRealname())
                .addBody("iconpath", userInfo.getIconpath())
                .addBody("idCard", userInfo.getIdCard())
                .addBody("remark", userInfo.getRemark())
                .addBody("username", userInfo.getUsername())
                .addBody("bloodType", userInfo.getBloodType())
                .addBody("stature", userInfo.getStature())
                .addBody("idCard", userInfo.getIdCard())
                .addBody("weight", userInfo.getWeight())
                .addBody("talents", userInfo.getTalents())
                .addBody("birthday", userInfo.getBirthday())
                .addBody("excellentParts", userInfo.getExcellentParts())
                .userId(UserModel.getInstance().getUserInfo().getId())
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_user_register_info)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestPI();
    }

    /**
     * 上传经纬度
     */
    public static Observable<ResponseJson> uploadLocation(double latitude, double longitude) {
        // Coordinates are sent as doubles under lat and lon, whereas DataBean keeps them as
        // strings.
        return Request.<ResponseJson<Object>>builder()
                .restMethod(RestMethodEnum.REST_POST)
                .addBody("lat", latitude)
                .addBody("lon", longitude)
                .url(R.string.api_user_upload_location)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestPI();
    }

    /**
     * 获取城市列表
     */
    public static Observable<ResponseJson<List<City>>> getCityList() {
        // Returns the city list; nothing is cached.
        return Request.<ResponseJson<List<City>>>builder()
                .restMethod(RestMethodEnum.REST_POST)
                .url(R.string.api_user_city_list)
                .userId(UserModel.getInstance().getUserInfo().getId())
                .setToJsonType(new TypeToken<ResponseJson<List<City>>>() {
                }.getType())
                .requestPI();
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A plain holder with an int id, a name, and latitude and longitude kept as strings, so
     * turning them into numbers is left to the reader.
     */
    public static class DataBean {
        private int id;
        private String longitude;
        private String latitude;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }


}
