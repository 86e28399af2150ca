/*
 * Returns a new empty HashMap, with its types inferred at the call site.
 */
package com.biz.http.util;

import java.util.HashMap;

public class Maps {

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }
}
