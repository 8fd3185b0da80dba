/*
 * Hosts four pages in a ViewPager2 that only the bottom navigation can switch, inside a side
 * drawer menu. init builds the fragment list and the adapter, then wires the navigation and the
 * observers, which react to a shared LiveData from MyApplication, a once-per-day user info fetch
 * and a remote config text that toggles the login area. refresh and refreshFragments push new data
 * to the pages and depend on the list order set in init. onStart rebuilds the menu each time the
 * screen starts and may show a reminder to back up data.
 */
package com.zendator.account.activity

import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import cn.bmob.v3.BmobUser
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.lxj.xpopup.XPopup
import com.zendator.account.MyApplication
import com.zendator.account.R
import com.zendator.account.components.HomeFragmentAdapter
import com.zendator.account.components.HttpFetcher
import com.zendator.account.components.formatCurrentDate
import com.zendator.account.databinding.ActivityMainBinding
import com.zendator.account.fragment.AnnualReportFragment
import com.zendator.account.fragment.BaseFragment
import com.zendator.account.fragment.HomeFragment
import com.zendator.account.fragment.MonthlyReportFragment
import com.zendator.account.fragment.PropertyFragment
import com.zendator.account.management.fetchUserInfo
import com.zendator.account.management.uploadData
import com.zendator.account.record.BookkeepingStore
import com.tencent.mmkv.MMKV
import com.umeng.socialize.UMShareAPI

open class MainActivity : BaseActivity<ActivityMainBinding>(ActivityMainBinding::inflate) {
    /**
     * Zero until the first back press outside the drawer; after that it holds the time of the last
     * press that did not exit.
     */
    private var lastBackPressTime: Long = 0
    private var fragments: List<Fragment> = ArrayList()

    /**
     * 注册数据监听，并根据远程配置控制登录入口的显示
     */
    private fun setupObservers() {
        // 监听版本数据变化
        MyApplication.getLiveData().observe(this) { version: String? ->
            if (version == "20220202") {
                setupMenu()
            } else {
                uploadData(this) {}
            }
        }

        // 本地有记录且当日尚未标记时执行
        if (BookkeepingStore.getBookkeepings().isNotEmpty() &&
            !MMKV.defaultMMKV().decodeBool(formatCurrentDate())
        ) {
            // The callback writes a timestamp into the LiveData observed above, so that observer
            // fires with a value unequal to the literal and calls uploadData. Today's key is then
            // stored, so later starts on the same day skip this block.
            fetchUserInfo {
                MyApplication.getLiveData().value = System.currentTimeMillis().toString()
                MMKV.defaultMMKV().encode(formatCurrentDate(), true)
            }
        }

        // 远程配置检查：控制登录相关入口的显示
        HttpFetcher.getAsync(System.getProperty("config.url", "http://www.config-host.example/jizhangben/denglu.html")) { versionCode: String? ->
            if (versionCode == null || versionCode.isEmpty()) {
                // A null or empty response hides the login area and any other text shows it; a
                // logged-in user sees it whatever the response is.
                binding.loginLayout.visibility = View.INVISIBLE
            } else {
                binding.loginLayout.visibility = View.VISIBLE
            }
            if (BmobUser.isLogin()) {
                binding.loginLayout.visibility = View.VISIBLE
            }
        }

        // 登录状态二次校验
        if (BmobUser.isLogin()) {
            binding.loginLayout.visibility = View.VISIBLE
        }
    }

    /**
     * 初始化菜单，出错时给出提示
     */
    private fun setupMenu() {
        // An Exception from initMenu becomes a toast instead of a crash; the callback refreshes
        // the pages and closes the drawer.
        try {
            initMenu(binding) {
                refresh(true)
            }
        } catch (e: Exception) {
            ToastUtils.show("程序出现错误！")
        }
    }

    /**
     * 将使用次数计数设为 22
     */
    private fun resetUsageCounter() {
        // Any value other than 20 stops the reminder check in onStart from matching again.
        MMKV.defaultMMKV().encode("times", 22)
    }

    /**
     * 刷新各页面数据，可选先收起侧边菜单
     */
    open fun refresh(closeDrawer: Boolean = true) {
        // Before init the list is empty, so only the drawer is affected; pages that are not
        // BaseFragment subclasses are skipped.
        if (closeDrawer) {
            binding.coordinatorMenu.closeMenu()
        }
        // 通知各 Fragment 更新数据状态
        for (fragment in fragments) {
            if (fragment is BaseFragment<*>) {
                fragment.onPageVisible()
            }
        }
    }

