/*
 * Describes one logo entry with an id, name, icon path, type, status, phone and url, and converts
 * between it and the stored ImLogoBean. toBeanList maps entities to new beans, and the ImLogoBean
 * constructor goes the other way. writeToParcel and the Parcel constructor carry the object across
 * Android components. Equality and hashing rest on id alone.
 */
package com.biz.app.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.biz.app.dao.ImLogoBean;
import com.biz.http.util.Lists;

import java.util.List;

/**
 * "result": [{
 * "id": 1,
 * "username": "车",
 * "type": "CS_CAR",
 * "businessStatus": 2,
 * "iconpath": "sss",
 * "createtime": 1489276213301,
 * "updatetime": 1489276213301
 * }]
 */

public class LogoEntity implements Parcelable {
    public long id;
    public String username;
    public int businessStatus;
    public String iconpath;
    public String type;
    public String phone;
    public String url;

    /**
     * Returns a new list, possibly empty, and never null. phone is not copied onto the bean, so it
     * is lost in this conversion.
     */
    public static List<ImLogoBean> toBeanList(List<LogoEntity> logoEntityList) {
        List<ImLogoBean> newBeanList = Lists.newArrayList();
        if (logoEntityList == null || logoEntityList.size() == 0) {
            return newBeanList;
        }
        for (LogoEntity logoEntity : logoEntityList) {
            ImLogoBean imLogoBean = new ImLogoBean();
            imLogoBean.setId(logoEntity.id);
            imLogoBean.setBusinessStatus(logoEntity.businessStatus);
            imLogoBean.setIconpath(logoEntity.iconpath);
            imLogoBean.setType(logoEntity.type);
            imLogoBean.setUsername(logoEntity.username);
            imLogoBean.setUrl(logoEntity.url);
            newBeanList.add(imLogoBean);
        }
        return newBeanList;
    }

    public LogoEntity() {
    }

    /**
     * A null bean leaves every field at its default, with id 0 and strings null. url and phone are
     * never read from the bean.
     */
    public LogoEntity(ImLogoBean imLogoBean) {
        if (imLogoBean == null) {
            return;
        }
        businessStatus = imLogoBean.getBusinessStatus();
        iconpath = imLogoBean.getIconpath();
        id = imLogoBean.getId();
        type = imLogoBean.getType();
        username = imLogoBean.getUsername();
    }

    /**
     * id is unboxed on assignment, so a null Long throws NullPointerException.
     */
    public LogoEntity(Long id, String title, String icon, String phone) {
        this.iconpath = icon;
        this.id = id;
        this.username = title;
        this.phone = phone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LogoEntity that = (LogoEntity) o;

        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones. Id 1 hashes to 1, while id 4294967297 (2^32+1)
        // XORs to 4294967296, which casts to 0.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(username);
        dest.writeInt(businessStatus);
        dest.writeString(iconpath);
        dest.writeString(type);
        dest.writeString(phone);
        dest.writeString(url);
    }

    protected LogoEntity(Parcel in) {
        id = in.readLong();
        username = in.readString();
        businessStatus = in.readInt();
        iconpath = in.readString();
        type = in.readString();
        phone = in.readString();
        url = in.readString();
    }

    public static final Creator<LogoEntity> CREATOR = new Creator<LogoEntity>() {
        @Override
        public LogoEntity createFromParcel(Parcel in) {
            return new LogoEntity(in);
        }

        @Override
        public LogoEntity[] newArray(int size) {
            return new LogoEntity[size];
        }
    };
}
