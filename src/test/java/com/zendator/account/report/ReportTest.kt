/*
 * Tests the monthly report, the annual report and MainStaticsActivity. Each test seeds
 * BookkeepingStore through add(), launches MainActivity, and reads the text of the laid-out list
 * items. Dates are built from the current month (ym, "yyyy-MM") and year, so the records fall in
 * the period each page shows by default. prevMonth() and "2011-01" supply another month and an
 * empty one. The top-level helpers are shared with PropertyTest in the same package. items()
 * measures and lays out a RecyclerView at a fixed size because no real layout pass runs, so only
 * rows that fit in that height come back. scrolled() uses a short height to make rows recycle and
 * bind again.
 */
package com.zendator.account.report

import com.zendator.account.resetStores
import com.zendator.account.idle
import com.zendator.account.click
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zendator.account.R
import com.zendator.account.activity.LabelStaticsActivity
import com.zendator.account.activity.MainActivity
import com.zendator.account.activity.MainStaticsActivity
import com.zendator.account.activity.ModifyRecordActivity
import com.zendator.account.activity.StaticsActivity
import com.google.gson.Gson
import com.zendator.account.bean.BillRecord
import com.zendator.account.bean.Statics
import com.zendator.account.cashbook.CashBookPrefs
import com.zendator.account.cashbook.CashBookRepository
import com.zendator.account.components.toYearMonth
import com.zendator.account.fragment.AnnualReportFragment
import com.zendator.account.fragment.HomeFragment
import com.zendator.account.fragment.MonthlyReportFragment
import com.zendator.account.management.PropertyDataManager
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar

/** The monthly report, the annual report and MainStaticsActivity, from MainActivity. */
@RunWith(RobolectricTestRunner::class)
class ReportTest {
    private lateinit var config: ConfigServer
    /**
     * Taken once per test instance, so the records dated from it fall in the month the reports
     * open on.
     */
    private val ym = System.currentTimeMillis().toYearMonth()
    private val year = Calendar.getInstance()[Calendar.YEAR]

    @Before
    fun setUp() {
        resetStores()
        config = ConfigServer.startLocal()
    }

    @After
    fun tearDown() = config.stop()

    @Test
    fun monthlyReportShowsThePickedMonthByDayAndLabel() {
        // In month: income 100, and expenses of 20.5 and 30. Record 4 sits in another book and
        // record 5 in the previous month, so neither counts. Balance 100 − 50.5 = 49.5.
        add(1, "100", true, "$ym-02", "工资")
        add(2, "20.5", false, "$ym-02", "餐饮", "午饭")
        add(3, "30", false, "$ym-01", "交通")
        add(4, "999", false, "$ym-01", "交通", book = "other")
        add(5, "50", false, "${prevMonth()}-15", "购物")
        val main = launch().get()
        val b = page<MonthlyReportFragment>(main, R.id.s3).requireBinding()
        assertEquals("¥ 49.5", b.totalBalance.text.toString())
        assertEquals("收入：¥ 100", b.income.text.toString())
        assertEquals("支出：¥ 50.5", b.expense.text.toString())
        val cards = items(b.recyclerView)
        // Day cards run newest first.
        assertEquals(listOf("02", "01"), cards.map { text(it, R.id.day) })
        // Within a day, the expense row comes before the income row.
        assertEquals(listOf("餐饮 - ¥20.5", "工资 + ¥100"), rows(cards[0]).map(::row))
        assertEquals(listOf("交通 - ¥30"), rows(cards[1]).map(::row))
        assertEquals("备注：午饭", text(rows(cards[0])[0], R.id.desc))
        rows(cards[1])[0].performClick()
        val modify = shadowOf(main).nextStartedActivity
        assertEquals(ModifyRecordActivity::class.java.name, modify.component!!.className)
        // Clicking a row opens ModifyRecordActivity with the record itself in the "data" extra,
        // here record 3.
        assertEquals(3L, (modify.getSerializableExtra("data") as BillRecord).ID)

        pick(b.date, prevMonth())
        assertEquals(prevMonth().replace("-", "年") + "月", b.date.text.toString())
        // The previous month holds only the 50 expense, so the balance is −50.
        assertEquals("¥ -50", b.totalBalance.text.toString())
        assertEquals(listOf("购物 - ¥50"), rows(items(b.recyclerView).single()).map(::row))

        // A month with no record shows the bare empty view.
        pick(b.date, "2011-01")
        assertEquals("支出：¥ 0", b.expense.text.toString())
        val empty = items(b.recyclerView).single()
        assertEquals(View.GONE, empty.findViewById<View>(R.id.tv_empty_desc).visibility)
    }

