// Stand-in for com.umeng.socialize.UMShareAPI, the WeChat sign-in service, which is not
// rebuilt: getPlatformInfo completes at once with one local account of this device (a uid made
// once and kept in the app's preferences, a fresh access token, its expiry, a name and no
// picture), so the app's sign-in code runs. Deauthorising completes and keeps that account.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class UMShareAPI {

    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static final long TOKEN_LIFETIME_MS = 2 * 60 * 60 * 1000L;

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        // Each call here makes a new object, unlike Umeng's get, which hands back one shared
        // instance.
        return new UMShareAPI(context);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        Map<String, String> account = new HashMap<>();
        account.put("uid", localUid());
        account.put("name", "本机微信用户");
        account.put("accessToken", UUID.randomUUID().toString().replace("-", ""));
        account.put("expiration", String.valueOf(System.currentTimeMillis() + TOKEN_LIFETIME_MS));
        account.put("iconurl", "");
        listener.onComplete(platform, ACTION_GET_PROFILE, account);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_DELETE, Collections.emptyMap());
    }

    /** The sign-in completes without leaving the app, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }

    private String localUid() {
        SharedPreferences prefs = context.getSharedPreferences("umeng.local_account", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }
}
