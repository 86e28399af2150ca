package com.qiniu.util;

/**
 * Description：图片存放的对应后台
 */

public enum ImageBackEnum {
    /*商品图片*/
    PRODUCT,
    /*个人图片*/
    USER
}
