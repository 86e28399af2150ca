/*
 * Holds a user profile and carries it between Android components as a Parcelable. The profile
 * covers identity, body data, rating and price, order counts, work status, location, and nested
 * lists of services, comments, qualifications, menus and banner ads. writeToParcel writes the
 * fields in a fixed sequence, and the Parcel constructor reads them back in that same sequence,
 * because a Parcel stores no field names. Any field that is added, removed or moved must change
 * both methods together. Only some fields have setters; the rest have only getters, and popupAdUrl
 * is a public field.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.biz.app.entity.Qualification;

import java.util.List;

/**
 * 登录用户（品酒师）资料
 */
public class UserInfo implements Parcelable {
    private long id;
    private String mobile;
    private String username;
    private String realname;
    private String iconpath;
    private String idCard;
    private int gender;
    private int age;
    private String birthday;
    private int zodiac;
    private String bloodType;
    private int stature;
    private int weight;
    private String remark;
    /**
     * The three string lists round-trip through writeStringList and createStringArrayList: a null
     * list comes back null, and an empty one comes back as an empty ArrayList.
     */
    private List<String> talents;
    private List<String> excellentParts;
    private List<String> photos;
    private int level;
    private String levelText;
    private int score;
    private int price;
    private int commentAmount;
    private int ordernum;
    private int status;
    private int businessStatus;
    private double latitude;
    private double longitude;
    private String currentAddress;
    /**
     * The three flags each take one byte in the parcel, 1 for true and 0 for false.
     */
    private boolean certified;
    private boolean major;
    private boolean needNextLevel;
    /**
     * Written with writeParcelable, which stores the class name, so reading it needs a class
     * loader that can find CoursesDetails.
     */
    private CoursesDetails nextLevelCourse;
    /**
     * The five object lists are written with writeTypedList and rebuilt with each element class's
     * CREATOR, so those element classes must stay Parcelable.
     */
    private List<GroupDinnerDetails> services;
    private List<Comment> comments;
    private List<Qualification> qualifications;
    private List<Menu> menus;
    private List<BannerInfo> indexTopAdResources;
    /**
     * Public and without accessors; it is the last value in the parcel, after the typed lists.
     */
    public String popupAdUrl;

    public long getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getIconpath() {
        return iconpath;
    }

