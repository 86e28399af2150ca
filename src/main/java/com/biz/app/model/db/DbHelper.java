/*
 * Open helper for the app database that, on upgrade from schema version 1, creates the logo and
 * config tables. Upgrades from any other old version change nothing.
 */
package com.biz.app.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.biz.app.dao.ConfigBeanDao;
import com.biz.app.dao.DaoMaster;
import com.biz.app.dao.ImLogoBeanDao;

public class DbHelper extends DaoMaster.OpenHelper{
    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            case 1:
                // The true flag means create only if the table does not exist, so rerunning this
                // step on an existing table does not fail.
                ImLogoBeanDao.createTable(db, true);
                ConfigBeanDao.createTable(db,true);
                break;
        }
    }
}
