// Stand-in for com.luck.picture.lib.config.PictureMimeType: which kind of media the gallery
// offers (pictures are the only kind the app asks for).
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }
}
