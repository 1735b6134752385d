/*
 * Holds a single string, blip, behind a plain getter and setter.
 */
package com.garvolix.practice.network.http.base;

public class PositionBlip {
    
    private String blip;

    public String getBlip() {
        return blip;
    }

    public void setBlip(String blip) {
        this.blip = blip;
    }

}
