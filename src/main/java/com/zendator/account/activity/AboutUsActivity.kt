/*
 * Sets up an about screen with a chat link that launches an external app by URI, the installed
 * version name, and a version row that only shows a toast.
 */
package com.zendator.account.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.hjq.toast.ToastUtils
import com.zendator.account.databinding.ActivityAboutUsBinding

class AboutUsActivity:BaseActivity<ActivityAboutUsBinding>(ActivityAboutUsBinding::inflate) {

    override fun init() {
        binding.thirdText.setOnClickListener {
            // If no installed app handles this URI scheme, startActivity throws and the catch
            // shows a toast instead.
            try {
                val url = "mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1"
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            } catch (e: Exception) {
                ToastUtils.show("没有安装QQ")
            }

        }
        binding.fourthText.text = getVersionName()

        binding.versionLayout.setOnClickListener {
            // No update check runs here.
            ToastUtils.show("已是最新版本")
        }

    }




    private fun getVersionName(): String {
        return try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            // An unknown package leaves the version text empty.
            e.printStackTrace()
            ""
        }
    }
}
