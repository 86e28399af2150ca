/*
 * Upgrade check result: the version, download url and notes, plus whether an update is needed or
 * forced.
 */
package com.biz.app.model.entity;

public class UpgradeInfo {
    public String version;
    public String url;
    public String info;

    public boolean force;
    public boolean need;
}
