// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA: the platforms a user signs in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * This stub has only WEIXIN; Umeng's enum lists many platforms.
     */
    WEIXIN
}
