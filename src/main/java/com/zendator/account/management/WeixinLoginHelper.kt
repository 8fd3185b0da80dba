/*
 * Signs a user in through WeChat by chaining asynchronous callbacks. fetchPlatformInfo asks the
 * share SDK for the profile on the given platform. WeixinAuthListener caches the icon URL in MMKV
 * and passes the name, icon, token, expiration and uid to doLogin, which logs in to Bmob with
 * third-party auth data. On success, WeixinLoginListener fetches the user info, and
 * WeixinUserInfoListener sets the openID and fills an empty nickname or icon before
 * restoreLocalData takes over the consumers. Most failure paths show a toast and call
 * failedConsumer.
 */
package com.zendator.account.management

import android.app.Activity
import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.FetchUserInfoListener
import cn.bmob.v3.listener.LogInListener
import com.hjq.toast.ToastUtils
import com.zendator.account.bean.UserBean
import com.tencent.mmkv.MMKV
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.json.JSONObject

object WeixinLoginHelper {

    fun fetchPlatformInfo(
        context: Activity,
        shareMedia: SHARE_MEDIA,
        successConsumer: () -> Unit,
        failedConsumer: () -> Unit
    ) {
        UMShareAPI.get(context)
            .getPlatformInfo(context, shareMedia, WeixinAuthListener(successConsumer, failedConsumer))
    }

    @Suppress("NAME_SHADOWING")
    /**
     * 第三方登录
     * @param uid      第三方平台用户唯一id
     * @param accessToken  开放平台获取的accessToken值
     * @param expiration   第三方平台返回的该accessToken过期时间
     */
    private fun doLogin(
        name: String?,
        iconUrl: String?,
        accessToken: String?,
        expiration: String?,
        uid: String?,
        successConsumer: () -> Unit,
        failedConsumer: () -> Unit
    ) {
        // The provider name is always weixin, whatever platform was fetched; the token, expiration
        // and uid are passed as received and may be null.
        val authInfo: BmobUser.BmobThirdUserAuth = BmobUser.BmobThirdUserAuth(
            "weixin",
            accessToken,
            expiration,
            uid
        )
        BmobUser.loginWithAuthData(authInfo, WeixinLoginListener(uid, name, iconUrl, successConsumer, failedConsumer))

    }


    class WeixinAuthListener(
        private val successConsumer: () -> Unit,
        private val failedConsumer: () -> Unit
    ) : UMAuthListener {
        override fun onStart(media: SHARE_MEDIA?) {}
        override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
            // A null result returns here without calling either consumer.
            data ?: return

            val iconUrl = data["iconurl"]

            // The icon URL is stored under usericon before login, so it stays stored even if the
            // login then fails.
            MMKV.defaultMMKV().encode("usericon", iconUrl)

            doLogin(
                data["name"],
                iconUrl,
                data["accessToken"],
                data["expiration"],
                data["uid"],
                successConsumer,
                failedConsumer
            )
        }

        override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
            ToastUtils.show("登录失败")
            failedConsumer.invoke()
        }

        override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
            ToastUtils.show("登录取消")
            failedConsumer.invoke()
        }
    }

    class WeixinUserInfoListener(
        private val uid: String?,
        private val name: String?,
        private val iconUrl: String?,
        private val successConsumer: () -> Unit,
        private val failedConsumer: () -> Unit
    ) : FetchUserInfoListener<UserBean>() {
        override fun done(user: UserBean?, e: BmobException?) {
            if (e == null) {

                // This cached current user shadows the callback's user parameter, which is why the
                // suppression is needed; if there is no cached user, the method returns without
                // calling either consumer.
                val user: UserBean = BmobUser.getCurrentUser(UserBean::class.java)
                    ?: return


                // update weixin info
                user.openID = uid.toString()

                // Values already on the account take precedence, and the WeChat name and icon fill
                // only empty fields; for example, a nickname already set to "A" stays "A".
                if (user.nickname.isEmpty()) {
                    user.nickname = name.toString()
                }
                if (user.usericon.isEmpty()) {
                    user.usericon = iconUrl.toString()
                }


                // Both consumers are handed on here, so restoreLocalData decides which one runs on
                // the success path.
                user.restoreLocalData(successConsumer, failedConsumer)

            } else {
                // failedConsumer runs before the toast appears.
                failedConsumer.invoke()
                ToastUtils.show("更新用户本地缓存信息失败")
            }
        }
    }

    class WeixinLoginListener(
        private val uid: String?,
        private val name: String?,
        private val iconUrl: String?,
        private val successConsumer: () -> Unit,
        private val failedConsumer: () -> Unit
    ) : LogInListener<JSONObject>() {
        /**
         * On error the result is null; a toast is shown and failedConsumer ends the caller's wait.
         */
        override fun done(jsonObject: JSONObject?, e: BmobException?) {
            if (e == null) {
                // A successful login is followed by fetchUserInfo, so the user that gets updated
                // is the freshly fetched one.
                BmobUser.fetchUserInfo(
                    WeixinUserInfoListener(
                        uid,
                        name,
                        iconUrl,
                        successConsumer,
                        failedConsumer
                    )
                )
            } else {
                ToastUtils.show("登录失败")
                failedConsumer.invoke()
            }
        }
    }

}
