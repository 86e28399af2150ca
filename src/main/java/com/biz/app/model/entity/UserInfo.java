/*
 * User and shop profile that can be passed between Android components through a Parcel.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and that
 * order differs from the order of the declarations. A new field has to be added at matching
 * positions in both, or every value after it is read back wrongly.
 */
package com.biz.app.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** 用户信息<br> *
 */
public class UserInfo implements Parcelable {

    /** 直接获取头像 */
    public String iconpath;
    //用户ID
    public long userId;
    //店铺ID
    public long shopId;
    //姓名
    public String name;
    //手机号码
    public String mobile;
    //头像标识
    public String avatar;
    //是否是管理员(店铺是否完善)
    public boolean isAdmin;
    public String detailAddress;

    //审核拒绝原因 店铺备案详细地址审核拒绝原因
    public List<String> detailRejectReasons;

    //店铺资质审核拒绝原因
    public List<String> qualificationRejectReasons;

    //用户状态。1–待审核;2–正常;3–审核不通过;4–停用
    public int userStatus;

    //店铺资格审核状态 （2:待审核；1:已认证；0:审核拒绝）
    public int qualificationAuditStatus;

    //店铺备案详细地址审核状态（2:待审核；1:已认证；0:审核拒绝）
    public int detailAuditStatus;

    public int shopStatus;

    public int msgCount;
    public String deliveryName;//表示收货店铺名称
    /** 店铺名称(备案公司名称) */
    public String corporateName;

    public UserInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: two longs, four strings, the admin byte,
     * the address, four status ints, two string lists, then msgCount and two strings.
     */
    protected UserInfo(Parcel in) {
        this.userId = in.readLong();
        this.shopId = in.readLong();
        this.name = in.readString();
        this.mobile = in.readString();
        this.avatar = in.readString();
        this.iconpath = in.readString();
        // Any nonzero byte is read as true; the writer uses 1 and 0.
        this.isAdmin = in.readByte() != 0;
        this.detailAddress = in.readString();
        this.detailAuditStatus = in.readInt();
        this.qualificationAuditStatus = in.readInt();
        this.shopStatus = in.readInt();
        this.userStatus = in.readInt();

        // A list written as null comes back null rather than empty, so readers must still check
        // for null.
        this.detailRejectReasons = in.createStringArrayList();
        this.qualificationRejectReasons = in.createStringArrayList();
        this.msgCount = in.readInt();
        this.corporateName = in.readString();
        this.deliveryName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The statuses go out as detail, qualification, shop and then user status, which is not their
     * declaration order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userId);
        dest.writeLong(this.shopId);
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.avatar);
        dest.writeString(this.iconpath);
        dest.writeByte((byte) (this.isAdmin ? 1 : 0));
        dest.writeString(this.detailAddress);
        dest.writeInt(this.detailAuditStatus);
        dest.writeInt(this.qualificationAuditStatus);
        dest.writeInt(this.shopStatus);
        dest.writeInt(this.userStatus);

        dest.writeStringList(this.detailRejectReasons);
        dest.writeStringList(this.qualificationRejectReasons);
        dest.writeInt(this.msgCount);
        dest.writeString(this.corporateName);
        dest.writeString(this.deliveryName);
    }

    /**
     * Android looks up this static CREATOR field to rebuild UserInfo objects and arrays from a
     * Parcel.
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
