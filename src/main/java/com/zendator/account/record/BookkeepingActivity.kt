/*
 * Hosts two BookkeepingFragment pages, created with 1 and 2 under the tabs 支出 and 收入, in a
 * ViewPager2 kept in step with a tab strip. Tab selection and page swipes both update currentPage,
 * which the title bar's right view uses to save the visible page's record. A touch filter stops
 * paging during mostly vertical drags, and init bumps the times counter stored in MMKV.
 */
package com.zendator.account.record

import android.view.MotionEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.hjq.bar.TitleBar
import com.hjq.toast.ToastUtils
import com.zendator.account.activity.BaseActivity
import com.zendator.account.components.HomeFragmentAdapter
import com.zendator.account.databinding.ActivityBookKeepingBinding
import com.tencent.mmkv.MMKV
import kotlin.math.abs
import com.flyco.tablayout.listener.OnTabSelectListener

class BookkeepingActivity : BaseActivity<ActivityBookKeepingBinding>(ActivityBookKeepingBinding::inflate) {
    /**
     * Set on the first onResume and never cleared, so only later onStart calls notify the
     * fragments.
     */
    private var resumed: Boolean = false 
    private lateinit var fragments: List<BookkeepingFragment>
    private var touchStartX: Int = 0
    private var touchStartY: Int = 0
    private var currentPage = 0


    /**
     * Closes the screen only when the current fragment is attached and saveRecord returns true; a
     * false result leaves it open, and any exception shows a generic error toast.
     */
    private fun onSaveClick(view: View) {
        try {
            if (fragments[currentPage].isAdded && fragments[currentPage].saveRecord()) {
                ToastUtils.show("保存成功")
                finish()
            }
        } catch (e: Exception) {
            ToastUtils.show("程序出错了...")
        }

    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = event.x.toInt()
                touchStartY = event.y.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val endX = event.x.toInt()
                val endY = event.y.toInt()
                // Horizontal paging is disabled once a drag is more vertical than horizontal, e.g.
                // down at (100,100) and move to (110,140) gives 10 < 40; it is re-enabled on
                // ACTION_UP.
                if ((abs(endX - touchStartX) < abs(endY - touchStartY))) {
                    binding.viewPager.isUserInputEnabled = false
                }
            }
            MotionEvent.ACTION_UP -> {
                touchStartX = 0
                touchStartY = 0
                binding.viewPager.isUserInputEnabled = true
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun init() {
        fragments = listOf(
            BookkeepingFragment.create(1),
            BookkeepingFragment.create(2)
        )
        binding.viewPager.adapter = HomeFragmentAdapter(this, fragments)
        binding.tabLayout.setTabData(arrayOf("支出", "收入"))
        binding.tabLayout.setOnTabSelectListener(object: OnTabSelectListener{
            override fun onTabSelect(position: Int) {
                binding.viewPager.currentItem = position
                currentPage = position
            }
            override fun onTabReselect(position: Int) {
            }

        })
        binding.viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                binding.tabLayout.currentTab = position
                currentPage = position
            }
        })
        binding.titleBar.titleBar?.rightView?.setOnClickListener(::onSaveClick)

        // Read-then-write increment, so the first run stores 1.
        val times = MMKV.defaultMMKV().decodeInt("times", 0)
        MMKV.defaultMMKV().encode("times", times + 1)
    }
    override fun onResume() {
        super.onResume()
        resumed = true
    }
    override fun onStart() {
        super.onStart()
        if (resumed) {
            fragments.forEach { fragment ->
                fragment.onFirstResume()
            }
        }
    }

}
