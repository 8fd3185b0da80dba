/*
 * Profile screen for the logged-in Bmob user. It shows the avatar and nickname and wires four
 * click handlers. A nickname or avatar edit changes the cached user object and then sends the
 * whole user through update, and UserUpdateListener reports the outcome. Logout and account
 * deletion are handed to LogoutHelper. Without a current user, init returns before any view is
 * filled or any listener is set, so the screen does nothing.
 */
package com.zendator.account.activity

import android.graphics.Paint
import android.view.View
import cn.bmob.v3.BmobUser
import com.bumptech.glide.Glide
import com.hjq.toast.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.zendator.account.R
import com.zendator.account.bean.UserBean
import com.zendator.account.components.GlideImageLoader
import com.zendator.account.databinding.ActivityUserProfileBinding
import com.zendator.account.management.LogoutHelper
import com.tencent.mmkv.MMKV
import java.io.File

open class UserProfileActivity : BaseActivity<ActivityUserProfileBinding>(
    ActivityUserProfileBinding::inflate
) {
    /**
     * Set once in init. The other methods are reachable only after init has found a user.
     */
    private var user: UserBean? = null

    override fun init() {
        user = BmobUser.getCurrentUser(UserBean::class.java)
        user ?: return
        loadAvatar()
        binding.nameView.text = user?.nickname
        // Underlines the deletion link.
        binding.cancellationView.paint.setFlags(Paint.UNDERLINE_TEXT_FLAG)
        binding.avatarLayout.setOnClickListener { onAvatarClick(it) }
        binding.nameLayout.setOnClickListener { onNicknameClick(it) }
        binding.exitLoginLayout.setOnClickListener { onExitLoginClick(it) }
        binding.cancellationView.setOnClickListener { onCancellationClick(it) }
    }

    private fun onAvatarClick(view: View) {
        openAvatarPicker()
    }

    private fun onNicknameClick(view: View) {
        showNicknameDialog()
    }

    private fun onExitLoginClick(view: View) {
        LogoutHelper.confirmLogout(this)
    }

    private fun onCancellationClick(view: View) {
        LogoutHelper.confirmAccountDeletion(this)
    }

    /**
     * Picks one of three sources: an http URL, an existing local file path, or else the "usericon"
     * string stored in MMKV. The !! relies on init having returned early when no user exists.
     */
    private fun loadAvatar() {
        val currentUser = user!!

        if (currentUser.usericon.startsWith("http")) {
            Glide.with(this).load(currentUser.usericon).placeholder(R.mipmap.icon_yh_wdl)
                .into(binding.avatarImage)
        } else {
            val avatarPath = currentUser.usericon
            if (File(avatarPath).exists()) {
                Glide.with(this).load(currentUser.usericon).placeholder(R.mipmap.icon_yh_wdl)
                    .into(binding.avatarImage)
            } else {
                Glide.with(this).load(MMKV.defaultMMKV().decodeString("usericon"))
                    .placeholder(R.mipmap.icon_yh_wdl)
                    .into(binding.avatarImage)
            }
        }
    }

    private fun showNicknameDialog() {
        XPopup.Builder(this).asInputConfirm("修改昵称", "") { nickname -> onNicknameEntered(nickname) }
            .show()
    }

    private fun onNicknameEntered(nickname: String?) {
        // Rejects null, empty and whitespace-only input. isBlank alone would cover the empty case
        // too.
        if (nickname.isNullOrEmpty() || nickname.isBlank()) {
            ToastUtils.show("昵称不能为空")
            return
        }

        // length counts UTF-16 units, so ten Chinese characters pass, but an emoji built from a
        // surrogate pair counts as two.
        if (nickname.length > 10) {
            ToastUtils.show("昵称不能超过10个字")
            return
        }

        // The label and the in-memory user change before the server answers. If the update fails,
        // they keep the new name and only a toast reports the failure.
        binding.nameView.text = nickname
        user?.nickname = nickname
        saveUser()
    }

    private fun openAvatarPicker() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)
            .isSingleDirectReturn(true)
            .isWeChatStyle(true)
            .isEnableCrop(true)
            .withAspectRatio(1, 1)
            .isCompress(true)
            .imageEngine(GlideImageLoader.getInstance())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // Single-selection mode makes the first entry the chosen image. An image that
                    // wasn't compressed or has an empty compress path is ignored without notice.
                    val media = result[0]
                    if (media.isCompressed) {
                        val path = media.compressPath
                        if (!path.isNullOrEmpty()) {
                            Glide.with(this@UserProfileActivity).load(path)
                                .placeholder(R.mipmap.icon_yh_wdl)
                                .into(binding.avatarImage)
                            // Stores a local file path, which loadAvatar later shows through its
                            // existing-file branch.
                            user?.usericon = path
                            saveUser()
                        }
                    }
                }

                override fun onCancel() {}
            })
    }

    private fun saveUser() {
        user?.update(UserUpdateListener())
    }
}
