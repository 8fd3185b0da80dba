// Stand-in for com.luck.picture.lib.PictureSelector: the start of the picture-selection chain
// (PictureSelector.create(activity).openGallery(...)...forResult(listener)).
package com.luck.picture.lib;

import androidx.activity.ComponentActivity;

public final class PictureSelector {

    private final ComponentActivity activity;

    private PictureSelector(ComponentActivity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(ComponentActivity activity) {
        return new PictureSelector(activity);
    }

    /** chooseMode is a PictureMimeType kind; pictures are the only kind the app asks for. */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity);
    }
}
