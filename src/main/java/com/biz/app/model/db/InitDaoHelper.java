/*
 * Saves the server's init settings as one JSON cache row in the config table and reads fields back
 * from it. addInit serializes an InitInfo under a fixed id and type through ConfigDaoHelper. Each
 * getter calls getInit, which queries that row and parses it again, so the values reflect the
 * latest save. When nothing is stored or a field is empty, the getters fall back to app resources:
 * plain strings, a boolean, or Base64-encoded JSON. The Qiniu lookups scan the space list for the
 * entry whose type equals a lowercased enum string.
 */
package com.biz.app.model.db;

import android.text.TextUtils;
import android.util.Base64;

import com.biz.app.R;
import com.biz.app.application.BaseApplication;
import com.biz.app.dao.ConfigBean;
import com.biz.app.model.entity.InitInfo;
import com.biz.http.util.GsonUtil;
import com.biz.http.util.Lists;
import com.google.gson.reflect.TypeToken;
import com.qiniu.util.ImageBackEnum;

import java.io.UnsupportedEncodingException;
import java.util.List;

/** 网络初始化数据<br> *
 */
public class InitDaoHelper {

    private static InitDaoHelper initDaoHelper;

    /**
     * Creates one shared instance lazily on the first call; later calls return that same instance.
     */
    public static InitDaoHelper getInstance() {
        if (initDaoHelper == null) {
            synchronized (InitDaoHelper.class) {
                initDaoHelper = new InitDaoHelper();
            }
        }
        return initDaoHelper;
    }

    /**
     * 添加初始化数据
     */
    public void addInit(InitInfo info) {
        // A null info writes nothing, so any settings stored earlier are left as they are.
        if (info != null){
            ConfigBean config = new ConfigBean();
            // This id and type form the key that getInit queries with, so changing one here
            // requires the same change there.
            config.setId("INIT_ID");
            config.setType("TYPE_INIT");
            config.setCache(GsonUtil.toJson(info));
            ConfigDaoHelper.getInstance().addData(config);
        }
    }

    /**
     * 获取初始化信息
     */
    private InitInfo getInit(){
        // Returns null when no row exists or its cache is empty; otherwise it builds a new
        // InitInfo from the JSON on every call.
        ConfigBean configBean = ConfigDaoHelper.getInstance().queryByType("INIT_ID", "TYPE_INIT");
        return configBean != null && !TextUtils.isEmpty(configBean.getCache())
                ? GsonUtil.<InitInfo>fromJson(configBean.getCache(),new TypeToken<InitInfo>() {}.getType())
                : null;
    }

    public String get400(){
        InitInfo initInfo = getInit();
        // Falls back to the default_tel400 resource when no settings are stored or tel400 is null
        // or empty.
        return initInfo != null && !TextUtils.isEmpty(initInfo.tel400)
                ? initInfo.tel400
                : BaseApplication.getAppContext().getString(R.string.default_tel400);
    }

    public String getHotKeywords(){
        InitInfo initInfo = getInit();
        return initInfo != null && !TextUtils.isEmpty(initInfo.hotKeywords)
                ? initInfo.hotKeywords
                : BaseApplication.getAppContext().getString(R.string.default_hotKeywords);
    }

    public boolean getRegisterSkipUserInfo() {
        InitInfo initInfo = getInit();

        // Only a missing InitInfo triggers the resource default. Stored JSON without this field
        // leaves the primitive at false.
        return initInfo == null
                ? BaseApplication.getAppContext().getResources().getBoolean(R.bool.default_registSkipUserInfo)
                : initInfo.registSkipUserInfo;
    }

    /** 获取七牛云空间设置<br>
     */
    public static final String QINIU_TYPE_PRODUCT = "product";
    public List<InitInfo.QinNiuInfo> getQinNiu(){
        InitInfo initInfo = getInit();
        List<InitInfo.QinNiuInfo> qinNius;
        // A null or empty stored list falls back to the default_qiniu resource, which is Base64
        // text decoded as UTF-8 and parsed as a JSON list of spaces.
        if (initInfo != null && initInfo.qiniu != null && initInfo.qiniu.size() != 0){
            qinNius = initInfo.qiniu;
        } else {
            String qiniuStr;
            try {
                qiniuStr = new String(Base64.decode(BaseApplication.getAppContext()
                        .getString(R.string.default_qiniu), Base64.DEFAULT), "utf-8");
                qinNius = GsonUtil.<List<InitInfo.QinNiuInfo>>fromJson(qiniuStr, new com.google.gson.reflect.TypeToken<List<InitInfo.QinNiuInfo>>(){}.getType());
            } catch (UnsupportedEncodingException e) {
                // On an encoding failure this yields an empty list rather than null, so callers
                // can iterate without a null check.
                qinNius = Lists.newArrayList();
            }
        }
        return qinNius;
    }

    /**
     * 获取产品图片七牛云返回名字
     */
    public String getProductImage() {
        // Returns the domain of the space matching PRODUCT, or an empty string when none matches.
        return getUrlName(ImageBackEnum.PRODUCT);
    }

    /**
     * 获取用户信息图片七牛云 返回的名字
     */
    public String getUserImage() {
        return getUrlName(ImageBackEnum.USER);
    }

    /**
     * 根据类型获取七牛云空间返回名称
     */
    public String getBackName(ImageBackEnum key) {
        if (key != null) {
            List<InitInfo.QinNiuInfo> qiniu = getQinNiu();
            for (InitInfo.QinNiuInfo space : qiniu) {
                // The type must equal the key's toString in lower case; with the default enum
                // name, PRODUCT becomes "product". The first match wins, and a null key or no
                // match returns an empty string.
                if (key.toString().toLowerCase().equals(space.type)) {
                    return space.name;
                }
            }
        }
        return "";
    }

    /**
     * 根据类型获取七牛云空间ＵＲＬ
     */
    public String getUrlName(ImageBackEnum key) {
        if (key != null) {
            List<InitInfo.QinNiuInfo> qiniu = getQinNiu();
            for (InitInfo.QinNiuInfo space : qiniu) {
                // Same scan as getBackName, but this returns the domain field.
                if (key.toString().toLowerCase().equals(space.type)) {
                    return space.domain;
                }
            }
        }
        return "";
    }


    public List<InitInfo.Navigation> getNavigations(){
        InitInfo initInfo = getInit();
        List<InitInfo.Navigation> navigations = null;
        if (initInfo != null && initInfo.navigations != null && initInfo.navigations.size() != 0){
            navigations = initInfo.navigations;
        } else {
            try {
                // Same resource fallback as getQinNiu, except that a decoding failure leaves the
                // result null instead of an empty list.
                String navigationStr = new String(Base64.decode(BaseApplication.getAppContext().getString(R.string.default_navigations), Base64.DEFAULT), "utf-8");
                navigations = GsonUtil.fromJson(navigationStr, new TypeToken<List<InitInfo.Navigation>>(){}.getType());
            } catch (UnsupportedEncodingException e) {
            }
        }
        return navigations;
    }

    public InitInfo.Share getShare(){
        InitInfo initInfo = getInit();
        // Returns null both when no settings are stored and when the stored settings carry no
        // share.
        return initInfo == null ? null : initInfo.share;
    }

}