    @Test
    fun monthlyRowsKeepToTheirDayAndALongPressDeletesAfterTheConfirm() {
        // Twelve days, each with an expense "Ld" of d. Even days also get an income "Id" of 1.
        // That makes 12 + 6 = 18 records, and expenses of 1 + … + 12 = 78.
        for (d in 1..12) {
            val day = "$ym-" + "%02d".format(d)
            add(d.toLong(), "$d", false, day, "L$d")
            if (d % 2 == 0) add(100L + d, "1", true, day, "I$d")
        }
        val main = launch().get()
        val b = page<MonthlyReportFragment>(main, R.id.s3).requireBinding()
        // Rows bound again after a scroll show their own day only.
        for (card in scrolled(b.recyclerView)) {
            val d = text(card, R.id.day).toInt()
            assertEquals(if (d % 2 == 0) listOf("I$d", "L$d") else listOf("L$d"),
                rows(card).map { text(it, R.id.name) }.sorted())
            // The income total of a day card shows only on days that have income.
            assertEquals(if (d % 2 == 0) View.VISIBLE else View.GONE, card.findViewById<View>(R.id.ll_income).visibility)
        }
        // So do the expense rows of MainStaticsActivity and of a label's StaticsActivity.
        val label = Intent(RuntimeEnvironment.getApplication(), StaticsActivity::class.java).putExtra("data", Statics("L"))
            .putExtra("date", ym).putExtra("item", Gson().toJson(BookkeepingStore.getBookkeepings().filter { it.exp }))
        val labelPage = Robolectric.buildActivity(StaticsActivity::class.java, label).setup().get().binding
        // Like the label page, the statics(ym) page here lists expense rows only, so each card
        // holds just its own day's "L" row.
        for (list in listOf(statics(ym).recyclerView, labelPage.recyclerView)) for (card in scrolled(list)) {
            assertEquals(listOf("L" + text(card, R.id.day).toInt()), rows(card).map { text(it, R.id.name) })
        }

        // Card 0 is day 12, the newest.
        val row = rows(items(b.recyclerView)[0]).first { text(it, R.id.name) == "L12" }
        longPress(row)
        // The long press asks to delete and opens nothing behind the confirm.
        assertNull(shadowOf(main).nextStartedActivity)
        click(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        idle()
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        // 18 − 1 after deleting L12. The month's expenses drop to 78 − 12 = 66, and day 12 keeps
        // only I12.
        assertEquals(17, BookkeepingStore.getBookkeepings().size)
        assertEquals("支出：¥ 66", b.expense.text.toString())
        assertEquals(listOf("I12"), rows(items(b.recyclerView)[0]).map { text(it, R.id.name) })
    }

    @Test
    fun annualReportListsMonthsByLabelAndOpensALabel() {
        // January has expenses of 10 + 30 + 5 = 45 and income of 200, so its balance is 155.
        // February adds 7, so the year's expenses are 52 and its balance 148. Record 6 is in the
        // previous year.
        add(1, "10", false, "$year-01-05", "餐饮")
        add(2, "30", false, "$year-01-06", "交通")
        add(3, "5", false, "$year-01-07", "餐饮")
        add(4, "200", true, "$year-01-10", "工资")
        add(5, "7", false, "$year-02-03", "餐饮")
        add(6, "1", false, "${year - 1}-05-01", "餐饮")
        val controller = launch()
        val main = controller.get()
        val b = page<AnnualReportFragment>(main, R.id.s2).requireBinding()
        assertEquals("${year}年", b.yearView.text.toString())
        assertEquals("总收入：¥ 200", b.incomeView.text.toString())
        assertEquals("总支出：¥ 52", b.expenseView.text.toString())
        assertEquals("¥ 148", b.totalBalanceView.text.toString())
        var sections = sections(b.expandableLayout)
        assertEquals(listOf("01", "02"), sections.map { text(it.getChildAt(0), R.id.tv_month) })
        val january = sections[0].getChildAt(0)
        assertEquals(listOf("¥155", "¥200", "¥45"),
            listOf(R.id.balance, R.id.tv_income, R.id.tv_expense).map { text(january, it) })
        // Labels ranked by their month's total, with the number of records each.
        assertEquals(listOf("01 交通 1 - ¥30", "02 餐饮 2 - ¥15"), children(sections[0]).map(::child))
        // Only the first section starts expanded. Clicking a header toggles its body.
        assertEquals(View.VISIBLE, sections[0].getChildAt(1).visibility)
        assertEquals(View.GONE, sections[1].getChildAt(1).visibility)
        sections[1].getChildAt(0).performClick()
        assertEquals(View.VISIBLE, sections[1].getChildAt(1).visibility)
        sections[1].getChildAt(0).performClick()
        assertEquals(View.GONE, sections[1].getChildAt(1).visibility)

        // Only the year of the picked date matters to this page. The previous year holds the
        // single 1.0 餐饮 record.
        pick(b.yearView, "${year - 1}-01")
        assertEquals("${year - 1}年", b.yearView.text.toString())
        assertEquals(listOf("01 餐饮 1 - ¥1"), children(sections(b.expandableLayout).single()).map(::child))
        pick(b.yearView, "2011-01")
        assertEquals(View.VISIBLE, b.emptyView.visibility)
        assertEquals(0, b.expandableLayout.childCount)
        // Back to the current year for the income view below.
        pick(b.yearView, "$year-01")

        add(7, "3", false, "$year-01-08", "工资") // an expense under the income label's name
        // Switches to income records. Record 7 is an expense, so the 工资 income row still counts
        // one record of ¥200.
        b.tvChange.performClick()
        assertEquals("收入记录", b.tvChange.text.toString())
        sections = sections(b.expandableLayout)
        assertEquals(listOf("01 工资 1 + ¥200"), children(sections.single()).map(::child))
        // Clicking a label row starts LabelStaticsActivity, which is then built from that Intent.
        children(sections[0])[0].performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LabelStaticsActivity::class.java.name, intent.component!!.className)
        val label = Robolectric.buildActivity(LabelStaticsActivity::class.java, intent).setup().get()
        assertEquals("${year}年01月", label.binding.year.text.toString())
        assertEquals("收入 工资 ¥200", listOf(label.binding.month, label.binding.desc, label.binding.amount)
            .joinToString(" ") { it.text })
        assertEquals(listOf("工资 + ¥200"), items(label.binding.recyclerView).map(::row))
        // Back from the label page the report still lists what its toggle says.
        controller.pause().stop().restart().start().resume()
        idle()
        assertEquals("收入记录", b.tvChange.text.toString())
        assertEquals(listOf("01 工资 1 + ¥200"), children(sections(b.expandableLayout).single()).map(::child))
    }

