/*
 * Holds a title and message pair that Gson fills from the JSON keys title and message; both stay
 * null when their keys are absent.
 */
package com.allelix.app.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class AdditionalCEMessage {
    @SerializedName("message")
    private String message;

    @SerializedName("title")
    private String title;

    public final String getMessage() {
        return this.message;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
