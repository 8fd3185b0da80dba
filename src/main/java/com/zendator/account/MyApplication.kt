/*
 * Application subclass that sets up process-wide state when the app starts and gives other code
 * static access to it through the companion object. In onCreate it stores the instance, registers
 * a callback that tracks every created activity in a shared stack and styles its status bar, sets
 * the popup color and centers toasts, then initializes MMKV. It then starts analytics,
 * share-platform keys and Bmob, but only when the stored privacy flag is true. MMKV must be
 * initialized before initSdks, because initSdks reads the flag from the default MMKV store.
 * finishAll walks the tracked activities and calls finish on each one.
 */
package com.zendator.account

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.multidex.MultiDex
import cn.bmob.v3.Bmob
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.PictureSelectorActivity
import com.lxj.xpopup.XPopup
import com.zendator.account.activity.MainActivity
import com.zendator.account.activity.StartActivity
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig
import com.yalantis.ucrop.UCropActivity
import java.util.Stack
import kotlin.properties.Delegates

class MyApplication : Application() {

    companion object ApplicationHolder{
        /**
         * Delegates.notNull throws IllegalStateException if getApplication is called before
         * onCreate assigns this.
         */
        private var INSTANCE: MyApplication by Delegates.notNull()
        private val liveData = MutableLiveData<String>()
        /**
         * Holds each activity from its onActivityCreated callback until its onActivityDestroyed
         * callback.
         */
        private val activityStack = Stack<Activity>()

        fun getLiveData(): MutableLiveData<String> {
            return liveData
        }

        fun getApplication(): MyApplication {
            return INSTANCE
        }

        /**
         * Only calls finish; each activity leaves the stack later, when its destroy callback runs.
         */
        fun finishAll(){
             for (activity in activityStack) {
                 activity.finish()
             }
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Installed here so classes in secondary dex files can load before onCreate runs.
        MultiDex.install(this)
    }

    private fun registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(ActivityLifecycleHandler())
    }

    /**
     * 预加载各个SDK
     */
    fun initSdks(context: Context) {
        // Defaults to false, so none of the SDKs below start until "privacyKey" has been stored as
        // true.
        val isAgreed = MMKV.defaultMMKV().decodeBool("privacyKey", false)
        if (isAgreed) {
            // preInit runs before the full init with the same key and channel.
            UMConfigure.preInit(this, getString(R.string.umeng_key), "umeng")
            UMConfigure.init(this, context.getString(R.string.umeng_key), "umeng", UMConfigure.DEVICE_TYPE_PHONE, "")
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO)
            PlatformConfig.setWeixin(getString(R.string.wx_app_id), getString(R.string.wx_app_key))
            PlatformConfig.setWXFileProvider(packageName + ".fileprovider")
            Bmob.initialize(context, getString(R.string.bmob_app_key))
        }
    }



    override fun onCreate() {
        super.onCreate()

        // Assigned first so getApplication works for everything that runs later in this method.
        INSTANCE = this
        registerLifecycleCallbacks()



        XPopup.setPrimaryColor(ContextCompat.getColor(this,R.color.colorPrimary))



        ToastUtils.init(this);
        ToastUtils.setGravity(Gravity.CENTER,0,0);
        // Must come before initSdks, which reads from MMKV.defaultMMKV().
        MMKV.initialize(this)

        initSdks(this)

    }

    /**
     * 监听Activity生命周期
     */
    class ActivityLifecycleHandler : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // Every activity is pushed before styling, including the types that get no styling.
            MyApplication.activityStack.add(activity)
            // StartActivity, PictureSelectorActivity and UCropActivity are left as they are.
            // MainActivity draws under the status bar (fitsSystemWindows false). Every other
            // activity gets a colorAccent status bar with light text and fits system windows.
            when (activity) {
                is StartActivity -> {

                }
                is PictureSelectorActivity -> {

                }
                is UCropActivity->{

                }
                is MainActivity -> {
                    ImmersionBar.with(activity)
                        .fitsSystemWindows(false)
                        .init()
                }
                else -> {
                    ImmersionBar.with(activity)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.colorAccent)
                        .statusBarDarkFont(false)
                        .init()
                }
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            MyApplication.activityStack.remove(activity)
        }

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }


    }

}
