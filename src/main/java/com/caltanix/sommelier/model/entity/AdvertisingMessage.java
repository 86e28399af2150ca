/*
 * Wraps the list of recommended products that arrive together as one message.
 */
package com.caltanix.sommelier.model.entity;

import java.util.List;

public class AdvertisingMessage {
    private List<AdvertisementInfo> items;

    public List<AdvertisementInfo> getItems() {
        return items;
    }
}
