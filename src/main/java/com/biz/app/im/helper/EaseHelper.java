/*
 * Keeps one process-wide EaseHelper. Its chat alert settings model is built on the first getModel
 * call from HttpApplication.getAppContext, then reused.
 */
package com.biz.app.im.helper;

import com.biz.http.application.HttpApplication;

/**
 * 聊天设置入口
 */
public class EaseHelper {

    private static EaseHelper instance;

    private EaseModel model;

    public static synchronized EaseHelper getInstance() {
        if (instance == null) {
            instance = new EaseHelper();
        }
        return instance;
    }

    public EaseModel getModel() {
        if (model == null) {
            model = new EaseModel(HttpApplication.getAppContext());
        }
        return model;
    }
}
