/*
 * Holds one page of comments, each with a score, member name, creation time, text and image, plus
 * the current page number.
 */
package com.caltanix.sommelier.model.entity;

import java.util.List;

public class CommentList {

    public List<ItemsEntity> items;
    public int curPage;

    public static class ItemsEntity {
        public int score;
        public String memberName;
        public long createTime;
        public String content;
        public String image;
    }
}
