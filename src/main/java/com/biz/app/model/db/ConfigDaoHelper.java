/*
 * Stores and queries cached ConfigBean rows through the greenDAO session from DatabaseLoader. Rows
 * are keyed by id and grouped by a type string. Writes replace rows with the same id.
 */
package com.biz.app.model.db;

import com.biz.app.dao.ConfigBean;
import com.biz.app.dao.ConfigBeanDao;

import java.util.ArrayList;
import java.util.List;

/** 配置缓存数据（ConfigBean）<br> *
 */
public class ConfigDaoHelper {

    private static ConfigDaoHelper configDaoHelper;

    public static ConfigDaoHelper getInstance() {
        if (configDaoHelper == null) {
            synchronized (ConfigDaoHelper.class) {
                configDaoHelper = new ConfigDaoHelper();
            }
        }
        return configDaoHelper;
    }

    private ConfigBeanDao getDao() {
        // The DAO is taken from the session on every call rather than held in a field.
        return DatabaseLoader.getDaoSession().getConfigBeanDao();
    }

    /**
     * 添加数据，id相同时覆盖
     */
    public void addData(ConfigBean bean) {
        // A null bean is ignored, and so are a null or empty list below.
        if (bean != null) {
            getDao().insertOrReplace(bean);
        }
    }

    /**
     * 添加多个数据，id相同时覆盖
     */
    public void addList(List<ConfigBean> list) {
        if (list != null && list.size() > 0) {
            // The whole list is written in one transaction.
            getDao().insertOrReplaceInTx(list);
        }
    }

    /**
     * 返回可修改的列表（UserModel会往里添加）
     */
    public List<ConfigBean> queryListByType(String type) {
        // The query result is copied into a new ArrayList, so the caller can add to it.
        return new ArrayList<>(getDao().queryBuilder().where(ConfigBeanDao.Properties.Type.eq(type)).list());
    }

    public ConfigBean queryByType(String id, String type) {
        List<ConfigBean> list = getDao().queryBuilder()
                .where(ConfigBeanDao.Properties.Id.eq(id), ConfigBeanDao.Properties.Type.eq(type)).list();
        // Both id and type must match; the first match is returned, or null when there is none.
        return list.size() > 0 ? list.get(0) : null;
    }
}
