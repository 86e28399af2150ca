package com.caltanix.sommelier.model;

public class CouponsEntity {

    /**
     * id : 53191
     * couponTypeId : 9
     * name : 全场商品满200元减50元
     * description : 全场商品满200元减50元
     * faceValue : 50
     * limitObjType : 1
     * bindingUserId : 67
     * status : 1
     * orderId : 0
     * fetchType : 1
     * validBeginDate : 1471360292970
     * validEndDate : 1474038692970
     * usedDate : 0
     * reduceValue : 30
     */

    public long id;
    public long couponTypeId;
    public String name;
    public String description;
    public int faceValue;
    public int limitObjType;
    public long bindingUserId;
    public int status;
    public long orderId;
    public int fetchType;
    public long validBeginDate;
    public long validEndDate;
    public long usedDate;
    public int reduceValue;
}
