/*
 * Splash screen that takes one of three paths. If the launch only brought an existing task to the
 * front, it finishes at once. If the MMKV "privacyKey" flag is already set, it opens MainActivity
 * after 750 ms. Otherwise it shows a privacy dialog that neither back nor an outside touch can
 * dismiss. Accepting the dialog stores the flag, initializes the SDKs and then joins the same
 * delayed launch. Both launch paths go through scheduleMainLaunch, which posts openMainActivity on
 * the main looper.
 */
package com.zendator.account.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.lxj.xpopup.XPopup
import com.zendator.account.MyApplication
import com.zendator.account.R
import com.zendator.account.components.putPairsAsExtras
import com.zendator.account.pops.PrivacyDialog
import com.tencent.mmkv.MMKV

open class StartActivity : AppCompatActivity() {
    private fun scheduleMainLaunch() {
        Handler(Looper.getMainLooper()).postDelayed({ openMainActivity(this) }, 750L)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An existing task was brought to the front: don't show the splash again
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
        } else if (MMKV.defaultMMKV().decodeBool("privacyKey", false)) {
            scheduleMainLaunch()
        } else {
            XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asCustom(PrivacyDialog(this) {
                    MMKV.defaultMMKV().encode("privacyKey", true)
                    MyApplication.getApplication().initSdks(this@StartActivity)
                    proceedToMain(this)
                }).show()
        }
    }

    /**
     * Reports every key as unhandled and skips the superclass handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    companion object {
        fun proceedToMain(activity: StartActivity) {
            activity.scheduleMainLaunch()
        }

        /**
         * Finishing right after startActivity removes the splash from the back stack. The
         * transition override must follow startActivity to apply to this switch.
         */
        private fun openMainActivity(activity: StartActivity) {
            val intent = Intent(activity, MainActivity::class.java).putPairsAsExtras()
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.abc_tooltip_enter, R.anim.abc_tooltip_exit)
            activity.finish()
        }
    }
}
