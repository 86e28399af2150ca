/*
 * Holds a user's avatar and nickname as two public strings, nothing more.
 */
package com.biz.app.im.entity;

public class CustomInfo {

    /**
     * avatar :
     * userNickname :
     */
    public String avatar;
    public String userNickname;
}
