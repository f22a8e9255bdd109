/*
 * A plain holder that pairs a download url with a local File and a long file size, with no JSON
 * annotations and no logic beyond getters and setters.
 */
package com.allelix.app.models;

import java.io.File;

public class DownloadModel {

    private long FileSize;
    private File file;

    private String url;


    public File getFile() {
        return this.file;
    }

    public long getFileSize() {
        return this.FileSize;
    }

    public String getUrl() {
        return this.url;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileSize(long fileSize) {
        this.FileSize = fileSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
