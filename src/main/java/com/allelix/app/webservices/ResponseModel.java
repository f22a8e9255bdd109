package com.allelix.app.webservices;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Error body of the server: { "message": ... }. RetrofitCallback shows the message.
 */
@Keep
public class ResponseModel {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
