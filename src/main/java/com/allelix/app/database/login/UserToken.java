/*
 * Holds a login token response that Gson fills from JSON, with one getter and one setter per field
 * and no other logic. Fields with @SerializedName take the JSON key named there, while emailId and
 * isMember are matched by their own field names. Boxed Integer and Boolean fields stay null when
 * their key is absent, so callers need a null check before unboxing them.
 */
package com.allelix.app.database.login;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public final class UserToken {
    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("customerid")
    private Integer customerid;

    @Expose
    private String emailId;

    @SerializedName("enablePushNotification")
    private Boolean enablePushNotification;

    /**
     * Starts true, so a response without an enableRating key leaves rating enabled, while a JSON
     * false overrides it.
     */
    @SerializedName("enableRating")
    private boolean enableRating = true;

    @SerializedName("expires_in")
    private Integer expiresIn;

    @SerializedName("facultyLable")
    private String facultyLable;

    /**
     * Gson matches this field by its name, isMember; its accessors are isMember() and setMember().
     */
    @Expose
    private boolean isMember;

    @SerializedName("scope")
    private String scope;


    @SerializedName("supportCE21")
    private Boolean supportCE21;

    @SerializedName("tenant")
    private String tenant;

    @SerializedName("tenantid")
    private Integer tenantid;

    @SerializedName("token_type")
    private String tokenType;

    @SerializedName("web_login_link")
    private String webLoginLink;

    public final String getAccessToken() {
        return this.accessToken;
    }

    public final Integer getCustomerid() {
        return this.customerid;
    }

    public final String getEmailId() {
        return this.emailId;
    }

    /**
     * Can return null when the response had no enablePushNotification key, unlike the primitive
     * enableRating.
     */
    public final Boolean getEnablePushNotification() {
        return this.enablePushNotification;
    }

    public final boolean getEnableRating() {
        return this.enableRating;
    }

    /**
     * Returns the raw expires_in value with no conversion, or null when the key is absent.
     */
    public final Integer getExpiresIn() {
        return this.expiresIn;
    }

    public final String getFacultyLable() {
        return this.facultyLable;
    }

    public final String getScope() {
        return this.scope;
    }

    public final Boolean getSupportCE21() {
        return this.supportCE21;
    }

    public final String getTenant() {
        return this.tenant;
    }

    public final Integer getTenantid() {
        return this.tenantid;
    }

    public final String getTokenType() {
        return this.tokenType;
    }

    public final String getWebLoginLink() {
        return this.webLoginLink;
    }

    public final boolean isMember() {
        return this.isMember;
    }

    public final void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public final void setCustomerid(Integer customerid) {
        this.customerid = customerid;
    }

    public final void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public final void setEnablePushNotification(Boolean enablePushNotification) {
        this.enablePushNotification = enablePushNotification;
    }

    public final void setEnableRating(boolean enableRating) {
        this.enableRating = enableRating;
    }

    public final void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    public final void setFacultyLable(String facultyLable) {
        this.facultyLable = facultyLable;
    }

    public final void setMember(boolean isMember) {
        this.isMember = isMember;
    }

    public final void setScope(String scope) {
        this.scope = scope;
    }

    public final void setSupportCE21(Boolean supportCE21) {
        this.supportCE21 = supportCE21;
    }

    public final void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public final void setTenantid(Integer tenantid) {
        this.tenantid = tenantid;
    }

    public final void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public final void setWebLoginLink(String webLoginLink) {
        this.webLoginLink = webLoginLink;
    }
}
