package com.biz.app.entity;

/**
 * 区级行政区
 */
public class District extends Address {
}
