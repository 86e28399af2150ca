/*
 * Holds one page of entries together with its page number; toString prints both and relies on each
 * entry's own toString for the list.
 */
package com.caltanix.sommelier.model.entity;

import java.util.List;

public class SommelierPage {
    private List<SommelierPageInfo> items;
    private int curPage;

    public List<SommelierPageInfo> getItems() {
        return items;
    }

    public int getCurPage() {
        return curPage;
    }

    public void setItems(List<SommelierPageInfo> items) {
        this.items = items;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    @Override
    public String toString() {
        return "SommelierPage{" +
                "items=" + items +
                ", curPage=" + curPage +
                '}';
    }
}
