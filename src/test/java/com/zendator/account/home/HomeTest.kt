/*
 * Exercises HomeFragment inside MainActivity and SearchActivity under Robolectric: monthly totals
 * and day cards, the screens the home page opens, the month picker and empty views, clicks and
 * long presses on records, and fuzzy search. Records go straight into BookkeepingStore through the
 * file-level add(), which asserts each insert. setUp empties the stores and starts a local config
 * server, and tearDown stops it. RecyclerView contents are read by child index after lay() forces
 * a layout, since only laid-out children exist.
 */
package com.zendator.account.home

import com.zendator.account.resetStores
import com.zendator.account.idle
import com.zendator.account.click
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendator.account.R
import com.zendator.account.activity.ExcelActivity
import com.zendator.account.activity.MainActivity
import com.zendator.account.activity.MainStaticsActivity
import com.zendator.account.activity.ModifyRecordActivity
import com.zendator.account.activity.SearchActivity
import com.zendator.account.bean.BillRecord
import com.zendator.account.cashbook.CashBookPrefs
import com.zendator.account.cashbook.CashBookRepository
import com.zendator.account.components.fuzzysearchlibrary.FuzzySearchAdapter
import com.zendator.account.components.toYearMonth
import com.zendator.account.fragment.HomeFragment
import com.zendator.account.record.BookkeepingActivity
import com.zendator.account.record.BookkeepingStore
import com.zendator.account.stub.ConfigServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar

