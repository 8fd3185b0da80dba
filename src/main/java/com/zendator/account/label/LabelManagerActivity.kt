/*
 * Hosts two label-management pages, expense and income, in a ViewPager2 with a custom tab strip.
 * init builds both fragments and gives the same list to the pager and to the tab adapter, so tab
 * position and page position stay aligned. It can also open on the income page from an intent
 * extra. dispatchTouchEvent watches every gesture before the children see it and turns off
 * horizontal paging when the finger moves more vertically than horizontally.
 */
package com.zendator.account.label

import android.graphics.Typeface
import android.view.MotionEvent
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.cy.tablayoutniubility.FragPageAdapterVp2NoScroll
import com.cy.tablayoutniubility.TabViewHolder
import com.cy.tablayoutniubility.TabMediatorVp2NoScroll
import com.zendator.account.R
import com.zendator.account.activity.BaseActivity
import com.zendator.account.components.HomeFragmentAdapter
import com.zendator.account.databinding.ActivityLabelManagerBinding
import kotlin.math.abs

class LabelManagerActivity :
    BaseActivity<ActivityLabelManagerBinding>(
        ActivityLabelManagerBinding::inflate
    ) {
    private var touchStartX = 0
    private var touchStartY = 0
    /**
     * The order must match the fragment list in init, because tabs and pages are paired by
     * position.
     */
    private val tabTitles = mutableListOf("支出", "收入")

    private fun createPagerAdapter(
        fragments: List<Fragment>,
        titles: List<String>,
    ): FragPageAdapterVp2NoScroll<String> {
        // The tab adapter does not create fragments of its own: createFragment returns the
        // instance already built in init at the same position.
        return object : FragPageAdapterVp2NoScroll<String>(this@LabelManagerActivity) {
            override fun bindDataToTab(holder: TabViewHolder, position: Int, bean: String, isSelected: Boolean) {
                val tv = holder.getView<TextView>(R.id.tv)
                // The selected tab is 19sp and bold, and the others are 14sp and regular.
                if (isSelected) {
                    tv.textSize = 19f
                    tv.typeface = Typeface.DEFAULT_BOLD
                } else {
                    tv.textSize = 14f
                    tv.typeface = Typeface.DEFAULT
                }
                tv.text = bean
            }

            override fun createFragment(bean: String, position: Int): Fragment = fragments[position]

            override fun getTabLayoutID(position: Int, bean: String): Int = R.layout.item_tab_center
        }.also { it.setList(titles) }
    }

    /**
     * Example: down at (100,100), then a move to (110,140), gives dx 10 and dy 40, so paging turns
     * off. After that it stays off for the rest of the gesture, even if the finger later moves
     * sideways.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStartX = ev.x.toInt()
                touchStartY = ev.y.toInt()
            }
            MotionEvent.ACTION_MOVE -> {
                val curX = ev.x.toInt()
                val curY = ev.y.toInt()
                val dx = abs(curX - touchStartX)
                val dy = abs(curY - touchStartY)
                // 垂直手势优先时禁止 viewPager 滑动
                if (dx < dy) {
                    binding.viewPager.isUserInputEnabled = false
                }
            }
            // This is the only place paging is turned back on, when the gesture ends or is
            // cancelled.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // 手势结束恢复滑动
                touchStartX = 0
                touchStartY = 0
                binding.viewPager.isUserInputEnabled = true
            }
        }
        // The event is always passed on, so child views still get every touch whether paging is on
        // or off.
        return super.dispatchTouchEvent(ev)
    }

    override fun init() {
        val fragments = listOf(
            LabelManageFragment.newInstance(1),
            LabelManageFragment.newInstance(2)
        )
        // This is the same fragments list that createPagerAdapter receives, so both adapters hand
        // out the same two instances.
        binding.viewPager.adapter = HomeFragmentAdapter(this, fragments)
        val pagerAdapter = createPagerAdapter(fragments, tabTitles)
        TabMediatorVp2NoScroll(binding.tabLayout, binding.viewPager)
            .setAdapter(pagerAdapter)
            .setList(tabTitles)


        // 根据传入 intent 参数跳转到默认页
        if (intent.hasExtra("index")) {
            val index = intent.getIntExtra("index", 0)
            // Only the value 2 changes the page, moving to the second page built with
            // newInstance(2). Any other value leaves the first page showing.
            if (index == 2) {
                binding.viewPager.setCurrentItem(1, false) // 跳到收入 tab
            }
        }
    }
}
