/*
 * Ends the current account session either by logging out or by deleting the account, then restarts
 * at MainActivity. Both public entry points first check the network and then the login state, show
 * a toast and return if either check fails, and otherwise ask for confirmation in a popup. Logout
 * signs out, revokes the WeChat authorization and reopens MainActivity with index 0 while keeping
 * local data. Deletion runs a chain of callbacks: the WeChat binding is dissociated, then the user
 * is deleted, and only when that succeeds is MMKV wiped, the in-memory stores reset and the app
 * restarted in a new task.
 */
package com.zendator.account.management

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import cn.bmob.v3.BmobUser
import cn.bmob.v3.exception.BmobException
import cn.bmob.v3.listener.UpdateListener
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.LoadingPopupView
import com.zendator.account.MyApplication
import com.zendator.account.activity.MainActivity
import com.zendator.account.cashbook.CashBookPrefs
import com.zendator.account.cashbook.CashBookRepository
import com.zendator.account.components.isNetworkAvailable
import com.zendator.account.components.putPairsAsExtras
import com.zendator.account.label.ExpendLabelRepository
import com.zendator.account.label.IncomeLabelRepository
import com.zendator.account.pops.LogOffDialog
import com.zendator.account.record.BookkeepingStore
import com.zendator.account.record.ExpendRecentStore
import com.zendator.account.record.IncomeRecentStore
import com.tencent.mmkv.MMKV
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

object LogoutHelper {

    /**
     * Revokes the WeChat authorization through the share SDK; ReleaseAuthListener releases the SDK
     * whether the revoke completes, fails or is cancelled.
     */
    private fun deleteWeixinOauth(activity: FragmentActivity) {
        UMShareAPI.get(activity).deleteOauth(activity, SHARE_MEDIA.WEIXIN, ReleaseAuthListener(activity))
    }

    /**
     * The session is cleared before MainActivity starts, and the current activity is finished so
     * that going back does not return to it; unlike deletion, no storage or store is cleared here.
     */
    private fun logOutAndRestart(context: FragmentActivity) {
        BmobUser.logOut()
        deleteWeixinOauth(context)
        context.startActivity(Intent(context, MainActivity::class.java).putPairsAsExtras("index" to 0))
        context.finish()
        ToastUtils.show("您已退出登录")
    }

    /**
     * The logout itself happens only in the confirm callback, so dismissing the popup leaves the
     * user logged in.
     */
    fun confirmLogout(context: FragmentActivity) {
        if (!isNetworkAvailable(context)) {
            ToastUtils.show("网络不通,请稍候再试!")
            return
        }
        if (!BmobUser.isLogin()) {
            ToastUtils.show("用户未登录!")
            return
        }

        XPopup.Builder(context)
            .asConfirm("退出登录", "退出登录后将无法同步您新增或删除的数据，但本地数据仍会保留，是否继续？", {

                logOutAndRestart(context)
            })
            .show()
    }


    fun confirmAccountDeletion(
        context: FragmentActivity
    ) {
        if (!isNetworkAvailable(context)) {
            ToastUtils.show("网络不通,请稍候再试!")
            return
        }
        if (!BmobUser.isLogin()) {
            ToastUtils.show("用户未登录!")
            return
        }

        // Built here but shown only after the user confirms in LogOffDialog; back presses and
        // outside touches cannot close it, so it stays up until LogOffCompleteListener dismisses
        // it.
        val loadingPopup = XPopup.Builder(context)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asLoading("正在注销")


        XPopup.Builder(context)
            .asCustom(LogOffDialog(context) {
                loadingPopup.show()

                // 解绑微信授权
                deleteWeixinOauth(context)

                // Dissociation is asynchronous; DeleteUserListener goes on to delete the account
                // once it finishes, carrying the same loading popup.
                BmobUser.dissociateAuthData(
                    "weixin",
                    DeleteUserListener(loadingPopup)
                )
            }).show()
    }

    /**
     * The process-wide stores keep in-memory copies of the stored data: this empties them with it,
     * so they start again as on a fresh install.
     */
    fun resetStores() {
        BookkeepingStore.clear()
        ExpendRecentStore.clear()
        IncomeRecentStore.clear()
        ExpendLabelRepository.clear()
        IncomeLabelRepository.clear()
        CashBookPrefs.clearSelection()
        // The books are cleared and then loaded again right away; this method is called after the
        // MMKV wipe in LogOffCompleteListener.
        CashBookRepository.clearBooks()
        CashBookRepository.loadBooks()
        PropertyDataManager.clearProperties()
        BudgetDataStore.clearBudgets()
    }

    /**
     * Each callback releases the share SDK for the activity; the result data and the error are not
     * used.
     */
    class ReleaseAuthListener(private val activity: FragmentActivity) : UMAuthListener {
        override fun onStart(platform: SHARE_MEDIA?) {}
        override fun onComplete(platform: SHARE_MEDIA?, action: Int, data: Map<String, String>?) {
            UMShareAPI.get(activity)?.release()
        }

        override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
            UMShareAPI.get(activity)?.release()
        }

        override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
            UMShareAPI.get(activity)?.release()
        }
    }

    class DeleteUserListener(private val loadingPopup: LoadingPopupView) : UpdateListener() {
        override fun done(e: BmobException?) {
            val user = BmobUser.getCurrentUser()
            // Deletes the current user by its objectId; LogOffCompleteListener receives the
            // outcome and the same popup to dismiss.
            user.delete(user.objectId, LogOffCompleteListener(loadingPopup))

        }
    }

    class LogOffCompleteListener(private val loadingPopup: LoadingPopupView) : UpdateListener() {
        override fun done(e: BmobException?) {
            if (e == null) {
                // All MMKV data is wiped, and then privacyKey is written back as true so that this
                // one flag survives. The stores are reset only after the wipe, so their in-memory
                // copies match the emptied storage.
                MMKV.defaultMMKV().clearAll()
                MMKV.defaultMMKV().encode("privacyKey", true)
                resetStores()

                BmobUser.logOut()
                loadingPopup.dismiss()
                ToastUtils.show("注销成功!")

                // Every tracked activity is finished first. MainActivity is then started from the
                // application context, which Android requires to carry FLAG_ACTIVITY_NEW_TASK
                // because no activity is left to start it from.
                MyApplication.finishAll()

                MyApplication.getApplication().applicationContext.startActivity(
                    Intent(
                        MyApplication.getApplication().applicationContext,
                        MainActivity::class.java
                    ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )

            } else {
                // On failure the loading popup closes and the user remains logged in.
                loadingPopup.dismiss()
                ToastUtils.show("注销失败")
            }
        }
    }

}
