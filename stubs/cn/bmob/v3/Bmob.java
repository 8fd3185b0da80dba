// Stand-in for cn.bmob.v3.Bmob: the cloud back end is replaced by a local user store in the app's
// files (see BmobUser); initialize keeps the context the store is reached through.
package cn.bmob.v3;

import android.content.Context;

public final class Bmob {

    private static Context appContext;

    private Bmob() {
    }

    /** The application key names a cloud app; the local store has no use for it. */
    public static void initialize(Context context, String applicationKey) {
        appContext = context.getApplicationContext();
    }

    static Context getContext() {
        return appContext;
    }
}