    public void setIconpath(String iconpath) {
        this.iconpath = iconpath;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getGender() {
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getZodiac() {
        return zodiac;
    }

    public String getBloodType() {
        return bloodType;
    }

    public void setBloodType(String bloodType) {
        this.bloodType = bloodType;
    }

    public int getStature() {
        return stature;
    }

    public void setStature(int stature) {
        this.stature = stature;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it shows up in this object.
     */
    public List<String> getTalents() {
        return talents;
    }

    public void setTalents(List<String> talents) {
        this.talents = talents;
    }

    public List<String> getExcellentParts() {
        return excellentParts;
    }

    public void setExcellentParts(List<String> excellentParts) {
        this.excellentParts = excellentParts;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public int getLevel() {
        return level;
    }

    public String getLevelText() {
        return levelText;
    }

    public int getScore() {
        return score;
    }

    public int getPrice() {
        return price;
    }

    public int getCommentAmount() {
        return commentAmount;
    }

    public int getOrdernum() {
        return ordernum;
    }

    public int getStatus() {
        return status;
    }

    public int getBusinessStatus() {
        return businessStatus;
    }

    public void setBusinessStatus(int businessStatus) {
        this.businessStatus = businessStatus;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * currentAddress has a setter but no getter here; it still goes into and out of the parcel.
     */
    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    public boolean isCertified() {
        return certified;
    }

    public boolean isMajor() {
        return major;
    }

    public boolean isNeedNextLevel() {
        return needNextLevel;
    }

    public CoursesDetails getNextLevelCourse() {
        return nextLevelCourse;
    }

    public List<GroupDinnerDetails> getServices() {
        return services;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public List<Qualification> getQualifications() {
        return qualifications;
    }

    public List<Menu> getMenus() {
        return menus;
    }

    public List<BannerInfo> getIndexTopAdResources() {
        return indexTopAdResources;
    }

    /**
     * 0 declares no file descriptors among the parceled values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format and must match the reads in UserInfo(Parcel) one for one.
        // For example, swapping the iconpath and idCard writes here without swapping the reads
        // there would put the id card text into iconpath.
        dest.writeLong(this.id);
        dest.writeString(this.mobile);
        dest.writeString(this.username);
        dest.writeString(this.realname);
        dest.writeString(this.iconpath);
        dest.writeString(this.idCard);
        dest.writeInt(this.gender);
        dest.writeInt(this.age);
        dest.writeString(this.birthday);
        dest.writeInt(this.zodiac);
        dest.writeString(this.bloodType);
        dest.writeInt(this.stature);
        dest.writeInt(this.weight);
        dest.writeString(this.remark);
        dest.writeStringList(this.talents);
        dest.writeStringList(this.excellentParts);
        dest.writeStringList(this.photos);
        dest.writeInt(this.level);
        dest.writeString(this.levelText);
        dest.writeInt(this.score);
        dest.writeInt(this.price);
        dest.writeInt(this.commentAmount);
        dest.writeInt(this.ordernum);
        dest.writeInt(this.status);
        dest.writeInt(this.businessStatus);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeString(this.currentAddress);
        // Booleans go out as a byte: true becomes 1, false 0.
        dest.writeByte(this.certified ? (byte) 1 : (byte) 0);
        dest.writeByte(this.major ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needNextLevel ? (byte) 1 : (byte) 0);
        // A null course is written as a null marker and read back as null.
        dest.writeParcelable(this.nextLevelCourse, flags);
        dest.writeTypedList(this.services);
        dest.writeTypedList(this.comments);
        dest.writeTypedList(this.qualifications);
        dest.writeTypedList(this.menus);
        dest.writeTypedList(this.indexTopAdResources);
        dest.writeString(this.popupAdUrl);
    }

    /**
     * Leaves every field at its Java default: 0, 0.0, false or null.
     */
    public UserInfo() {
    }

    /**
     * Reads values in exactly the order writeToParcel wrote them; with no names in the parcel, one
     * mismatch misreads every value after it.
     */
    protected UserInfo(Parcel in) {
        this.id = in.readLong();
        this.mobile = in.readString();
        this.username = in.readString();
        this.realname = in.readString();
        this.iconpath = in.readString();
        this.idCard = in.readString();
        this.gender = in.readInt();
        this.age = in.readInt();
        this.birthday = in.readString();
        this.zodiac = in.readInt();
        this.bloodType = in.readString();
        this.stature = in.readInt();
        this.weight = in.readInt();
        this.remark = in.readString();
        this.talents = in.createStringArrayList();
        this.excellentParts = in.createStringArrayList();
        this.photos = in.createStringArrayList();
        this.level = in.readInt();
        this.levelText = in.readString();
        this.score = in.readInt();
        this.price = in.readInt();
        this.commentAmount = in.readInt();
        this.ordernum = in.readInt();
        this.status = in.readInt();
        this.businessStatus = in.readInt();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.currentAddress = in.readString();
        // Any nonzero byte reads as true, which matches the 1 written for true.
        this.certified = in.readByte() != 0;
        this.major = in.readByte() != 0;
        this.needNextLevel = in.readByte() != 0;
        // The CoursesDetails class loader resolves the class name that writeParcelable stored.
        this.nextLevelCourse = in.readParcelable(CoursesDetails.class.getClassLoader());
        // Each typed list uses the CREATOR of its element type; a list written as null comes back
        // null.
        this.services = in.createTypedArrayList(GroupDinnerDetails.CREATOR);
        this.comments = in.createTypedArrayList(Comment.CREATOR);
        this.qualifications = in.createTypedArrayList(Qualification.CREATOR);
        this.menus = in.createTypedArrayList(Menu.CREATOR);
        this.indexTopAdResources = in.createTypedArrayList(BannerInfo.CREATOR);
        this.popupAdUrl = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR. createFromParcel goes through the protected
     * Parcel constructor, and newArray returns an array of nulls of the given size.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
