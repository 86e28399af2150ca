/*
 * Stores sets of JSON strings in a private preferences file named after the package. putStringSet
 * reads the set under a key, drops every entry whose parsed LogoEntity has the new entity's id,
 * adds the entity's JSON and commits the whole set back.
 */
package com.biz.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.biz.app.im.entity.LogoEntity;
import com.biz.http.util.GsonUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 字符串集合的存取，放在以包名命名的配置文件里（与 com.caltanix.sommelier.utils.SharedPreferencesUtils 同一文件）
 */
public class SharedPreferencesUtils {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * 没有存过时为 null
     */
    public static Set<String> getStringSet(Context context, String key) {
        return getPreferences(context).getStringSet(key, null);
    }

    /**
     * 把联系人以 JSON 加入集合；同 id 的旧记录先移除
     */
    public static void putStringSet(Context context, String key, LogoEntity entity) {
        Set<String> stored = getStringSet(context, key);
        // The set returned by getStringSet must not be modified, so it is copied first. For
        // example, a stored set holding an entity with id 3, plus a new entity with id 3, leaves
        // one entry: the new JSON.
        Set<String> set = stored == null ? new HashSet<String>() : new HashSet<>(stored);
        Iterator<String> it = set.iterator();
        while (it.hasNext()) {
            // An entry that parses to null is kept.
            LogoEntity old = GsonUtil.fromJson(it.next(), LogoEntity.class);
            if (old != null && old.id == entity.id) {
                it.remove();
            }
        }
        set.add(GsonUtil.toJson(entity));
        getPreferences(context).edit().putStringSet(key, set).commit();
    }
}