    /**
     * 初始化底部导航栏交互
     */
    private fun setupBottomNavigation() {
        // Only the home tab lets the drawer be swiped. Passing false to setCurrentItem jumps
        // without animation, and returning true keeps the tapped item selected.
        binding.navView.setOnItemSelectedListener { item: MenuItem ->
            when (item.itemId) {
                R.id.s1 -> {
                    // 选中首页
                    binding.coordinatorMenu.setScroll(true)
                    binding.viewPager.setCurrentItem(0, false)
                }

                R.id.s2 -> {
                    // 选中年报
                    binding.coordinatorMenu.setScroll(false)
                    binding.viewPager.setCurrentItem(1, false)
                }

                R.id.s3 -> {
                    // 选中月报
                    binding.coordinatorMenu.setScroll(false)
                    binding.viewPager.setCurrentItem(2, false)
                }

                R.id.s4 -> {
                    // 选中资产
                    binding.coordinatorMenu.setScroll(false)
                    binding.viewPager.setCurrentItem(3, false)
                }
            }
            true
        }
    }

    override fun init() {
        // 适配状态栏高度，实现沉浸式效果
        val statusBarHeight = ImmersionBar.getStatusBarHeight(this)
        binding.menuFrame.setPadding(0, statusBarHeight, 0, 0)
        // 初始化页面托管 Fragment 列表
        fragments = mutableListOf(
            HomeFragment(),
            AnnualReportFragment(),
            MonthlyReportFragment(),
            PropertyFragment()
        )
        // 全量预加载 Fragment
        binding.viewPager.offscreenPageLimit = fragments.size
        // 禁用 ViewPager2 页面间的随手势滑动切换，完全依靠导航点击
        binding.viewPager.isUserInputEnabled = false
        // Pages 0 to 3 used by the navigation and by refreshFragments follow this list order, and
        // an offscreen limit equal to the list size keeps all four pages created.
        binding.viewPager.adapter = HomeFragmentAdapter(this, fragments)

        // 触发 UI 与数据层初始化流程
        setupBottomNavigation()
        setupObservers()
    }

    /**
     * 将页面回调转交给友盟分享组件
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 拦截物理返回键，实现双击确认退出
     */
    override fun onBackPressed() {
        if (binding.coordinatorMenu.isOpened()) {
            // 如果侧边菜单打开则优先关闭侧边菜单
            binding.coordinatorMenu.closeMenu()
        } else {
            // With a first press at time t, only t is stored. A second press at t+600 ms exits,
            // while one at t+1500 ms becomes the new reference and needs another press within a
            // second.
            if (lastBackPressTime <= 0) {
                lastBackPressTime = System.currentTimeMillis()
            } else {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastBackPressTime < 1000) {
                    super.onBackPressed()
                } else {
                    lastBackPressTime = currentTime
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }
        // Only the presence of the index extra matters here; its value is not read.
        if (intent.hasExtra("index")) {
            // 带 index 参数时收起侧边菜单
            binding.coordinatorMenu.closeMenu()
        }
    }

    override fun onStart() {
        super.onStart()
        // 初始化菜单
        setupMenu()

        // 使用次数达到 20 次时提示导出账单
        if (MMKV.defaultMMKV().decodeInt("times", 0) == 20) {
            // The counter must equal exactly 20. The dialog ignores back presses and outside
            // touches, and since onStart runs on every start it reappears until confirming calls
            // resetUsageCounter.
            XPopup.Builder(this)
                .dismissOnBackPressed(false).dismissOnTouchOutside(false)
                .asConfirm(
                    "提示",
                    "为防止您的记账数据不被意外丢失，建议您定期导出一次账单。详见：【设置】-【账单导出】",
                    "",
                    "我知道了",
                    {
                        resetUsageCounter()
                    },
                    {},
                    true,
                    0
                )
                .show()
        }
    }

    /**
     * 重置侧边菜单
     */
    open fun resetDrawer() {
        binding.coordinatorMenu.resetMenu()
    }

    /**
     * 刷新各 Fragment 的数据
     */
    fun refreshFragments() {
        // 刷新首页
        (fragments[0] as? HomeFragment)?.loadRecords()

        // 刷新年报
        (fragments[1] as? AnnualReportFragment)?.setData()

        // 刷新月报
        (fragments[2] as? MonthlyReportFragment)?.reloadRecords()

        // 刷新资产页
        (fragments[3] as? PropertyFragment)?.setData()
    }

    /**
     * 禁止侧边菜单滑动，并选中底部导航的 s3 项
     */
    fun showMonthlyReportTab() {
        binding.coordinatorMenu.setScroll(false)
        // Setting selectedItemId goes through the listener from setupBottomNavigation, which turns
        // off drawer scrolling again and moves the pager to page 2.
        binding.navView.selectedItemId = R.id.s3
    }
}
