/*
 * A plain field holder for the data of one command message. Its only behaviour is toString, which
 * prints every field.
 */
package com.biz.app.im.entity;

public class CmdMessage {
    public String name;
    public String note;
    public String orderCode;
    /**
     * orderId, sommelierId and expire are primitive longs, so an unset value reads as 0 rather
     * than null.
     */
    public long orderId;
    public String price;
    public long sommelierId;
    public String star;
    public long expire;
    public String avatar;
    public String customerAvatar;
    public String priceSuffix;
    public String level;
    public String orderName;
    public String userId;
    public String nickname;
    public String phoneNumber;
    public String compensateRatio;
    public String orderType;
    public String action;

    @Override
    public String toString() {
        return "CmdMessage{" +
            "name='" + name + '\'' +
            ", note='" + note + '\'' +
            ", orderCode='" + orderCode + '\'' +
            ", orderId=" + orderId +
            ", price='" + price + '\'' +
            ", sommelierId=" + sommelierId +
            ", star='" + star + '\'' +
            ", expire=" + expire +
            ", avatar='" + avatar + '\'' +
            ", customerAvatar='" + customerAvatar + '\'' +
            ", priceSuffix='" + priceSuffix + '\'' +
            ", level='" + level + '\'' +
            ", orderName='" + orderName + '\'' +
            ", userId='" + userId + '\'' +
            ", nickname='" + nickname + '\'' +
            ", phoneNumber='" + phoneNumber + '\'' +
            ", compensateRatio='" + compensateRatio + '\'' +
            ", orderType='" + orderType + '\'' +
            ", action='" + action + '\'' +
            '}';
    }
}