    @Test
    fun mainStaticsTotalsThePeriodByDay() {
        // 20.5 + 0.1 + 0.2 must show as ¥20.8, so the total shows no leftover from binary
        // rounding.
        add(1, "100", true, "$ym-02", "工资")
        add(2, "20.5", false, "$ym-02", "餐饮", "午饭")
        add(3, "0.1", false, "$ym-01", "交通")
        add(4, "0.2", false, "$ym-01", "交通")
        val main = launch().get()
        // Clicking the home page's expense total starts MainStaticsActivity for expenses, and the
        // income total does the same for income.
        val home = main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment
        home.requireBinding().expense.performClick()
        val statics = Robolectric.buildActivity(MainStaticsActivity::class.java,
            shadowOf(main).nextStartedActivity).setup().get()
        val b = statics.binding
        assertEquals(ym.replace("-", "年") + "月 (默认账本)", b.titleBar.title.toString())
        assertEquals(ym.substring(0, 4) + "年 " + ym.substring(5) + "月 支出 ¥20.8",
            listOf(b.year, b.month, b.desc, b.amount).joinToString(" ") { it.text })
        val days = items(b.recyclerView)
        assertEquals(listOf("02", "01"), days.map { text(it, R.id.day) })
        assertEquals(listOf("餐饮 - ¥20.5 (备注：午饭)"), rows(days[0]).map { row(it) + " " + text(it, R.id.desc) })
        // Sorted, since the order of same-day rows is not fixed.
        assertEquals(listOf("交通 - ¥0.1", "交通 - ¥0.2").sorted(), rows(days[1]).map(::row).sorted())

        home.requireBinding().income.performClick()
        val income = Robolectric.buildActivity(MainStaticsActivity::class.java,
            shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("收入 ¥100", "${income.binding.desc.text} ${income.binding.amount.text}")
        assertEquals(listOf("工资 + ¥100"), rows(items(income.binding.recyclerView).single()).map(::row))

        // A year ("yyyy") lists its days by month; a period with no record shows the empty text.
        val y = statics("$year")
        assertEquals(View.GONE, y.year.visibility)
        // The "title" extra from statics() appears in the month view.
        assertEquals("t ¥20.8", "${y.month.text} ${y.amount.text}")
        // In a year view, days are labelled with their month, as "MM月dd".
        assertEquals(listOf("02", "01").map { ym.substring(5) + "月" + it }, items(y.recyclerView).map { text(it, R.id.day) })
        val none = statics("2011-01")
        assertEquals("¥0", none.amount.text.toString())
        assertEquals(View.VISIBLE, none.emptyText.visibility)
    }

    /**
     * Opens MainStaticsActivity directly with a date, the title "t" and staticsIndex 1. The tests
     * above see this index list expenses.
     */
    private fun statics(date: String) = Robolectric.buildActivity(MainStaticsActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MainStaticsActivity::class.java)
            .putExtra("date", date).putExtra("title", "t").putExtra("staticsIndex", 1)).setup().get().binding

