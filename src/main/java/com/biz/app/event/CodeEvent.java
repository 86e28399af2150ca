/*
 * Event carrying one code string, passed in at construction.
 */
package com.biz.app.event;

public class CodeEvent {
    public String code;

    public CodeEvent(String code) {
        this.code = code;
    }
}
