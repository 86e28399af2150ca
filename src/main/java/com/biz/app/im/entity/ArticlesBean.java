/*
 * A Parcelable holder for one article entry. writeToParcel writes its eleven string fields in a
 * fixed order, and the Parcel constructor reads them back in that same order. CREATOR calls that
 * constructor to rebuild instances.
 */
package com.biz.app.im.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ArticlesBean implements Parcelable {
    /**
     * title : 小二哈
     * description : 【小狗】1个月 公 微信号******
     * url :
     * picurl :
     * item_url : pages/order/itemDetails/itemDetails?pet_id=1&breed_id=1&return_code=amp
     * price : 4000
     * msg_type : 20
     * star :
     * desc :
     * img_url :
     */

    public String title;
    public String description;
    public String url;
    public String picurl;
    public String item_url;
    public String price;
    public String msg_type;
    public String star;
    public String desc;
    public String img_url;
    /**
     * order_type does not appear in the sample above, but it is still parceled last, so it must
     * stay last in both writeToParcel and the Parcel constructor.
     */
    public String order_type;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.url);
        dest.writeString(this.picurl);
        dest.writeString(this.item_url);
        dest.writeString(this.price);
        dest.writeString(this.msg_type);
        dest.writeString(this.star);
        dest.writeString(this.desc);
        dest.writeString(this.img_url);
        dest.writeString(this.order_type);
    }

    public ArticlesBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Swapping two lines would
     * silently put, for example, the price into url.
     */
    protected ArticlesBean(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.url = in.readString();
        this.picurl = in.readString();
        this.item_url = in.readString();
        this.price = in.readString();
        this.msg_type = in.readString();
        this.star = in.readString();
        this.desc = in.readString();
        this.img_url = in.readString();
        this.order_type = in.readString();
    }

    /**
     * Android looks up this static field by name to unparcel the class. newArray only allocates an
     * array whose slots are all null.
     */
    public static final Parcelable.Creator<ArticlesBean> CREATOR = new Parcelable.Creator<ArticlesBean>() {
        @Override
        public ArticlesBean createFromParcel(Parcel source) {
            return new ArticlesBean(source);
        }

        @Override
        public ArticlesBean[] newArray(int size) {
            return new ArticlesBean[size];
        }
    };
}
