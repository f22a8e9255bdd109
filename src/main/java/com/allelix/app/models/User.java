/*
 * Holds a user profile that Gson fills from JSON through the SerializedName keys, with a getter
 * and setter for each field. getFullName is the only derived value. It joins the first and last
 * name with one space and, as a side effect, replaces a null name field with an empty string that
 * stays stored.
 */
package com.allelix.app.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

/**
 * Keep keeps the class and its members through code shrinking, so reflection-based JSON mapping
 * still finds them.
 */
@Keep
public final class User {
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("jobTitle")
    private String jobTitle;
    @SerializedName("lastName")
    private String lastName;
    /**
     * This field fills only when the payload uses this exact key as spelled, not the field name.
     */
    @SerializedName("facultyLable")
    private String facultyLabel;

    @SerializedName("companyName")
    private String companyName;
    @SerializedName("profilePicture")
    private String profilePicture;
    @SerializedName("customerId")
    private Integer customerId;
    @SerializedName("email")
    private String email;

    public final String getFirstName() {
        return firstName;
    }

    public final String getJobTitle() {
        return jobTitle;
    }

    public final String getLastName() {
        return lastName;
    }

    public final String getFacultyLabel() {
        return facultyLabel;
    }

    public final String getCompanyName() {
        return companyName;
    }

    public final String getProfilePicture() {
        return profilePicture;
    }

    public final Integer getCustomerId() {
        return customerId;
    }

    public final String getEmail() {
        return email;
    }

    /**
     * For example, firstName "Ada" with lastName null gives "Ada " with a trailing space, and
     * later getLastName calls return "". With both names null the result is a single space.
     */
    public final String getFullName() {
        if (firstName == null)
            firstName = "";
        if (lastName == null)
            lastName = "";
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // %s inserts the strings unchanged, so the default locale does not alter the output.
        String format = String.format(Locale.getDefault(), "%s %s", Arrays.copyOf(new Object[]{firstName, lastName}, 2));
        // String.format does not return null, so this check always passes and only asserts the
        // non-null return.
        Intrinsics.checkNotNullExpressionValue(format, "format(...)");
        return format;
    }

    public final void setFirstName(String str) {
        firstName = str;
    }

    public final void setJobTitle(String str) {
        jobTitle = str;
    }

    public final void setLastName(String str) {
        lastName = str;
    }

    public final void setFacultyLabel(String str) {
        facultyLabel = str;
    }

    public final void setCompanyName(String str) {
        companyName = str;
    }

    public final void setProfilePicture(String str) {
        profilePicture = str;
    }

    public final void setCustomerId(Integer num) {
        customerId = num;
    }

    public final void setEmail(String str) {
        email = str;
    }
}
