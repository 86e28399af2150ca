/*
 * Groups a page of entries, a list of rank levels and a top flag. The flag is a boxed Boolean, so
 * getTop() may return null, and testing it directly in a condition then throws.
 */
package com.caltanix.sommelier.model.entity;

import java.util.List;

public class SommelierRankInfo {

    private SommelierPage page;
    private List<SommelierRank> sommelierRank;
    private Boolean isTop;

    public SommelierPage getPage() {
        return page;
    }

    public List<SommelierRank> getSommelierRank() {
        return sommelierRank;
    }

    public void setSommelierRank(List<SommelierRank> sommelierRank) {
        this.sommelierRank = sommelierRank;
    }

    public void setPage(SommelierPage page) {
        this.page = page;
    }

    public Boolean getTop() {
        return isTop;
    }

    public void setTop(Boolean top) {
        isTop = top;
    }
}
