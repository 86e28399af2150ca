/*
 * Event carrying the UpgradeInfo given at construction, in a public, reassignable field.
 */
package com.biz.app.event;

import com.biz.app.model.entity.UpgradeInfo;

/**
 * 应用升级事件
 * app更新时发送的事件
 */

public class AppUpgradeEvent {

    public UpgradeInfo upgradeInfo;

    public AppUpgradeEvent(UpgradeInfo upgradeInfo) {
        this.upgradeInfo = upgradeInfo;
    }
}
