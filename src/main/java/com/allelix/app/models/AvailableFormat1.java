/*
 * Describes one downloadable format of a media item, with Gson filling its source link and name,
 * description, size text, video quality, audio flag and product type. The fields displayFileName,
 * mediaName, uniqueFileName and referenceId carry no @SerializedName and are changed through their
 * setters. getDescription and getSourceName turn null into an empty string, and every other
 * accessor returns its field as is.
 */
package com.allelix.app.models;

import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;

public class AvailableFormat1 {
    /**
     * Starts at -1 rather than 0; Gson would match it by the field name referenceId, and otherwise
     * only setReferenceId changes it.
     */
    private long referenceId = -1;
    @SerializedName("audioFile")
    private Boolean audioFile;
    @SerializedName("description")
    private String description;
    private String displayFileName;
    @SerializedName("fileSize")
    private String fileSize;
    @SerializedName("fileSizeInBytes")
    private BigInteger fileSizeInBytes;
    private String mediaName;

    /**
     * A primitive, so a response without productTypeId yields 0.
     */
    @SerializedName("productTypeId")
    private int productTypeId;

    @SerializedName("sourceLink")
    private String sourceLink;

    @SerializedName("sourceName")
    private String sourceName;

    private String uniqueFileName;

    @SerializedName("videoQuality")
    private String videoQuality;

    /**
     * Boxed, so this is null when the audioFile key is absent, and unboxing needs a null check.
     */
    public Boolean getAudioFile() {
        return this.audioFile;
    }

    /**
     * Returns "" for a null description. For example, a format whose JSON omits description gives
     * "" here, so length() and isEmpty() calls need no null guard.
     */
    public String getDescription() {
        String result;
        if (this.description != null) {
            result = this.description;
        } else {
            result = "";
        }
        return result;
    }

    public String getDisplayFileName() {
        return this.displayFileName;
    }

    public String getFileSize() {
        return this.fileSize;
    }

    public String getMediaName() {
        return this.mediaName;
    }

    public int getProductTypeId() {
        return this.productTypeId;
    }

    public long getReferenceId() {
        return this.referenceId;
    }

    public String getSourceLink() {
        return this.sourceLink;
    }

    /**
     * Applies the same null-to-empty rule as getDescription, this time to sourceName.
     */
    public String getSourceName() {
        String result;
        if (this.sourceName != null) {
            result = this.sourceName;
        } else {
            result = "";
        }
        return result;
    }

    public String getUniqueFileName() {
        return this.uniqueFileName;
    }

    public String getVideoQuality() {
        return this.videoQuality;
    }

    public void setAudioFile(Boolean audioFile) {
        this.audioFile = audioFile;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayFileName(String displayFileName) {
        this.displayFileName = displayFileName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setProductTypeId(int productTypeId) {
        this.productTypeId = productTypeId;
    }

    public void setReferenceId(long referenceId) {
        this.referenceId = referenceId;
    }

    public void setSourceLink(String sourceLink) {
        this.sourceLink = sourceLink;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setUniqueFileName(String uniqueFileName) {
        this.uniqueFileName = uniqueFileName;
    }

    public void setVideoQuality(String videoQuality) {
        this.videoQuality = videoQuality;
    }
}
