/*
 * A gallery entry: either a thumbnail URL or the shipped frames' name.
 */
package com.velmeria.model;

public class Image {
    private String small;

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }
}
