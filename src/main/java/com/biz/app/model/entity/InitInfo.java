/*
 * Init settings that InitDaoHelper stores as JSON and reads back: hotline, hot keywords, Qiniu
 * spaces, navigation entries, share content and a registration flag.
 */
package com.biz.app.model.entity;

import java.util.List;

/** 初始化相关设置<br> *
 */
public class InitInfo {

    /** 400热线<br> */
    public String tel400;

    /** 热词<br> */
    public String hotKeywords;

    /** 七牛云配置信息<br> */
    public List<QinNiuInfo> qiniu;

    /** 导航<br> */
    public List<Navigation> navigations;

    /** 分享<br> */
    public Share share;

    /** 注册时是否跳过完善用户信息<br> */
    public boolean registSkipUserInfo;

    public class QinNiuInfo{
        /**
         * InitDaoHelper matches this value against a lowercased ImageBackEnum string to choose a
         * space.
         */
        public String type;
        public String domain;
        public String name;
    }

    /** 导航<br> */
    public class Navigation{
        /**
         * One navigation entry: display name, kind, target uri and optional post data.
         */
        public String name;
        public String type;
        public String uri;
        public String postData;
    }

    /** 类型　跳转网页<br> */
    public static final String TYPE_HTML = "html";

    /** 分享<br> */
    public class Share{
        public String icon;
        public String title;
        public String url;
        public String content;
    }
}
