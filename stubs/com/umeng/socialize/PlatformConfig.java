// Stand-in for com.umeng.socialize.PlatformConfig: the WeChat app keys and file provider that
// the real sign-in uses; the local sign-in stand-in (UMShareAPI) needs none of them.
package com.umeng.socialize;

public final class PlatformConfig {

    private PlatformConfig() {
    }

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setWXFileProvider(String authority) {
    }
}
