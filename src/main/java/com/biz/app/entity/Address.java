/*
 * Id and name shared by province, city and district entries.
 */
package com.biz.app.entity;

/**
 * 行政区（省、市、区）
 */
public class Address {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
