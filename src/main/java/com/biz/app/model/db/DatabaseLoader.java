/*
 * Builds one shared greenDAO session over the SQLite file BizAppImV2.db. init must run before
 * getDaoSession, because getDaoSession returns null until then.
 */
package com.biz.app.model.db;

import android.database.sqlite.SQLiteDatabase;

import com.biz.app.dao.DaoMaster;
import com.biz.app.dao.DaoSession;
import com.biz.http.application.HttpApplication;

/** 数据库加载器<br> *
 */
public class DatabaseLoader {
    private static final String DATABASE_NAME = "BizAppImV2.db";


    private static DaoSession daoSession;

    public static void init() {
        // Opening a writable database creates the file, or upgrades it through DbHelper.onUpgrade
        // when its schema version is older.
        DbHelper helper = new DbHelper(HttpApplication.getAppContext(), DATABASE_NAME, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        // Every later getDaoSession call returns this one session.
        daoSession = daoMaster.newSession();
    }

    public static DaoSession getDaoSession() {
        return daoSession;
    }
}
