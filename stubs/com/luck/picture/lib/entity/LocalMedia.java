// Stand-in for com.luck.picture.lib.entity.LocalMedia: one picked picture, with the path of its
// copy in the app's files as the compressed path.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String compressPath;
    private final boolean compressed;

    public LocalMedia(String compressPath, boolean compressed) {
        this.compressPath = compressPath;
        this.compressed = compressed;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
