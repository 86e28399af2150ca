/*
 * Wraps a list of T items; no code here assigns it, so it may be null.
 */
package com.caltanix.sommelier.model.entity;

import java.util.List;

/**
 * 分页列表
 */
public class ResultListInfo<T> {
    private List<T> items;

    public List<T> getItems() {
        return items;
    }
}