    /**
     * Calendar.add rolls January back to December of the previous year.
     */
    private fun prevMonth(): String {
        val c = Calendar.getInstance()
        c.add(Calendar.MONTH, -1)
        return c.timeInMillis.toYearMonth()
    }
}

/**
 * Runs MainActivity through create, start and resume, then idles. It returns the controller so
 * callers can drive its lifecycle later.
 */
internal fun launch(): ActivityController<MainActivity> {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup()
    idle()
    return main
}

/** Clicks the bottom navigation item and returns the page it shows. */
internal inline fun <reified F : Fragment> page(main: MainActivity, item: Int): F {
    main.binding.navView.findViewById<View>(item).performClick()
    idle()
    // The type parameter is reified so `is F` can pick the page's fragment.
    return main.supportFragmentManager.fragments.first { it is F } as F
}

/**
 * am is the amount, ti the date, la the label and re the remark. The record gets income and its
 * negation side by side, so it is flagged as exactly one of the two. The assert makes a refused
 * record fail the test at once.
 */
internal fun add(id: Long, am: String, income: Boolean, ti: String, la: String, re: String = "",
                 book: String = CashBookPrefs.DEFAULT_ID) {
    assertTrue(BookkeepingStore.addBookkeeping(BillRecord(id, la, am, income, !income, ti, re, book)))
}

/** Opens the picker behind [view] and confirms the year and month of [yearMonth] ("yyyy-MM"). */
internal fun pick(view: View, yearMonth: String) {
    view.performClick()
    idle()
    val popup = ShadowDialog.getLatestDialog().window!!.decorView
    // For "2011-01" the year wheel gets 2011 and the month wheel gets 1.
    popup.findViewById<NumberPicker>(R.id.time_year).value = yearMonth.substring(0, 4).toInt()
    popup.findViewById<NumberPicker>(R.id.time_month).value = yearMonth.substring(5).toInt()
    popup.findViewById<View>(R.id.time_confirm).performClick()
    idle()
}

/** Lays the list out and returns its item views. */
internal fun items(list: RecyclerView, height: Int = 4000): List<View> {
    // 1080 wide and, by default, 4000 high, which gives the lists in these tests room for every
    // item.
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, height)
    // childCount counts only the item views laid out in that height.
    return (0 until list.childCount).map { list.getChildAt(it) }
}

/** Scrolls the list to its end and back, so rows are bound again, and returns its item views. */
private fun scrolled(list: RecyclerView): List<View> {
    // With a 600-high window, five steps of 300 scroll 1500 px down. This makes rows leave the
    // screen and get bound again to other days before the list returns to the top.
    repeat(5) { items(list, 600); list.scrollBy(0, 300) }
    list.scrollToPosition(0)
    return items(list, 600)
}

private fun longPress(view: View) {
    val time = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
    // Advances the main looper clock past the long-press timeout so the long click fires before
    // the finger goes up.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200L))
    // The up event shares the down time, so it ends the same gesture.
    view.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0))
    idle()
}

internal fun kids(group: ViewGroup) = (0 until group.childCount).map { group.getChildAt(it) }

/**
 * A day card's rows are the children of its R.id.container.
 */
private fun rows(card: View) = kids(card.findViewById(R.id.container))

/**
 * In the annual list, each section's child 0 is the month header and child 1 is the body of label
 * rows.
 */
private fun sections(layout: ViewGroup) = kids(layout).map { it as ViewGroup }

private fun children(section: ViewGroup) = kids(section.getChildAt(1) as ViewGroup)

internal fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

private fun row(view: View) = text(view, R.id.name) + " " + text(view, R.id.amount0)

/**
 * Reads rank, label, record count and amount, in that order.
 */
private fun child(view: View) = listOf(R.id.tv_day, R.id.name, R.id.tv_week, R.id.amount0)
    .joinToString(" ") { text(view, it) }
