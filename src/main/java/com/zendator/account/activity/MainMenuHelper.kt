/*
 * Builds the main screen's side drawer: it fills the user header, sends every menu entry through
 * one click handler, and lists the cash books followed by an extra "add book" tile. A
 * CoordinatorMenu callback lets the menu views take clicks only while the drawer is open. The same
 * callback hides the book list once the drawer settles closed and shows it again when sliding
 * starts. Switching books and a successful login both change shared state (the selected id in
 * CashBookPrefs, the logged-in BmobUser) and then call the consumer lambda so MainActivity can
 * refresh. After login, bindUserInfo runs again so the header shows the new user.
 */
package com.zendator.account.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import cn.bmob.v3.BmobUser
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.zendator.account.R
import com.zendator.account.bean.CashBook
import com.zendator.account.bean.UserBean
import com.zendator.account.cashbook.AddCashBookActivity
import com.zendator.account.cashbook.CashBookPrefs
import com.zendator.account.cashbook.CashBookRepository
import com.zendator.account.components.openAppMarket
import com.zendator.account.components.startActivityWithExtrasReified
import com.zendator.account.databinding.ActivityMainBinding
import com.zendator.account.label.LabelManagerActivity
import com.zendator.account.management.WeixinLoginHelper
import com.zendator.account.widget.CoordinatorMenu
import com.tencent.mmkv.MMKV
import com.umeng.socialize.bean.SHARE_MEDIA
import java.io.File

/**
 * Reads the installed package's versionName and prefixes it with "V". If the lookup throws
 * NameNotFoundException, the fallback "1.0" gives "V1.0".
 */
fun Context.getVersionText(): String {
    val manager = packageManager
    val versionName: String = try {
        val info = manager.getPackageInfo(packageName, 0)
        info.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
        "1.0"
    }
    return "V" + versionName
}

/**
 * Wires up MainActivity's drawer. The consumer is called after the selected book changes or a
 * login succeeds. The adapter redraws every row with notifyDataSetChanged so the selection flag
 * can move, which is why the lint warning is suppressed.
 */
