/*
 * Builds a mutable ArrayList sized to the given elements; with no arguments it returns an empty
 * list.
 */
package com.biz.http.util;

import java.util.ArrayList;
import java.util.Collections;

public class Lists {

    @SafeVarargs
    public static <E> ArrayList<E> newArrayList(E... elements) {
        ArrayList<E> list = new ArrayList<>(elements.length);
        Collections.addAll(list, elements);
        return list;
    }
}
