// Stand-in for com.luck.picture.lib.PictureSelectorActivity, the library's own gallery screen.
// The stand-in selector asks the device's gallery instead (see PictureSelectionModel), so nothing
// opens this screen; it is here because the manifest declares it and MyApplication names it.
// Opened anyway, it closes at once.
package com.luck.picture.lib;

import android.app.Activity;
import android.os.Bundle;

public class PictureSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
