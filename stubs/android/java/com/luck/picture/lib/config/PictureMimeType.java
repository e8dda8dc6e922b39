// Stand-in for PictureSelector's PictureMimeType (not served by any registry here): the media
// kinds openGallery accepts; the app only asks for images.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static final int TYPE_IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return TYPE_IMAGE;
    }
}
