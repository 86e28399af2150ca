/*
 * Represents one selectable location, which is either the reverse-geocoded address or a nearby
 * point of interest, and passes between components as a Parcelable. toList turns a Baidu
 * reverse-geocode result into a list with the address entry first and pre-checked, followed by one
 * unchecked entry per POI. writeToParcel and the Parcel constructor must keep the same field order
 * for unparceling to work.
 */
package com.biz.app.im.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.biz.http.util.Lists;

import java.util.List;

public class LocationEntity implements Parcelable {

    /**
     * lat :
     * lon :
     * address :
     * imageSrc :
     */

    public double lat;
    public double lon;
    public String address;
    public String imageSrc;
    /**
     * isCheck marks the selected entry, and isAddress tells the geocoded address apart from a POI.
     * toList sets both to true only for the address entry.
     */
    public boolean isCheck;
    public boolean isAddress;
    public String name;//可取到地址为名称，poi为名称

    public LocationEntity() {

    }

    protected LocationEntity(Parcel in) {
        lat = in.readDouble();
        lon = in.readDouble();
        address = in.readString();
        imageSrc = in.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        isCheck = in.readByte() != 0;
        isAddress = in.readByte() != 0;
        name = in.readString();
    }

    public static final Creator<LocationEntity> CREATOR = new Creator<LocationEntity>() {
        @Override
        public LocationEntity createFromParcel(Parcel in) {
            return new LocationEntity(in);
        }

        @Override
        public LocationEntity[] newArray(int size) {
            return new LocationEntity[size];
        }
    };

    public static List<LocationEntity> toList(ReverseGeoCodeResult reverseGeoCodeResult) {
        List<LocationEntity> entityList = Lists.newArrayList();
        // A null result or any error code yields an empty list rather than null, so callers can
        // iterate without checking.
        if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (!TextUtils.isEmpty(reverseGeoCodeResult.getAddress())) {
                LocationEntity entity = new LocationEntity();
                entity.address = reverseGeoCodeResult.getAddress();
                entity.isAddress = true;
                entity.isCheck = true;
                entity.lat = reverseGeoCodeResult.getLocation().latitude;
                entity.lon = reverseGeoCodeResult.getLocation().longitude;
                entity.name = reverseGeoCodeResult.getAddress();//可取到地址为名称，poi为名称
                entityList.add(entity);
            }
            // Example: an address plus two POIs gives three entries, with index 0 checked and
            // indices 1 and 2 unchecked, in the POI list's order.
            if (reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size() > 0) {
                for (PoiInfo info : reverseGeoCodeResult.getPoiList()) {
                    LocationEntity entity = new LocationEntity();
                    entity.address = info.address;
                    entity.isAddress = false;
                    entity.isCheck = false;
                    entity.lat = info.location.latitude;
                    entity.lon = info.location.longitude;
                    entity.name = info.name;//可取到地址为名称，poi为名称
                    entityList.add(entity);
                }
            }
        }

        return entityList;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeString(address);
        dest.writeString(imageSrc);
        dest.writeByte((byte) (isCheck ? 1 : 0));
        dest.writeByte((byte) (isAddress ? 1 : 0));
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
