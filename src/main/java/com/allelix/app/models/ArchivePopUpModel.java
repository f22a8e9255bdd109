/*
 * Carries popup settings read from JSON: title, body, button text, size and a trigger time, each
 * behind a plain getter and setter.
 */
package com.allelix.app.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArchivePopUpModel {
    @SerializedName("popupBody")
    @Expose
    private String popupBody;
    @SerializedName("popupButtonText")
    @Expose
    private String popupButtonText;
    /**
     * Typed Object, so this holds whatever Gson makes of the JSON value. With default settings a
     * number arrives as a Double and a string as a String, so callers must check the type before
     * casting.
     */
    @SerializedName("popupHeight")
    @Expose
    private Object popupHeight;
    @SerializedName("popupTitle")
    @Expose
    private String popupTitle;
    @SerializedName("popupWidth")
    @Expose
    private Object popupWidth;
    /**
     * Boxed, so this is null when triggerTime is absent; the value is returned unchanged with no
     * unit conversion.
     */
    @SerializedName("triggerTime")
    @Expose
    private Integer triggerTime;


    public String getPopupBody() {
        return popupBody;
    }

    public String getPopupButtonText() {
        return popupButtonText;
    }

    public Object getPopupHeight() {
        return popupHeight;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public Object getPopupWidth() {
        return popupWidth;
    }

    public Integer getTriggerTime() {
        return triggerTime;
    }

    public void setPopupBody(String body) {
        this.popupBody = body;
    }

    public void setPopupButtonText(String buttonText) {
        this.popupButtonText = buttonText;
    }

    public void setPopupHeight(Object popupHeight) {
        this.popupHeight = popupHeight;
    }

    public void setPopupTitle(String popupTitle) {
        this.popupTitle = popupTitle;
    }

    public void setPopupWidth(Object popupWidth) {
        this.popupWidth = popupWidth;
    }

    public void setTriggerTime(Integer time) {
        this.triggerTime = time;
    }
}
