// Stand-in for com.luck.picture.lib.tools.MediaUtils: tells a long picture (one much taller than
// it is wide) from an ordinary one.
package com.luck.picture.lib.tools;

public final class MediaUtils {

    private MediaUtils() {
    }

    /** True when the picture is more than three times as tall as it is wide. */
    public static boolean isLongImg(int width, int height) {
        return width > 0 && height > width * 3;
    }
}
