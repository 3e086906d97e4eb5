/*
 * Plain mutable bean with public fields and setters. Per CallerPreferencesTest, addCustomCaller
 * sets type "custom" and turns frontCamera on only for ids from 800000 up to below 900000.
 */
package com.raltara.cvcxa.callerbean;

/**
 * One caller show, as CallerPreferences saves it with Gson.
 */
public class CallerShowItem {
    public String type;
    public long id;
    public boolean frontCamera;
    public String preImageUrl;

    public void setType(String type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public void setPreImageUrl(String preImageUrl) {
        this.preImageUrl = preImageUrl;
    }
}
