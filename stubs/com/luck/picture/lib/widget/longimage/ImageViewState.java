// Stand-in for com.luck.picture.lib.widget.longimage.ImageViewState: the scale, centre and
// orientation a zoomable view starts at. The plain stand-in view has no zoom, so it shows the
// whole picture whatever the state says.
package com.luck.picture.lib.widget.longimage;

import android.graphics.PointF;

public class ImageViewState {

    public ImageViewState(float scale, PointF center, int orientation) {
    }
}
