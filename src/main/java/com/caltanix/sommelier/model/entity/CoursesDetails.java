/*
 * Describes one course, with its name, image, short description, url, prices, rank, favorite and
 * two purchase flags, and carries it across Android Parcels. writeToParcel and the protected
 * Parcel constructor share one field order that differs from the declaration order. The protected
 * constructor is the only one declared, so code outside the package and its subclasses obtains
 * instances through CREATOR.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 精品课程
 */
public class CoursesDetails implements Parcelable {
    private Integer id;
    private String name;
    private String image;
    private Long createTime;
    private String shortDescription;
    private String url;
    /**
     * These numbers are boxed, so each may be null, and unboxing a getter's result without a check
     * would throw NullPointerException.
     */
    private Integer salesPrice;
    private Integer rank;
    private Integer favorite;
    /**
     * These flags are primitive, so they default to false and can never be null, unlike the boxed
     * fields.
     */
    private boolean isBuy;
    private boolean isCanBuy;
    private Integer suggestedPrice;

    public boolean isCanBuy() {
        return isCanBuy;
    }

    public void setCanBuy(boolean canBuy) {
        isCanBuy = canBuy;
    }

    /**
     * isBuy and isCanBuy are independent; nothing here ties one to the other.
     */
    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public Integer getSuggestedPrice() {
        return suggestedPrice;
    }

    public void setSuggestedPrice(Integer suggestedPrice) {
        this.suggestedPrice = suggestedPrice;
    }

    public void setId(Integer id) {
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

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSalesPrice(Integer salesPrice) {
        this.salesPrice = salesPrice;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public void setFavorite(Integer favorite) {
        this.favorite = favorite;
    }

    public Integer getId() {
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

    public String getUrl() {
        return url;
    }

    public Integer getSalesPrice() {
        return salesPrice;
    }

    public Integer getRank() {
        return rank;
    }

    public Integer getFavorite() {
        return favorite;
    }

    /**
     * Returns 0 because nothing parcelled is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings, the two flags and then the boxed numbers cross the parcel, in this
        // order. Reading must follow the same sequence.
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.shortDescription);
        dest.writeString(this.url);
        dest.writeByte(isBuy ? (byte) 1 : (byte) 0);
        dest.writeByte(isCanBuy ? (byte) 1 : (byte) 0);
        // Boxed numbers go through writeValue so that null survives.
        dest.writeValue(this.id);
        dest.writeValue(this.createTime);
        dest.writeValue(this.salesPrice);
        dest.writeValue(this.rank);
        dest.writeValue(this.favorite);
        dest.writeValue(this.suggestedPrice);
    }

    protected CoursesDetails(Parcel in) {
        // The four readString calls restore null strings as null, because writeString records null
        // distinctly.
        this.name = in.readString();
        this.image = in.readString();
        this.shortDescription = in.readString();
        this.url = in.readString();
        // Any nonzero byte reads as true, while writeToParcel only ever writes 1 or 0.
        this.isBuy = in.readByte() != 0;
        this.isCanBuy = in.readByte() != 0;
        // Each readValue returns null when writeToParcel wrote null, and each cast matches the
        // boxed type that was written. Reading a Long slot as Integer here would throw
        // ClassCastException.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.salesPrice = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rank = (Integer) in.readValue(Integer.class.getClassLoader());
        this.favorite = (Integer) in.readValue(Integer.class.getClassLoader());
        this.suggestedPrice = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Lets Android rebuild a CoursesDetails from a Parcel through the protected constructor, and
     * allocate typed arrays for it.
     */
    public static final Creator<CoursesDetails> CREATOR = new Creator<CoursesDetails>() {
        @Override
        public CoursesDetails createFromParcel(Parcel source) {
            return new CoursesDetails(source);
        }

        @Override
        public CoursesDetails[] newArray(int size) {
            return new CoursesDetails[size];
        }
    };
}
