/*
 * Holds one image's full-size and thumbnail URLs; being Serializable lets an intent carry it, as
 * ImageActivity's "image" extra does.
 */
package com.renriria.relibue.model;

import java.io.Serializable;

public class Image implements Serializable {

    private final String fileUrl;
    private final String thumbnailUrl;

    public Image(String fileUrl, String thumbnailUrl) {
        this.fileUrl = fileUrl;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
