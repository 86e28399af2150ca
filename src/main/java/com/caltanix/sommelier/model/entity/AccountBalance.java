/*
 * Holds an account's balance figures and two lists of income and cost entries, and carries them
 * across Android Parcels. writeToParcel and the Parcel constructor must keep one field order, in
 * which cashing comes sixth rather than in declaration order. The nested BalanceDatails type
 * parcels each list entry, and its CREATOR rebuilds those lists on read. AccountBalanceMore reuses
 * BalanceDatails for its paged item list.
 */
package com.caltanix.sommelier.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AccountBalance implements Parcelable{
    /**
     * 账户余额
     */
    private Long balance;
    /**
     * 可用余额
     */
    private Long usecash;
    /**
     * 提现中金额
     */
    private Long cashing;
    /**
     * 上月记账
     */
    private Long recording;
    /**
     * 上月收入
     */
    private Long income;
    /**
     * 上月支出
     */
    private Long cost;
    /**
     * 收入项
     */
    private ArrayList<BalanceDatails> incomeItems;

    public Long getCashing() {
        return cashing;
    }

    public void setCashing(Long cashing) {
        this.cashing = cashing;
    }

    /**
     * 支出项
     */
    private ArrayList<BalanceDatails> costItems;

    public Long getBalance() {
        return balance;
    }

    public Long getUsecash() {
        return usecash;
    }

    public Long getRecording() {
        return recording;
    }

    public Long getIncome() {
        return income;
    }

    public Long getCost() {
        return cost;
    }

    public ArrayList<BalanceDatails> getIncomeItems() {
        return incomeItems;
    }

    public ArrayList<BalanceDatails> getCostItems() {
        return costItems;
    }

    public void setBalance(Long balance) {
        this.balance = balance;
    }

    public void setUsecash(Long usecash) {
        this.usecash = usecash;
    }

    public void setRecording(Long recording) {
        this.recording = recording;
    }

    public void setIncome(Long income) {
        this.income = income;
    }

    public void setCost(Long cost) {
        this.cost = cost;
    }

    public void setIncomeItems(ArrayList<BalanceDatails> incomeItems) {
        this.incomeItems = incomeItems;
    }

    public void setCostItems(ArrayList<BalanceDatails> costItems) {
        this.costItems = costItems;
    }

    /**
     * Returns 0 because no parcelled field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six Long amounts with writeValue, which tags each value's type, so a null amount
     * comes back as null instead of failing to unbox. cashing goes after cost even though it is
     * declared third. A null list is written by writeTypedList as a marker that
     * createTypedArrayList turns back into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.balance);
        dest.writeValue(this.usecash);
        dest.writeValue(this.recording);
        dest.writeValue(this.income);
        dest.writeValue(this.cost);
        dest.writeValue(this.cashing);
        dest.writeTypedList(this.incomeItems);
        dest.writeTypedList(this.costItems);
    }

    /**
     * No-argument constructor for code that builds an instance and fills it through the setters.
     */
    public AccountBalance() {
    }

    /**
     * Reads fields back in exactly the order writeToParcel wrote them. All six amounts are Longs,
     * so swapping two reads would not fail but would silently put, for example, the cost amount
     * into cashing.
     */
    protected AccountBalance(Parcel in) {
        this.balance = (Long) in.readValue(Long.class.getClassLoader());
        this.usecash = (Long) in.readValue(Long.class.getClassLoader());
        this.recording = (Long) in.readValue(Long.class.getClassLoader());
        this.income = (Long) in.readValue(Long.class.getClassLoader());
        this.cost = (Long) in.readValue(Long.class.getClassLoader());
        this.cashing = (Long) in.readValue(Long.class.getClassLoader());
        this.incomeItems = in.createTypedArrayList(BalanceDatails.CREATOR);
        this.costItems = in.createTypedArrayList(BalanceDatails.CREATOR);
    }

    /**
     * Lets Android rebuild an AccountBalance from a Parcel through the protected constructor, and
     * allocate arrays of it.
     */
    public static final Creator<AccountBalance> CREATOR = new Creator<AccountBalance>() {
        @Override
        public AccountBalance createFromParcel(Parcel source) {
            return new AccountBalance(source);
        }

        @Override
        public AccountBalance[] newArray(int size) {
            return new AccountBalance[size];
        }
    };

    /**
     * One income or cost entry, parcelled field by field. It is the element type of both lists
     * above and of AccountBalanceMore's items.
     */
    public static class BalanceDatails implements Parcelable {
        /**
         * 订单名称
         */
        private String typeName;
        private Integer colorMark;    //颜色

        public Integer getColorMark() {
            return colorMark;
        }

        public void setColorMark(Integer colorMark) {
            this.colorMark = colorMark;
        }

        /**
         * 备注
         */

        private String mark;
        /**
         * 订单信息
         */

        private String info;
        /**
         * 时间
         */

        private String time;
        /**
         * 价格
         */

        private Integer price;
        /**
         * 状态
         */
        private Integer tag;

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setMark(String mark) {
            this.mark = mark;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setPrice(Integer price) {
            this.price = price;
        }

        public void setTag(Integer tag) {
            this.tag = tag;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getMark() {
            return mark;
        }

        public String getInfo() {
            return info;
        }

        public String getTime() {
            return time;
        }

        public Integer getPrice() {
            return price;
        }

        public Integer getTag() {
            return tag;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the four strings, then price, tag and colorMark as tagged values, so any of the
         * three Integers may be null. colorMark is written last even though it is declared second.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.typeName);
            dest.writeString(this.mark);
            dest.writeString(this.info);
            dest.writeString(this.time);
            dest.writeValue(this.price);
            dest.writeValue(this.tag);
            dest.writeValue(this.colorMark);
        }

        public BalanceDatails() {
        }

        /**
         * Must mirror writeToParcel: the four strings first, then the three Integers in the order
         * price, tag, colorMark.
         */
        protected BalanceDatails(Parcel in) {
            this.typeName = in.readString();
            this.mark = in.readString();
            this.info = in.readString();
            this.time = in.readString();
            this.price = (Integer) in.readValue(Integer.class.getClassLoader());
            this.tag = (Integer) in.readValue(Integer.class.getClassLoader());
            this.colorMark = (Integer) in.readValue(Integer.class.getClassLoader());
        }

        /**
         * Used by createTypedArrayList in AccountBalance and AccountBalanceMore to rebuild each
         * entry of their lists.
         */
        public static final Creator<BalanceDatails> CREATOR = new Creator<BalanceDatails>() {
            @Override
            public BalanceDatails createFromParcel(Parcel source) {
                return new BalanceDatails(source);
            }

            @Override
            public BalanceDatails[] newArray(int size) {
                return new BalanceDatails[size];
            }
        };
    }
}
