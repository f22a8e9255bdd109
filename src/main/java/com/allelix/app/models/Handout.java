/*
 * Describes one handout document, with JSON keys filling its name, links, extension, size text,
 * page count and product name. The fields displayFileName, startDownloading and uniqueFileName
 * have no @SerializedName and are set through their setters. Only getDownloadLink alters a value
 * on the way out, by encoding spaces.
 */
package com.allelix.app.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Handout {
    private String displayFileName;
    /**
     * Must be non-null before getDownloadLink is called, since that getter calls replaceAll on it
     * directly.
     */
    @SerializedName("downloadLink")
    private String downloadLink;
    @SerializedName("filExtension")
    private String filExtension;
    @SerializedName("fileSize")
    private String fileSize;
    /**
     * A boxed Boolean, so this is null when the link key is absent.
     */
    @SerializedName("link")
    private Boolean link;
    @SerializedName("name")
    private String name;
    /**
     * Kept as text exactly as received; nothing here parses it into a number.
     */
    @SerializedName("numberOfPages")
    private String numberOfPages;
    @SerializedName("productName")
    private String productName;
    private String startDownloading;
    private String uniqueFileName;
    @SerializedName("uploadFileName")
    private String uploadFileName;
    @SerializedName("url")
    private String url;


    public String getDisplayFileName() {
        return this.displayFileName;
    }

    /**
     * Replaces every space with %20 and leaves other characters untouched; for example, "Week 1
     * notes.pdf" becomes "Week%201%20notes.pdf". replaceAll treats " " as a regex, which matches a
     * literal space. A null downloadLink makes this throw NullPointerException.
     */
    public String getDownloadLink() {
        return this.downloadLink.replaceAll(" ","%20");
    }

    public String getFilExtension() {
        return this.filExtension;
    }

    public String getFileSize() {
        return this.fileSize;
    }

    public Boolean getLink() {
        return this.link;
    }

    public String getName() {
        return this.name;
    }

    public String getNumberOfPages() {
        return this.numberOfPages;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getStartDownloading() {
        return this.startDownloading;
    }

    public String getUniqueFileName() {
        return this.uniqueFileName;
    }

    public String getUploadFileName() {
        return this.uploadFileName;
    }

    /**
     * Returns url unchanged, without the space encoding that is applied to downloadLink.
     */
    public String getUrl() {
        return this.url;
    }

    public void setDisplayFileName(String displayFileName) {
        this.displayFileName = displayFileName;
    }

    public void setDownloadLink(String downloadLink) {
        this.downloadLink = downloadLink;
    }

    public void setFilExtension(String filExtension) {
        this.filExtension = filExtension;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setLink(Boolean link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumberOfPages(String numberOfPages) {
        this.numberOfPages = numberOfPages;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setStartDownloading(String startDownloading) {
        this.startDownloading = startDownloading;
    }

    public void setUniqueFileName(String uniqueFileName) {
        this.uniqueFileName = uniqueFileName;
    }

    public void setUploadFileName(String uploadFileName) {
        this.uploadFileName = uploadFileName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
