/*
 * Holds one page of GroupDinnerDetails items and its page number, and carries both across Android
 * Parcels.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BanquestBaseInfo implements Parcelable{
    private List<GroupDinnerDetails> items;

    private Integer curPage;
    public List<GroupDinnerDetails> getItems() {
        return items;
    }
    public void setItems(List<GroupDinnerDetails> items) {
        this.items = items;
    }

    public Integer getCurPage() {
        return curPage;
    }

    public void setCurPage(Integer curPage) {
        this.curPage = curPage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the list first, then curPage as a tagged value so that null survives. The Parcel
     * constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
        dest.writeValue(this.curPage);
    }

    public BanquestBaseInfo() {
    }

    protected BanquestBaseInfo(Parcel in) {
        // GroupDinnerDetails.CREATOR rebuilds each element, and a list written as null comes back
        // as null.
        this.items = in.createTypedArrayList(GroupDinnerDetails.CREATOR);
        this.curPage = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<BanquestBaseInfo> CREATOR = new Parcelable.Creator<BanquestBaseInfo>() {
        @Override
        public BanquestBaseInfo createFromParcel(Parcel source) {
            return new BanquestBaseInfo(source);
        }

        @Override
        public BanquestBaseInfo[] newArray(int size) {
            return new BanquestBaseInfo[size];
        }
    };
}
