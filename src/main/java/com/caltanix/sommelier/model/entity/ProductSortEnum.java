/*
 * Lists the sort choices, each pairing a display title with a sort key string, which is null for
 * AUTO. Several constants share a key and differ only in their title.
 */
package com.caltanix.sommelier.model.entity;

public enum ProductSortEnum {
    AUTO("智能排序", null),
    PRODUCT_PRICE_DESC("人均高到低","salePriceDesc"),
    WINE_PRICE_DESC("价格高到低", "salePriceDesc"),

    PRODUCT_PRICE_ASC("人均低到高","salePriceAsc"),
    WINE_PRICE_ASC("价格低到高","salePriceAsc"),

    DISTANCE("离我最近","distanceAsc"),
    VOLUME_DESC("销量最高", "salesVolumeDesc"),
    SCORE_DESC("评分最好", "scoreDesc"),

    TICHEN_DESC("提成高到低","commissionDesc"),
    TICHEN_ASC("提成低到高","commissionAsc");

    private String title;
    private String name;

    ProductSortEnum(String title, String name) {
        this.title = title;
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns the sort key, not the constant name that Enum.name() gives; for AUTO it returns
     * null.
     */
    public String getName() {
        return name;
    }
}
