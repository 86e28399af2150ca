/*
 * Holds one page of collected courses: the current page number and that page's items. Each item
 * has an id, name, logo, date, purchase flag and link.
 */
package com.caltanix.sommelier.model.entity;

import java.util.List;

/**
 * 收藏的课程（分页）
 */
public class CourseCollectionList {
    private int curPage;
    private List<ItemsBean> items;

    public int getCurPage() {
        return curPage;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private long objId;
        private String name;
        private String logoImage;
        /**
         * The collection date is held as a long number, not as formatted text.
         */
        private long createDate;
        private boolean buy;
        private String url;

        public long getObjId() {
            return objId;
        }

        public String getName() {
            return name;
        }

        public String getLogoImage() {
            return logoImage;
        }

        public long getCreateDate() {
            return createDate;
        }

        public boolean isBuy() {
            return buy;
        }

        public String getUrl() {
            return url;
        }
    }
}
