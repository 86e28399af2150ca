/*
 * Holds one rank level: id, rank number, description, rights text, conditions text, image, a flag,
 * a bought state, a course id and a link. Each field has a plain getter and setter, and toString
 * prints every field.
 */
package com.caltanix.sommelier.model.entity;

public class SommelierRank {
    private int id;
    private int rank;
    private String description;
    private String rightTreat;
    /**
     * Stored under the plural name but reached only through getCondition and setCondition, so the
     * accessor names and the field name do not line up.
     */
    private String conditions;
    private String image;
    private int flag;
    private boolean isBuy;
    /**
     * Boxed Long; when unset, getCourseId() returns null, and unboxing it into a long throws
     * NullPointerException.
     */
    private Long courseId;
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    /**
     * isBuy and setBuy follow the boolean accessor pattern, so the property seen through the
     * accessors is named buy while the field is isBuy.
     */
    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean isBuy) {
        this.isBuy = isBuy;
    }

    public int getId() {
        return id;
    }

    public int getRank() {
        return rank;
    }

    public String getDescription() {
        return description;
    }

    public String getRightTreat() {
        return rightTreat;
    }

    public String getCondition() {
        return conditions;
    }

    public String getImage() {
        return image;
    }

    public int getFlag() {
        return flag;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setRightTreat(String rightTreat) {
        this.rightTreat = rightTreat;
    }

    public void setCondition(String condition) {
        this.conditions = condition;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "SommelierRank{" +
                "id=" + id +
                ", rank=" + rank +
                ", description='" + description + '\'' +
                ", rightTreat='" + rightTreat + '\'' +
                ", conditions='" + conditions + '\'' +
                ", image='" + image + '\'' +
                ", flag=" + flag +
                ", isBuy=" + isBuy +
                ", courseId=" + courseId +
                ", url='" + url + '\'' +
                '}';
    }
}
