/*
 * Screens are chained by hand: next reads the intent the current activity started and stops that
 * activity, open builds the target from that intent and runs the looper, and back restarts the
 * earlier controller once the later one is destroyed. Results are checked both on screen and in
 * the process-wide stores, BookkeepingStore and the label repositories, which setUp empties before
 * each test. Expected dates are built from the current calendar, so picked and default dates can
 * be compared as strings.
 */
package com.zendator.account.record

import com.zendator.account.resetStores
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zendator.account.R
import com.zendator.account.activity.MainActivity
import com.zendator.account.activity.ModifyRecordActivity
import com.zendator.account.activity.SelectCategoryActivity
import com.zendator.account.bean.BillRecord
import com.zendator.account.bean.Label
import com.zendator.account.cashbook.CashBookPrefs
import com.zendator.account.cashbook.CashBookRepository
import com.zendator.account.databinding.FragmentBookKeepingBinding
import com.zendator.account.fragment.HomeFragment
import com.zendator.account.label.ExpendLabelRepository
import com.zendator.account.label.IncomeLabelRepository
import com.zendator.account.label.LabelManageAdapter
import com.zendator.account.label.LabelManageFragment
import com.zendator.account.label.LabelManagerActivity
import com.zendator.account.stub.ConfigServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Calendar

/** Adding a record, modifying a record and label management, from the screens that open them. */
@RunWith(RobolectricTestRunner::class)
class RecordTest {
    /**
     * Created fresh in setUp and stopped in tearDown for each test.
     */
    private lateinit var config: ConfigServer
    private val now = Calendar.getInstance()
    /**
     * day1 is the first of the current month, yyyy-MM-01; today swaps its last two characters for
     * the zero-padded day, so in month 3 on day 7 they end -03-01 and -03-07.
     */
    private val day1 = "%d-%02d-01".format(now[Calendar.YEAR], now[Calendar.MONTH] + 1)
    private val today = day1.dropLast(2) + "%02d".format(now[Calendar.DAY_OF_MONTH])

    @Before
    fun setUp() {
        // The stores are process-wide objects that outlive each test's app: put them back empty.
        resetStores()
        config = ConfigServer.startLocal()
    }

    @After
    fun tearDown() = config.stop()

    /**
     * Runs 500 ms of looper time after each step, so posted and delayed UI work is done before the
     * next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun <A : Activity> open(type: Class<A>, intent: Intent?): ActivityController<A> =
        Robolectric.buildActivity(type, intent).setup().also { idle() }

    /**
     * Pauses and stops the source after reading its started intent, as the system would when a new
     * screen covers it.
     */
    private fun next(from: ActivityController<*>): Intent =
        shadowOf(from.get()).nextStartedActivity.also { from.pause().stop() }

