/*
 * Sort options, each paired with a key string from getName(); DEFAULT pairs with null, so callers
 * must handle a null key.
 */
package com.caltanix.sommelier.model.entity;

public enum SortEnum {
    DEFAULT(null),VOLUME_ASC("salesVolumeAsc"), VOLUME_DESC("salesVolumeDesc"), PRICE_ASC("salePriceAsc"), PRICE_DESC("salePriceDesc"),
    SCORE_ASC("scoreAsc"), SCORE_DESC("scoreDesc"), COMMISSION_ASC("commissionAsc"), COMMISSION_DESC("commissionDesc");
    private String name;

    SortEnum(String name) {
        this.name = name;
    }

    /**
     * Unlike name(), which returns the constant such as VOLUME_DESC, this returns the paired key,
     * for example salesVolumeDesc.
     */
    public String getName() {
        return name;
    }
}
