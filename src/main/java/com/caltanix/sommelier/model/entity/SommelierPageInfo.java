/*
 * Holds the data for one list entry: id, name, image, creation time, short description, a favorite
 * value, sale price, a bought flag and a link. Every member is a plain getter or setter with no
 * checks.
 */
package com.caltanix.sommelier.model.entity;

public class SommelierPageInfo {
    private int id;
    private String name;
    private String image;
    /**
     * Boxed, so it stays null when unset; assigning getCreateTime() to a primitive long throws
     * NullPointerException in that case.
     */
    private Long createTime;
    private String shortDescription;
    private int favorite;
    /**
     * Also boxed: a missing price reads back as null, not 0.
     */
    private Integer salesPrice;
    private boolean isBuy;
    private String url;

    public void setSalesPrice(Integer salesPrice) {
        this.salesPrice = salesPrice;
    }

    public void setBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Integer getSalesPrice() {
        return salesPrice;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public String getUrl() {
        return url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    @Override
    public String toString() {

        // Leaves out salesPrice, isBuy and url, and labels createTime as "create", so logs show
        // only part of the state.
        return "SommelierPageInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", create=" + createTime +
                ", shortDescription='" + shortDescription + '\'' +
                ", favorite=" + favorite +
                '}';
    }
}
