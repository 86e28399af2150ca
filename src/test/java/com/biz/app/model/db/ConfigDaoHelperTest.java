package com.biz.app.model.db;

import com.biz.app.model.UserModel;
import com.biz.app.model.entity.InitInfo;
import com.biz.app.model.entity.UserInfo;
import com.biz.http.util.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * The config table, opened by the application's start-up, as the user and init models keep their
 * records in it: one row an id, the latest write wins, and it is read back after the database is opened
 * again.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigDaoHelperTest {

    private static UserInfo user(long id) {
        return GsonUtil.fromJson("{\"userId\":" + id + ",\"mobile\":\"1380000000" + id + "\"}", UserInfo.class);
    }

    private static void init(String tel400) {
        InitDaoHelper.getInstance().addInit(GsonUtil.fromJson("{\"tel400\":\"" + tel400 + "\"}", InitInfo.class));
    }

    @Test
    public void recordsComeBackFromTheDatabaseAndASecondWriteReplacesTheFirst() {
        new UserModel().setUserInfo(user(1));
        new UserModel().setUserInfo(user(2));
        DatabaseLoader.init();
        assertEquals(2, new UserModel().getUserId());
        new UserModel().setUserInfo(user(1));
        assertEquals(1, new UserModel().getUserId());
        assertEquals(2, ConfigDaoHelper.getInstance().queryListByType("TYPE_USER").size());

        init("400-100-1000");
        init("400-200-2000");
        DatabaseLoader.init();
        assertEquals("400-200-2000", InitDaoHelper.getInstance().get400());
        assertEquals(1, ConfigDaoHelper.getInstance().queryListByType("TYPE_INIT").size());
    }
}
