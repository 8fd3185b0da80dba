// Stand-in for com.yalantis.ucrop.UCropActivity, the crop screen the picture selector opens.
// The stand-in selector takes the picture from the device's gallery as it is, so nothing opens
// this screen; it is here because the manifest declares it and MyApplication names it. Opened
// anyway, it closes at once.
package com.yalantis.ucrop;

import android.app.Activity;
import android.os.Bundle;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
