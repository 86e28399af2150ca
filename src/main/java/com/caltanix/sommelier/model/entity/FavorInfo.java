/*
 * Holds two lists of strings, talents and excellent parts, exposed through getters only.
 */
package com.caltanix.sommelier.model.entity;

import java.util.List;

public class FavorInfo {
    private List<String> talents;
    private List<String> excellentParts;

    public List<String> getTalents() {
        return talents;
    }

    public List<String> getExcellentParts() {
        return excellentParts;
    }
}
