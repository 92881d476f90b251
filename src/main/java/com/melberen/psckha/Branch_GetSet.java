/*
 * Holds a branch's name and school id, with getters only.
 */
package com.melberen.psckha;

public class Branch_GetSet {

    private String name, schid;

    public String getName() {
        return name;
    }

    public String getSchid() {
        return schid;
    }
}
