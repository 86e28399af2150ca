/*
 * Holds one page of sommelier list entries together with the page number. Each entry is a plain
 * field holder whose level starts at 1 unless it is set otherwise.
 */
package com.caltanix.sommelier.model.entity;

import java.util.List;

public class SommelierList {

    public int curPage;
    public List<ItemsEntity> items;

    public static class ItemsEntity {

        public long id;
        public String name;
        public String address;
        public String priceSuffix;
        public int price;
        public int ordernum;
        public int level = 1;
        public String levelText;
        public String specialty;
        public int score;
        public String tag;
        public String rank;
        public String logo;
        public Object majors;
        public long distance;
    }
}