@SuppressLint("NotifyDataSetChanged")
fun MainActivity.initMenu(binding: ActivityMainBinding, consumer: () -> Unit) {
    // 初始化用户信息显示
    bindUserInfo(this, binding)

    // One listener is shared by all menu views, and onMenuClick tells them apart by which view was
    // clicked.
    val listener = View.OnClickListener { v -> onMenuClick(binding, this, consumer, v) }
    binding.coordinatorMenu.setCallback(object : CoordinatorMenu.Callback {
        // Called while the drawer is dragged. It makes the book list visible again if an earlier
        // close hid it, so the list shows during the slide.
        override fun onMenuSlide() {
            if (binding.recyclerView.visibility == View.INVISIBLE && !binding.coordinatorMenu.isOpened()) {
                binding.recyclerView.visibility = View.VISIBLE
            }
        }

        // Runs when the drawer comes to rest. Each view's clickability follows the open state, so
        // the menu views only take taps while the drawer is open.
        override fun onMenuSettled() {
            binding.labelSetting.isClickable = binding.coordinatorMenu.isOpened()
            binding.connectUs.isClickable = binding.coordinatorMenu.isOpened()
            binding.privacyPolicy.isClickable = binding.coordinatorMenu.isOpened()
            binding.userAgreement.isClickable = binding.coordinatorMenu.isOpened()
            binding.export.isClickable = binding.coordinatorMenu.isOpened()
            binding.giveStar.isClickable = binding.coordinatorMenu.isOpened()
            binding.version.isClickable = binding.coordinatorMenu.isOpened()
            // 用户中心点击支持
            binding.userIcon.isClickable = binding.coordinatorMenu.isOpened()
            binding.userName.isClickable = binding.coordinatorMenu.isOpened()
            // Hides the list only once the drawer has fully closed; onMenuSlide undoes this on the
            // next drag.
            if (binding.recyclerView.visibility == View.VISIBLE && !binding.coordinatorMenu.isOpened()) {
                binding.recyclerView.visibility = View.INVISIBLE
            }
        }
    })
    binding.labelSetting.setOnClickListener(listener)
    binding.connectUs.setOnClickListener(listener)
    binding.privacyPolicy.setOnClickListener(listener)
    binding.userAgreement.setOnClickListener(listener)
    binding.export.setOnClickListener(listener)
    binding.giveStar.setOnClickListener(listener)
    binding.version.setOnClickListener(listener)
    // 用户中心点击
    binding.userIcon.setOnClickListener(listener)
    binding.userName.setOnClickListener(listener)

    // For example, versionName "2.3.1" displays as "V2.3.1".
    binding.versionName.text = getVersionText()

    // The list is built once, when initMenu runs. The extra last entry is the "add book" tile, and
    // convert recognises it by its position, not by its fields.
    val list: MutableList<CashBook> = mutableListOf<CashBook>().apply {
        addAll(CashBookRepository.getBooks())
        add(CashBook("ID", "添加账本", 0))
    }
    binding.recyclerView.adapter = object : BaseQuickAdapter<CashBook, BaseViewHolder>(
        R.layout.item_home_book_manager, list
    ) {
        override fun convert(holder: BaseViewHolder, item: CashBook) {
            val flag = holder.getView<ImageView>(R.id.flag)
            val imageCover = holder.getView<ImageView>(R.id.imageCover)
            val name = holder.getView<TextView>(R.id.name)
            name.text = item.name
            // The last position always shows the add tile: no flag, a fixed cover, and colour
            // index 2. With 3 books, list.size is 4, so position 3 is the tile.
            if (holder.bindingAdapterPosition == list.size - 1) {
                flag.visibility = View.INVISIBLE
                imageCover.setImageResource(R.mipmap.icon_zb_img3)
                name.setTextColor(Color.parseColor(CashBookPrefs.getBookColors()[2]))
                holder.itemView.setOnClickListener { v -> openAddBook(this@initMenu, v) }
            } else {
                // The flag marks the selected book. The id is re-read from CashBookPrefs on every
                // bind, so notifyDataSetChanged after a switch moves the flag.
                flag.visibility =
                    if (item.ID == CashBookPrefs.getSelectedId()) View.VISIBLE else View.INVISIBLE
                // item.index picks both the icon and the colour from two parallel arrays, so it
                // must be a valid index in both.
                imageCover.setImageResource(CashBookPrefs.getBookIcons()[item.index])
                name.setTextColor(Color.parseColor(CashBookPrefs.getBookColors()[item.index]))
                holder.itemView.setOnClickListener { v ->
                    onBookItemClick(
                        item,
                        this@initMenu,
                        this,
                        consumer,
                        v
                    )
                }
            }
        }

        private fun openAddBook(activity: MainActivity, v: View) {
            activity.startActivityWithExtrasReified<AddCashBookActivity>()
        }

        private fun onBookItemClick(
            item: CashBook,
            activity: MainActivity,
            adapter: BaseQuickAdapter<CashBook, BaseViewHolder>,
            consumer: () -> Unit,
            v: View
        ) {
            // Tapping the book that is already selected opens the editor straight away, passing
            // the book as "data". Any other book shows a popup with two choices.
            if (item.ID == CashBookPrefs.getSelectedId()) {
                activity.startActivityWithExtrasReified<AddCashBookActivity>(
                    "data" to item
                )
            } else {
                XPopup.Builder(adapter.context)
                    .asCenterList("选项", arrayOf("编辑", "切换到"), { position, text ->
                        onBookMenuChoice(activity, item, adapter, consumer, position, text)
                    })
                    .show()
            }
        }

        private fun onBookMenuChoice(
            activity: MainActivity,
            item: CashBook,
            adapter: BaseQuickAdapter<CashBook, BaseViewHolder>,
            consumer: () -> Unit,
            position: Int,
            text: String
        ) {
            // Position 0 is edit and 1 is switch. A switch first stores the id, then redraws so
            // the flag moves, then calls consumer so the activity loads that book.
            when (position) {
                0 -> activity.startActivityWithExtrasReified<AddCashBookActivity>(
                        "data" to item
                )
                1 -> {
                    CashBookPrefs.setSelectedId(item.ID)
                    adapter.notifyDataSetChanged()
                    consumer()
                    ToastUtils.show("切换成功")
                }
            }
        }
    }
}

