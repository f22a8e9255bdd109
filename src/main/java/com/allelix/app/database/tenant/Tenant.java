/*
 * Describes one tenant's login and branding settings as Gson reads them from JSON: catalog
 * location, logo, login button texts and links, privacy policy link, and flags for external login,
 * standard login and ymEnabled with its ymUrl. All accessors are plain except
 * getLoginInstructions, which turns a null into an empty string. Two boxed flags start as false,
 * so an absent key reads as disabled rather than null.
 */
package com.allelix.app.database.tenant;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class Tenant {
    @SerializedName("catalogLocation")
    private String catalogLocation;

    /**
     * This is a primitive, so a missing enableExternalLogin key leaves it false.
     */
    @SerializedName("enableExternalLogin")
    private boolean enableExternalLogin;

    @SerializedName("externalLoginButtonText")
    private String externalLoginButtonText;

    @SerializedName("externalLoginLink")
    private String externalLoginLink;

    /**
     * The JSON key isPesiUser maps here; the getter is isPesiUser() and the setter is
     * setPesiUser().
     */
    @SerializedName("isPesiUser")
    private boolean isPesiUser;

    @SerializedName("loginInstructions")
    private String loginInstructions;

    @SerializedName("logo")
    private String logo;

    @SerializedName("privacyPolicyLink")
    private String privacyPolicyLink;

    @SerializedName("privacyPolicyOpenInBrowser")
    private boolean privacyPolicyOpenInBrowser;

    @SerializedName("standardLoginButtonText")
    private String standardLoginButtonText;

    /**
     * The JSON key standardLoginEnabled maps to this field. The false initializer holds when the
     * key is missing, but setStandardLoginEnabled(null) can still make it null, so
     * isStandardLoginEnabled() may return null.
     */
    @SerializedName("standardLoginEnabled")
    private Boolean isStandardLoginEnabled = false;

    @SerializedName("tenantId")
    private Integer tenantId;

    @SerializedName("tenantName")
    private String tenantName;

    /**
     * Follows the same pattern as isStandardLoginEnabled: JSON key ymEnabled, default false, and
     * boxed, so it can be set to null.
     */
    @SerializedName("ymEnabled")
    private Boolean isYmEnabled = false;

    @SerializedName("ymUrl")
    private String ymUrl;

    public final String getCatalogLocation() {
        return this.catalogLocation;
    }

    public final boolean getEnableExternalLogin() {
        return this.enableExternalLogin;
    }

    public final String getExternalLoginButtonText() {
        return this.externalLoginButtonText;
    }

    public final String getExternalLoginLink() {
        return this.externalLoginLink;
    }

    /**
     * Substitutes "" for a null loginInstructions, so callers can test isEmpty() or set the text
     * directly. For example, a tenant response without the key yields "" here, while getLogo()
     * would still return null.
     */
    public final String getLoginInstructions() {
        String instructions;
        if (this.loginInstructions != null) {
            instructions = this.loginInstructions;
        } else {
            instructions = "";
        }
        return instructions;
    }


    public final String getLogo() {
        return this.logo;
    }

    public final String getPrivacyPolicyLink() {
        return this.privacyPolicyLink;
    }

    public final boolean getPrivacyPolicyOpenInBrowser() {
        return this.privacyPolicyOpenInBrowser;
    }

    public final String getStandardLoginButtonText() {
        return this.standardLoginButtonText;
    }

    /**
     * Boxed, so this is null when the tenantId key is missing.
     */
    public final Integer getTenantId() {
        return this.tenantId;
    }

    public final String getTenantName() {
        return this.tenantName;
    }

    public final String getYmUrl() {
        return this.ymUrl;
    }

    public final boolean isPesiUser() {
        return this.isPesiUser;
    }

    /**
     * Returns the boxed value without a null fallback, so code that unboxes it must handle a null
     * set through setStandardLoginEnabled.
     */
    public final Boolean isStandardLoginEnabled() {
        return this.isStandardLoginEnabled;
    }

    public final Boolean isYmEnabled() {
        return this.isYmEnabled;
    }

    public final void setCatalogLocation(String catalogLocation) {
        this.catalogLocation = catalogLocation;
    }

    public final void setEnableExternalLogin(boolean enableExternalLogin) {
        this.enableExternalLogin = enableExternalLogin;
    }

    public final void setExternalLoginButtonText(String externalLoginButtonText) {
        this.externalLoginButtonText = externalLoginButtonText;
    }

    public final void setExternalLoginLink(String externalLoginLink) {
        this.externalLoginLink = externalLoginLink;
    }

    public final void setLoginInstructions(String loginInstructions) {
        this.loginInstructions = loginInstructions;
    }

    public final void setLogo(String logo) {
        this.logo = logo;
    }

    public final void setPesiUser(boolean isPesiUser) {
        this.isPesiUser = isPesiUser;
    }

    public final void setPrivacyPolicyLink(String privacyPolicyLink) {
        this.privacyPolicyLink = privacyPolicyLink;
    }

    public final void setPrivacyPolicyOpenInBrowser(boolean privacyPolicyOpenInBrowser) {
        this.privacyPolicyOpenInBrowser = privacyPolicyOpenInBrowser;
    }

    public final void setStandardLoginButtonText(String standardLoginButtonText) {
        this.standardLoginButtonText = standardLoginButtonText;
    }

    /**
     * Accepts null, which overrides the false default.
     */
    public final void setStandardLoginEnabled(Boolean isStandardLoginEnabled) {
        this.isStandardLoginEnabled = isStandardLoginEnabled;
    }

    public final void setTenantId(Integer tenantId) {
        this.tenantId = tenantId;
    }

    public final void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public final void setYmEnabled(Boolean isYmEnabled) {
        this.isYmEnabled = isYmEnabled;
    }

    public final void setYmUrl(String ymUrl) {
        this.ymUrl = ymUrl;
    }
}
