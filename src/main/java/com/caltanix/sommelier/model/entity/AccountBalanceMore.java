/*
 * Holds one page of balance entries, together with a total and the current page number, and
 * carries it across Android Parcels. Entries reuse AccountBalance.BalanceDatails, whose CREATOR
 * rebuilds the list on read.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AccountBalanceMore implements Parcelable {
    private Long total;
    private Long curPage;
    private ArrayList<AccountBalance.BalanceDatails> items;

    public void setTotal(Long total) {
        this.total = total;
    }

    public void setCurPage(Long curPage) {
        this.curPage = curPage;
    }

    public void setItems(ArrayList<AccountBalance.BalanceDatails> items) {
        this.items = items;
    }

    public Long getTotal() {
        return total;
    }

    public Long getCurPage() {
        return curPage;
    }

    public ArrayList<AccountBalance.BalanceDatails> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes total and curPage with writeValue so that a null value stays null, then writes the
     * entry list. The Parcel constructor reads the same three values in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.total);
        dest.writeValue(this.curPage);
        dest.writeTypedList(this.items);
    }

    public AccountBalanceMore() {
    }

    /**
     * A null items list comes back as null, because createTypedArrayList reads the null marker
     * that writeTypedList writes.
     */
    protected AccountBalanceMore(Parcel in) {
        this.total = (Long) in.readValue(Long.class.getClassLoader());
        this.curPage = (Long) in.readValue(Long.class.getClassLoader());
        this.items = in.createTypedArrayList(AccountBalance.BalanceDatails.CREATOR);
    }

    public static final Creator<AccountBalanceMore> CREATOR = new Creator<AccountBalanceMore>() {
        @Override
        public AccountBalanceMore createFromParcel(Parcel source) {
            return new AccountBalanceMore(source);
        }

        @Override
        public AccountBalanceMore[] newArray(int size) {
            return new AccountBalanceMore[size];
        }
    };
}