/**
 * When logged in, the icon comes from the first source that applies: a URL starting with "http",
 * then an existing local file path, else the string saved under "usericon" in the default MMKV. A
 * placeholder shows while it loads. When logged out, the header shows the default icon and a login
 * prompt.
 */
private fun bindUserInfo(activity: MainActivity, binding: ActivityMainBinding) {
    if (BmobUser.isLogin()) {
        val user = BmobUser.getCurrentUser(UserBean::class.java)
        if (user.usericon.startsWith("http")) {
            Glide.with(activity).load(user.usericon)
                .placeholder(R.mipmap.icon_yh_wdl)
                .into(binding.userIcon)
        } else {
            if (File(user.usericon).exists()) {
                Glide.with(activity).load(user.usericon)
                    .placeholder(R.mipmap.icon_yh_wdl)
                    .into(binding.userIcon)
            } else {
                Glide.with(activity).load(MMKV.defaultMMKV().decodeString("usericon"))
                    .placeholder(R.mipmap.icon_yh_wdl)
                    .into(binding.userIcon)
            }
        }
        binding.userName.text = user.nickname
    } else {
        binding.userIcon.setImageResource(R.mipmap.icon_yh_wdl)
        binding.userName.text = "微信登录"
    }
}

private fun onMenuClick(
    binding: ActivityMainBinding,
    activity: MainActivity,
    consumer: () -> Unit,
    v: View
) {
    // The user header views are checked first and return early, so the when below only handles
    // menu entries.
    if (v === binding.userIcon || v === binding.userName) {
        // 用户中心或登录
        if (BmobUser.isLogin()) {
            activity.startActivityWithExtrasReified<UserProfileActivity>()
        } else {
            // The loading popup can't be closed with back or an outside tap. Only the login
            // callbacks close it, on success or failure.
            val pop = XPopup.Builder(activity)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asLoading("正在登录")
                .show()
            WeixinLoginHelper.fetchPlatformInfo(activity, SHARE_MEDIA.WEIXIN, {
                // onSuccess
                bindUserInfo(activity, binding)
                consumer()
                pop.dismiss()
                ToastUtils.show("登录成功")
            }, {
                // onFailure
                pop.dismiss()
            })
        }
        return
    }
    // Each branch matches one view from the binding. A view that matches no branch does nothing.
    when (v) {
        binding.labelSetting -> {
            activity.startActivityWithExtrasReified<LabelManagerActivity>()
        }
        binding.connectUs -> {
            // Opens a chat through a custom-scheme URI. If no installed app handles it,
            // startActivity throws and a toast reports the app as missing.
            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789&version=1")
                    )
                )
            } catch (ex: Exception) {
                ToastUtils.show("没有安装QQ")
            }
        }
        binding.privacyPolicy -> {
            // The policy and the agreement both open in BrowserActivity, which gets "url" and
            // "title" extras.
            activity.startActivityWithExtrasReified<BrowserActivity>(
                    "url" to "http://www.accountbook.example/jizhangben/xinjizhangyinsi.html",
                    "title" to "隐私政策"
            )
        }
        binding.userAgreement -> {
            activity.startActivityWithExtrasReified<BrowserActivity>(
                    "url" to "http://www.accountbook.example/jizhangben/xinjizhangyonghu.html",
                    "title" to "用户协议"
            )
        }
        binding.export -> {
            activity.startActivityWithExtrasReified<ExcelActivity>()
        }
        binding.giveStar -> {
            openAppMarket(activity)
        }
        // Shows a fixed message; no version check is made here.
        binding.version -> ToastUtils.show("已是最新版本")
    }
}
