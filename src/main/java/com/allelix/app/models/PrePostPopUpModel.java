/*
 * Carries popup settings from JSON (title, body, button text, width, height and trigger time) plus
 * a local isComplete flag that callers flip through setComplete.
 */
package com.allelix.app.models;

import com.google.gson.annotations.SerializedName;

public class PrePostPopUpModel {
    @SerializedName("popupBody")
    private String popupBody;
    @SerializedName("popupButtonText")
    private String popupButtonText;
    /**
     * Typed Integer here, unlike the Object-typed size fields in ArchivePopUpModel, so a JSON
     * value such as 12.5 makes Gson throw instead of keeping it.
     */
    @SerializedName("popupHeight")
    private Integer popupHeight;
    @SerializedName("popupTitle")
    private String popupTitle;
    @SerializedName("popupWidth")
    private Integer popupWidth;
    @SerializedName("triggerTime")
    private Integer triggerTime;
    private boolean isComplete = false;

    public String getPopupBody() {
        return popupBody;
    }

    public String getPopupButtonText() {
        return popupButtonText;
    }

    public Integer getPopupHeight() {
        return popupHeight;
    }

    public String getPopupTitle() {
        return popupTitle;
    }

    public Integer getPopupWidth() {
        return popupWidth;
    }

    /**
     * Boxed, so this is null when triggerTime is absent; check it before unboxing.
     */
    public Integer getTriggerTime() {
        return triggerTime;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setPopupBody(String body) {
        this.popupBody = body;
    }

    public void setPopupButtonText(String buttonText) {
        this.popupButtonText = buttonText;
    }

    public void setPopupHeight(Integer height) {
        this.popupHeight = height;
    }

    public void setPopupTitle(String title) {
        this.popupTitle = title;
    }

    public void setPopupWidth(Integer width) {
        this.popupWidth = width;
    }

    public void setTriggerTime(Integer time) {
        this.triggerTime = time;
    }
}