/** The home page and search, from MainActivity as the app opens it. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var config: ConfigServer
    /**
     * Year-month of now, in the same form toYearMonth gives prevMonth.
     */
    private val ym = System.currentTimeMillis().toYearMonth()

    @Before
    fun setUp() {
        // The stores are process-wide objects that outlive each test's app: put them back empty.
        resetStores()
        config = ConfigServer.startLocal()
    }

    @After
    fun tearDown() = config.stop()

    @Test
    fun homeShowsTheMonthAndOpensItsLinks() {
        add(1, "100", true, "$ym-01", "工资")
        add(2, "20.5", false, "$ym-01", "午餐")
        add(3, "10", false, "$ym-02", "")
        add(4, "999", false, "$ym-02", "", book = "other")
        add(5, "50", false, "${prevMonth()}-15", "")
        val (main, home) = launch()
        val b = home.requireBinding()
        // 30.5 is 20.5 + 10. The 999 in book other and the 50 from last month are left out.
        assertEquals("¥ 30.5", b.expense.text.toString())
        assertEquals("收入：¥ 100", b.income.text.toString())
        // The balance is income minus expense: 100 − 30.5 = 69.5.
        assertEquals("结余：¥ 69.5", b.balance.text.toString())
        assertEquals("默认账本", b.accountName.text.toString())
        val cards = cards(home)
        // One card for each day that has records: day 01 and day 02.
        assertEquals(2, cards.size)
        // Newest day first, each day's records newest added first.
        assertEquals("02", cards[0].findViewById<TextView>(R.id.day).text.toString())
        assertEquals(listOf("- ¥10"), amounts(cards[0]))
        // On day 01, the 20.5 was added after the 100, so it is listed first.
        assertEquals(listOf("- ¥20.5", "+ ¥100"), amounts(cards[1]))

        val shadow = shadowOf(main)
        b.searchIcon.performClick()
        assertEquals(SearchActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        b.export.performClick()
        assertEquals(ExcelActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        b.addButton.performClick()
        assertEquals(BookkeepingActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        // Income opens the statistics page with index 2 and expense with index 1, both carrying
        // the shown month.
        for ((view, index) in listOf(b.income to 2, b.expense to 1)) {
            view.performClick()
            val statics = shadow.nextStartedActivity
            assertEquals(MainStaticsActivity::class.java.name, statics.component!!.className)
            assertEquals(index, statics.getIntExtra("staticsIndex", 0))
            assertEquals(ym, statics.getStringExtra("date"))
        }
    }

    @Test
    fun monthPickerAndTheEmptyViews() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        var home = homeOf(controller.get())
        // No record at all: the empty view's action stands in for the hidden add button.
        val action = home.view!!.findViewById<TextView>(R.id.tv_action)
        assertEquals(View.VISIBLE, action.visibility)
        assertEquals(View.GONE, home.requireBinding().addButton.visibility)
        action.performClick()
        assertEquals(BookkeepingActivity::class.java.name,
            shadowOf(controller.get()).nextStartedActivity.component!!.className)

        add(1, "8", false, "$ym-03", "")
        // Four days in the month before: three cards and the "see more" entry.
        for (day in 12..15) add(day.toLong(), if (day == 15) "50" else "1", false, "${prevMonth()}-$day", "")
        // A full stop-and-restart, so the fragment reloads the records added behind it.
        controller.pause().stop().restart().start().resume()
        idle()
        assertEquals("¥ 8", home.requireBinding().expense.text.toString())
        assertEquals(View.GONE, home.requireBinding().seeMore.visibility)

        pickMonth(home, prevMonth())
        assertEquals(prevMonth().replace("-", "年") + "月", home.requireBinding().date.text.toString())
        assertEquals("¥ 53", home.requireBinding().expense.text.toString())
        // Four days give three cards plus the see-more entry, so at most three day cards are
        // shown.
        assertEquals(3, cards(home).size)
        assertEquals(View.VISIBLE, home.requireBinding().seeMore.visibility)

        // A month with none: the bare empty view, and the add button stays.
        pickMonth(home, "2011-01")
        assertEquals("¥ 0", home.requireBinding().expense.text.toString())
        assertEquals(0, cards(home).size)
        assertEquals(View.GONE, home.view!!.findViewById<View>(R.id.tv_action).visibility)
        assertEquals(View.VISIBLE, home.requireBinding().addButton.visibility)
    }

    @Test
    fun clickOpensARecordAndLongPressDeletesItAfterTheConfirm() {
        val kept = add(1, "100", true, "$ym-01", "工资")
        val gone = add(2, "20.5", false, "$ym-01", "午餐")
        val (main, home) = launch()
        val shadow = shadowOf(main)
        val rows = rows(cards(home)[0])
        // rows[0] is the 20.5 expense, the newest added on day 01.
        rows[0].performClick()
        val modify = shadow.nextStartedActivity
        assertEquals(ModifyRecordActivity::class.java.name, modify.component!!.className)
        // The record itself is passed as a Serializable extra and compared with equals.
        assertEquals(gone, modify.getSerializableExtra("data"))

        longPress(rows[0])
        // The long press asks to delete and opens nothing behind the confirm.
        assertNull(shadow.nextStartedActivity)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        click(dialog.window!!.decorView, "取消")
        // Cancelling keeps both records.
        assertEquals(2, BookkeepingStore.getBookkeepings().size)

        longPress(rows[0])
        click(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        idle()
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(kept), BookkeepingStore.getBookkeepings())
        // With the expense deleted, the month's expense is 0 and the card keeps only the income.
        assertEquals("¥ 0", home.requireBinding().expense.text.toString())
        assertEquals(listOf("+ ¥100"), amounts(cards(home)[0]))
    }

    @Test
    fun searchByRemarkPinyinAndAmountThenOpenARecord() {
        add(1, "12.5", false, "2024-03-05", "早餐||豆浆")
        add(2, "5000", true, "2024-03-01", "工资")
        add(3, "30", false, "2024-03-02", "1号早餐")
        val (main, home) = launch()
        home.requireBinding().searchIcon.performClick()
        val b = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get().binding
        fun search(text: String): List<String> {
            b.editSearchInput.setText(text)
            return shown(b.searchList)
        }
        // A remark may hold the entries' "||" separator.
        assertEquals(listOf("备注：早餐||豆浆", "备注：1号早餐"), search("早餐"))
        // Grouped by the first letter of the remark's pinyin, "#" when it is no letter.
        assertEquals(listOf("Z", "#"), (b.searchList.adapter as FuzzySearchAdapter).items.map { it.label })
        // gz matches the pinyin initials of 工资.
        assertEquals(listOf("备注：工资"), search("gz"))
        assertEquals(listOf<String>(), search("qq"))
        // Amounts are searched as text: 12 matches 12.5.
        assertEquals(listOf("备注：早餐||豆浆"), search("12"))

        val row = (0 until b.searchList.childCount).map { b.searchList.getChildAt(it) }.single()
        row.performClick()
        // Picking a result clears the input, hides the list and shows the record's details.
        assertEquals("", b.editSearchInput.text.toString())
        assertEquals(View.GONE, b.searchList.visibility)
        assertEquals(View.VISIBLE, b.resultText.visibility)
        assertEquals("记录时间：2024-03-05\n交易类型：支出\n交易金额：¥12.5\n所属标签：餐饮\n备注：早餐||豆浆",
            b.resultText.text.toString())
    }

    /** The rows a result list shows (their remark lines), once the filter has published. */
    private fun shown(list: RecyclerView): List<String> {
        // Fifty rounds of a 10 ms sleep plus a looper idle, about 0.5 s of real time, for the
        // filter to publish its results.
        repeat(50) { Thread.sleep(10); idle() }
        lay(list)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.desc).text.toString() }
    }

    private fun launch(): Pair<MainActivity, HomeFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return main to homeOf(main)
    }

    private fun homeOf(main: MainActivity) =
        main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment

    /**
     * Splits yyyy-MM: 2011-01 gives year 2011 and month 1.
     */
    private fun pickMonth(home: HomeFragment, yearMonth: String) {
        home.requireBinding().date.performClick()
        idle()
        val popup = ShadowDialog.getLatestDialog().window!!.decorView
        // The NumberPicker values are set directly instead of scrolled.
        popup.findViewById<NumberPicker>(R.id.time_year).value = yearMonth.substring(0, 4).toInt()
        popup.findViewById<NumberPicker>(R.id.time_month).value = yearMonth.substring(5).toInt()
        popup.findViewById<View>(R.id.time_confirm).performClick()
        idle()
    }

    /**
     * Only children with a container are day cards; other children such as the see-more entry are
     * dropped.
     */
    private fun cards(home: HomeFragment): List<View> {
        val list = home.requireBinding().recyclerView
        lay(list)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<View>(R.id.container) != null }
    }

    private fun rows(card: View): List<View> {
        val container = card.findViewById<ViewGroup>(R.id.container)
        return (0 until container.childCount).map { container.getChildAt(it) }
    }

    private fun amounts(card: View) = rows(card).map { it.findViewById<TextView>(R.id.amount0).text.toString() }

    /**
     * Presses at (5, 5), advances the looper 200 ms past the long-press timeout, then releases.
     */
    private fun longPress(view: View) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200L))
        view.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0))
        idle()
    }

    /**
     * Calendar.add wraps across years, so January gives December of the year before.
     */
    private fun prevMonth(): String {
        val c = Calendar.getInstance()
        c.add(Calendar.MONTH, -1)
        return c.timeInMillis.toYearMonth()
    }
}

/**
 * An exact 1080 × 4000 px layout, tall enough that every row in these tests is laid out as a
 * child.
 */
internal fun lay(view: View) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
    view.layout(0, 0, 1080, 4000)
}

/**
 * la defaults to the 餐饮 label and the book to the default book. The two flags are income and its
 * inverse.
 */
internal fun add(id: Long, am: String, income: Boolean, ti: String, re: String, la: String = "餐饮",
                 book: String = CashBookPrefs.DEFAULT_ID): BillRecord {
    val record = BillRecord(id, la, am, income, !income, ti, re, book)
    // The insert must report success, or the test fails at once.
    assertTrue(BookkeepingStore.addBookkeeping(record))
    // Returned so tests can compare it with what the store or an intent holds.
    return record
}


