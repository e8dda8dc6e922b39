// Stand-in for PictureSelector's LocalMedia (not served by any registry here): one picked file,
// given by its local path. This stand-in neither crops nor compresses, so isCut() is false.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /** Absolute path of the picked file on local storage. */
    public String getPath() {
        return path;
    }

    public boolean isCut() {
        return false;
    }

    /** Path of the cropped copy; null, since nothing is cropped. */
    public String getCutPath() {
        return null;
    }
}
