/*
 * Holds one demo entry from JSON, a label with its url and a mobileDemoSettingId, each read
 * through a plain getter and set through a plain setter.
 */
package com.allelix.app.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class DemoLabelModel {
    /**
     * Boxed, so this is null when the mobileDemoSettingId key is missing from the response.
     */
    @SerializedName("mobileDemoSettingId")
    private Integer mobileDemoSettingId;

    @SerializedName("label")
    private String label;

    @SerializedName("url")
    private String url;

    public final String getLabel() {
        return this.label;
    }

    public final Integer getMobileDemoSettingId() {
        return this.mobileDemoSettingId;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setMobileDemoSettingId(Integer mobileDemoSettingId) {
        this.mobileDemoSettingId = mobileDemoSettingId;
    }

    public final void setUrl(String url) {
        this.url = url;
    }
}
