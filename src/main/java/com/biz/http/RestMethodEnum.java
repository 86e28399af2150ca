/*
 * Names the three request styles: REST POST, GET and dispatcher calls.
 */
package com.biz.http;

public enum RestMethodEnum {
    REST_POST,
    GET,
    DISPATCHER
}
