/*
 * Holds classroom settings read by Gson: a course label and two Boolean switches, one for an
 * overall certificate and one for overall handouts. The fields are declared below their accessors.
 */
package com.allelix.app.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class ClassRoomDetail {
    public String getCourseLabel() {
        return courseLabel;
    }

    /**
     * Returns the boxed Boolean, which is null when the JSON lacks the key, so handle null
     * explicitly before using it as a condition.
     */
    public Boolean getEnableOverAllCertificate() {
        return enableOverAllCertificate;
    }

    public Boolean getEnableOverallHandouts() {
        return enableOverallHandouts;
    }

    public void setCourseLabel(String courseLabel) {
        this.courseLabel = courseLabel;
    }

    public void setEnableOverAllCertificate(Boolean enableOverAllCertificate) {
        this.enableOverAllCertificate = enableOverAllCertificate;
    }

    public void setEnableOverallHandouts(Boolean enableOverallHandouts) {
        this.enableOverallHandouts = enableOverallHandouts;
    }

    @SerializedName("courseLabel")
    @Expose
    private String courseLabel;
    @SerializedName("enableOverAllCertificate")
    @Expose
    private Boolean enableOverAllCertificate;
    @SerializedName("enableOverallHandouts")
    @Expose
    private Boolean enableOverallHandouts;

}
