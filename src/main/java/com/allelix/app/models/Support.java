/*
 * Carries one support entry that Gson reads from JSON. Four string keys map onto fields, which are
 * read and written only through plain final getters and setters.
 */
package com.allelix.app.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Keep stops code shrinking from removing or renaming the class, so Gson can still build it by
 * reflection after minification.
 */
@Keep
public final class Support {
    @SerializedName("type")
    private String type;
    @SerializedName("pagerDutyUrl")
    private String pagerDutyUrl;
    @SerializedName("displayLabel")
    private String displayLabel;
    @SerializedName("displayData")
    private String displayData;

    public final String getType() {
        return type;
    }

    public final String getPagerDutyUrl() {
        return pagerDutyUrl;
    }

    public final String getDisplayLabel() {
        return displayLabel;
    }

    public final String getDisplayData() {
        return displayData;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final void setPagerDutyUrl(String pagerDutyUrl) {
        this.pagerDutyUrl = pagerDutyUrl;
    }

    public final void setDisplayLabel(String displayLabel) {
        this.displayLabel = displayLabel;
    }

    public final void setDisplayData(String displayData) {
        this.displayData = displayData;
    }
}