    /**
     * Brings a stopped controller back through restart, start and resume, as on returning from a
     * finished screen.
     */
    private fun back(to: ActivityController<*>) = to.restart().start().resume().also { idle() }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Depth-first search for the first view of the given type, optionally with exactly that text;
     * the text check casts to TextView, so text is only passed together with TextView types.
     */
    private fun <T : View> find(v: View, type: Class<T>, text: String? = null): T? = when {
        type.isInstance(v) && (text == null || (v as TextView).text.toString() == text) -> type.cast(v)
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), type, text) }
        else -> null
    }

    /** Types into the latest popup's field (when given) and taps its button or item. */
    private fun dialog(button: String, input: String? = null) {
        // The whole decor view is searched, so the dialog's built-in buttons are found as well as
        // its custom content.
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        if (input != null) find(root, EditText::class.java)!!.setText(input)
        find(root, TextView::class.java, button)!!.performClick()
        idle()
    }

    /**
     * Sets the date picker to day 1 of the current month and confirms it, so the chosen date
     * equals day1.
     */
    private fun pickDay1(dateView: View) {
        dateView.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(now[Calendar.YEAR], now[Calendar.MONTH], 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    private fun main() = open(MainActivity::class.java, null)

    private fun home(main: ActivityController<MainActivity>) =
        main.get().supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment

    /**
     * Sorted by tag; the tests use index 0 as the expense page and index 1 as the income page.
     */
    private fun pages(c: ActivityController<BookkeepingActivity>) =
        c.get().supportFragmentManager.fragments.filterIsInstance<BookkeepingFragment>()
            .sortedBy { it.tag }.map { it.requireBinding() }

    /**
     * Each keypad key is looked up by its tag, which is its label, for digits, the dot and word
     * keys alike.
     */
    private fun keys(f: FragmentBookKeepingBinding, vararg k: String) =
        k.forEach { f.virtualKeyboardView.findViewWithTag<View>(it).performClick() }

    private fun tab(c: ActivityController<BookkeepingActivity>, i: Int) {
        (c.get().binding.tabLayout.getChildAt(0) as ViewGroup).getChildAt(i).performClick()
        idle()
        // a record's id is its second (on the real clock): each save gets its own, as by hand
        Thread.sleep(1000 - System.currentTimeMillis() % 1000)
    }

    @Test
    fun addRecordsFromHomeShowsThemThere() {
        val main = main()
        home(main).requireBinding().addButton.performClick()
        val add = open(BookkeepingActivity::class.java, next(main))
        val exp = pages(add)[0]
        // Enters 12.5 on the keypad, picks the third label, sets a remark and day1, then 再记 saves
        // and clears the amount while the page stays open.
        keys(exp, "1", "2", ".", "5")
        exp.labelRecyclerView.getChildAt(2).performClick()
        exp.remarkEditText.setText("面")
        pickDay1(exp.timeView)
        keys(exp, "再记")
        assertEquals("添加成功", toast())
        assertEquals("", exp.amountEditText.text.toString())
        // income tab, then back: the expense page still saves expenses
        tab(add, 1)
        keys(pages(add)[1], "3", "0", "0", "再记")
        tab(add, 0)
        keys(exp, "8", "完成")
        assertEquals("保存成功", toast())
        assertTrue(add.get().isFinishing)
        // Expected records: 12.5 and 8 under 晚餐 on day1 with remark 面, the second keeping label,
        // remark and date from the first, and 300 of income under 工资, dated today with an empty
        // remark.
        assertEquals(
            setOf("晚餐 12.5 false $day1 面", "工资 300 true $today ", "晚餐 8 false $day1 面"),
            BookkeepingStore.getBookkeepings().map { "${it.la} ${it.am} ${it.inc} ${it.ti} ${it.re}" }.toSet()
        )
        add.pause().stop().destroy()
        back(main)
        val hb = home(main).requireBinding()
        // Home sums the two expenses, 12.5 + 8 = 20.5, and shows the single income of 300.
        assertEquals("¥ 20.5", hb.expense.text.toString())
        assertEquals("收入：¥ 300", hb.income.text.toString())
        // the next record starts on the label used last
        hb.addButton.performClick()
        val againAdd = open(BookkeepingActivity::class.java, next(main))
        val again = pages(againAdd)[0]
        assertEquals("晚餐", again.selectLabelView.text.toString())
        // The recent-label list holds just the one label used so far.
        assertEquals(listOf("晚餐"),
            (again.recentlyRecyclerView.adapter as BookkeepingFragment.LabelAdapter).data.map { it.desc })
        // after a group tab switch the group's last label is picked and the add item comes after it
        for (t in listOf(2, 0)) (again.commonTabLayout.getChildAt(0) as ViewGroup).getChildAt(t).performClick()
        idle()
        again.labelRecyclerView.getChildAt(5).performClick()
        assertEquals("饮料", again.selectLabelView.text.toString())
        again.labelRecyclerView.getChildAt(6).performClick()
        assertEquals(LabelManagerActivity::class.java.name, next(againAdd).component!!.className)
        againAdd.destroy()
    }

    @Test
    fun keypadAmountRulesAndRefusedAmounts() {
        val add = open(BookkeepingActivity::class.java, null)
        val f = pages(add)[0]
        val amount = { f.amountEditText.text.toString() }
        // The second dot is ignored and a third decimal refused, leaving 1.55; five deletes clear
        // its four characters and then press once more on empty text.
        keys(f, "1", ".", ".", "5", "5", "5")
        assertEquals("one dot, two decimals", "1.55", amount())
        keys(f, "删除", "删除", "删除", "删除", "删除")
        assertEquals("", amount())
        // Twelve digits are typed and eleven kept, so the amount stops at eleven characters.
        keys(f, "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "1", "2")
        assertEquals("12345678901", amount())
        keys(f, *Array(11) { "删除" })
        // Empty input, a leading dot, a trailing dot and 0.0 all give the invalid-amount toast;
        // the toast is reset each round so an old one cannot pass the check, and one delete per
        // key clears the field again.
        for (refused in listOf(arrayOf(), arrayOf(".", "5"), arrayOf("5", "."), arrayOf("0", ".", "0"))) {
            ShadowToast.reset()
            keys(f, *refused, "完成")
            assertEquals("请输入一个有效金额", toast())
            keys(f, *Array(refused.size) { "删除" })
        }
        // Nothing was stored, and the page stayed open.
        assertTrue(BookkeepingStore.getBookkeepings().isEmpty())
        assertFalse(add.get().isFinishing)
        add.pause().stop().destroy()
    }

    @Test
    fun modifyRecordFromHomeThenDeleteIt() {
        // Seeds one expense dated today in the selected cash book, so the home list shows it as
        // its first row.
        BookkeepingStore.addBookkeeping(BillRecord(1, "午餐", "20", false, true, today, "面", CashBookPrefs.getSelectedId()))
        val main = main()
        // A lambda, so each call finds the current first row rather than keeping a view from
        // before home was refreshed.
        val row = { (home(main).requireBinding().recyclerView.getChildAt(0)
            .findViewById<ViewGroup>(R.id.container)).getChildAt(0) }
        row().performClick()
        val mod = open(ModifyRecordActivity::class.java, next(main))
        val b = mod.get().binding
        assertEquals("编辑支出", b.titleBar.titleBar!!.title)
        b.category.performClick()
        // The category picker is its own activity; its title bar's right view confirms the choice,
        // and the edit screen then shows the new category.
        val sel = open(SelectCategoryActivity::class.java, next(mod))
        (find(sel.get().binding.recyclerView, TextView::class.java, "晚餐")!!.parent as View).performClick()
        idle()
        sel.get().binding.titleBar.titleBar!!.rightView.performClick()
        sel.pause().stop().destroy()
        back(mod)
        assertEquals("晚餐", b.category.text.toString())
        // An amount of 0 is refused with the same toast the keypad gives.
        b.amountInput.setText("0")
        b.okButton.performClick()
        assertEquals("请输入一个有效金额", toast())
        b.amountInput.setText("25.5")
        b.remark.setText("拉面")
        pickDay1(b.date)
        b.okButton.performClick()
        assertEquals("保存成功", toast())
        assertTrue(mod.get().isFinishing)
        mod.pause().stop().destroy()
        // The edit keeps the record's id and other fields and replaces label, amount, remark and
        // date in place.
        assertEquals(listOf(BillRecord(1, "晚餐", "25.5", false, true, day1, "拉面", CashBookPrefs.getSelectedId())),
            BookkeepingStore.getBookkeepings())
        back(main)
        // An expense row shows a minus sign and no space after ¥.
        assertEquals("- ¥25.5", row().findViewById<TextView>(R.id.amount0).text.toString())
        assertEquals("备注：拉面", row().findViewById<TextView>(R.id.desc).text.toString())

        row().performClick()
        val del = open(ModifyRecordActivity::class.java, next(main))
        // Deleting asks for confirmation first.
        del.get().binding.deleteButton.performClick()
        dialog("确定")
        assertEquals("删除成功", toast())
        assertTrue(BookkeepingStore.getBookkeepings().isEmpty())
        del.pause().stop().destroy()
        back(main)
        // With no records left, the expense total reads ¥ 0.
        assertEquals("¥ 0", home(main).requireBinding().expense.text.toString())
    }

    /**
     * Picks the LabelManageFragment by its ARG_SECTION_NUMBER; in these tests 1 is the expense
     * page and 2 the income page.
     */
    private fun labelPage(lm: ActivityController<LabelManagerActivity>, mode: Int): RecyclerView =
        lm.get().supportFragmentManager.fragments.filterIsInstance<LabelManageFragment>()
            .first { it.arguments!!.getInt("ARG_SECTION_NUMBER") == mode }.requireBinding().recyclerView

    /**
     * The cast fails if the item at that position is a group row rather than a child row.
     */
    private fun child(rv: RecyclerView, position: Int) =
        (rv.findViewHolderForAdapterPosition(position) as LabelManageAdapter.ChildViewHolder).binding

    /**
     * Holds the touch down for one second of looper time so the long-press timeout passes before
     * the up event.
     */
    private fun longPress(v: View) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5f, 5f, 0))
        idle()
    }

    @Test
    fun manageLabelsFromTheAddPage() {
        // Leaves the income side with one group holding one label, for the keep-at-least-one rules
        // at the end.
        IncomeLabelRepository.saveLabels(listOf(Label("工作", mutableListOf("工资"))))
        val add = open(BookkeepingActivity::class.java, null)
        pages(add)[0].labelSettingView.performClick()
        val lm = open(LabelManagerActivity::class.java, next(add))
        val rv = labelPage(lm, 1)
        // The group count before the new group is added.
        val groups = rv.adapter!!.itemCount
        // The same group name is added twice: the first succeeds, the second is refused as a
        // duplicate.
        for (msg in listOf("添加成功", "添加失败,该分类已经存在了")) {
            (rv.parent as View).findViewById<View>(R.id.add_layout).performClick()
            dialog("确定", "宠物")
            assertEquals(msg, toast())
        }
        // the new group comes first and opens on a click, showing its add row
        rv.getChildAt(0).performClick()
        idle()
        // The original groups plus the new one plus its single child row, shown once the group is
        // open.
        assertEquals(groups + 2, rv.adapter!!.itemCount)
        // Position 1 is the row under the open group; adding 猫粮, 狗粮 and then 猫粮 again leaves the
        // last one refused.
        for (name in listOf("猫粮", "狗粮", "猫粮")) {
            child(rv, 1).tvAdd.performClick()
            dialog("确定", name)
        }
        assertEquals("添加失败,该子分类已经存在了", toast())
        // After one refused rename and one accepted rename to 鸟食, deleting the child at position 2
        // leaves the group holding only 鸟食, as the final check shows.
        child(rv, 1).tvRename.performClick()
        dialog("确定", "狗粮")
        assertEquals("修改失败,新名称不得与原名称相同", toast())
        child(rv, 1).tvRename.performClick()
        dialog("确定", "鸟食")
        child(rv, 2).tvDelete.performClick()
        dialog("确定")
        // a long press opens the group's menu and leaves the group open
        longPress(rv.getChildAt(0))
        assertEquals(groups + 2, rv.adapter!!.itemCount)
        dialog("重命名")
        dialog("确定", "萌宠")
        assertEquals("修改成功", toast())
        // Position 2 is the next group, below the open group and its one child row; deleting it is
        // confirmed in a second dialog.
        longPress(rv.getChildAt(2))
        dialog("删除")
        dialog("确定")
        assertEquals("删除成功", toast())
        assertEquals(listOf(Label("萌宠", mutableListOf("鸟食")), Label("交通", mutableListOf("公交", "地铁", "打车", "加油", "停车", "火车", "飞机"))),
            ExpendLabelRepository.getLabels().take(2))

        // income: the only group opens by itself; its last label and the group itself are kept
        lm.get().binding.tabLayout.getChildAt(1).performClick()
        idle()
        val income = labelPage(lm, 2)
        // Two items: the lone income group, opened, and its lone child row.
        assertEquals(2, income.adapter!!.itemCount)
        child(income, 1).tvDelete.performClick()
        dialog("确定")
        // Deleting the last label of a group is refused with a toast, and so is deleting the last
        // group below.
        assertEquals("请至少保留一个子分类！", toast())
        longPress(income.getChildAt(0))
        dialog("删除")
        assertEquals("请至少保留一个分类！", toast())
        lm.pause().stop().destroy()

        // the add page shows the renamed group first and picks its label
        back(add)
        val f = pages(add)[0]
        assertEquals("萌宠", ((f.commonTabLayout.getChildAt(0) as ViewGroup).getChildAt(0) as TextView).text)
        assertEquals("鸟食", f.selectLabelView.text.toString())
        add.pause().stop().destroy()
    }
}
