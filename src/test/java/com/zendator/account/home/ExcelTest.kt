/*
 * Checks that ExcelActivity generates .xls files from records seeded in BookkeepingStore and
 * shares them; it is reached from the home page's export link or started directly. setUp empties
 * the stores and seeds five records across March to May, one of them in another book. pick drives
 * the date dialog that a start or end view opens, and rows reads a sheet back through jxl.
 */
package com.zendator.account.home

import com.zendator.account.resetStores
import com.zendator.account.idle
import android.content.Intent
import android.net.Uri
import android.provider.OpenableColumns
import android.view.View
import android.widget.TextView
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.zendator.account.activity.ExcelActivity
import com.zendator.account.activity.MainActivity
import com.zendator.account.cashbook.CashBookPrefs
import com.zendator.account.cashbook.CashBookRepository
import com.zendator.account.fragment.HomeFragment
import com.zendator.account.record.BookkeepingStore
import com.zendator.account.stub.ConfigServer
import jxl.Workbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The Excel export, opened by the home page's export link. */
@RunWith(RobolectricTestRunner::class)
class ExcelTest {

    @Before
    fun setUp() {
        resetStores()
        // In the first range of 03-05 to 04-30, the May record lies past the end and the record in
        // book other is outside the default book, so neither is exported.
        add(1, "20", false, "2024-03-05", "午餐")
        add(2, "100", true, "2024-03-20", "", la = "工资")
        add(3, "7.5", false, "2024-04-30", "")
        add(4, "99", false, "2024-05-01", "")
        add(5, "5", false, "2024-03-10", "", book = "other")
    }

    @Test
    fun exportsTheRangeToAnXlsAndSharesIt() {
        // The config server runs only while the main screen is built, and finally stops it even if
        // setup throws.
        val config = ConfigServer.startLocal()
        val main = try {
            Robolectric.buildActivity(MainActivity::class.java).setup().get()
        } finally {
            config.stop()
        }
        idle()
        (main.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment)
            .requireBinding().export.performClick()
        val excel = Robolectric.buildActivity(ExcelActivity::class.java, shadowOf(main).nextStartedActivity)
            .setup().get()
        val b = excel.binding
        pick(excel, b.startView, 2024, 3, 5)
        // Both ends count: the records on 03-05 and 04-30 appear in the result.
        pick(excel, b.endView, 2024, 4, 30)
        b.generate.performClick()
        assertEquals("生成成功", ShadowToast.getTextOfLatestToast())
        assertEquals("当前状态：已生成", b.statusView.text.toString())

        b.export.performClick()
        val chooser = shadowOf(excel).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("application/vnd.ms-excel", share.type)
        assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.zendator.account.fileprovider", uri.authority)
        // The provider resolves the shared uri to the generated file.
        val file = File(excel.filesDir, "全部记录.xls")
        excel.contentResolver.query(uri, null, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals(file.name, it.getString(it.getColumnIndex(OpenableColumns.DISPLAY_NAME)))
            assertEquals(file.length(), it.getLong(it.getColumnIndex(OpenableColumns.SIZE)))
        }
        val book = Workbook.getWorkbook(file)
        // A summary sheet, then one sheet per month, newest first.
        assertEquals(listOf("默认账本(全部)-汇总", "2024年04月", "2024年03月"), book.sheetNames.toList())
        assertEquals(listOf(
            listOf("日期(月)", "总收入(元)", "总支出(元)", "交易笔数(笔)"),
            listOf("2024年04月", "0", "7.5", "1"),
            listOf("2024年03月", "100", "20", "2"),
            listOf("总计", "100", "27.5", "3")), rows(book, 0))
        // Sheet 2 is March, newest date first; for income the source column shows the label 工资
        // given in setUp.
        assertEquals(listOf(
            listOf("日期", "交易类型", "金额", "来源", "备注", "所属账本"),
            listOf("2024-03-20", "收入", "100", "工资", "", "默认账本"),
            listOf("2024-03-05", "支出", "20", "餐饮", "午餐", "默认账本"),
            listOf("总计收入：100"),
            listOf("总计支出：20")), rows(book, 2))

        // The expense type has its own range and file, with the expenses only.
        b.rb2.performClick()
        assertEquals("当前状态：未生成", b.statusView.text.toString())
        // Only the start is picked here, yet May appears, so this type's end is not the 04-30
        // picked for the other type.
        pick(excel, b.startView, 2024, 3, 1)
        b.generate.performClick()
        val expenses = Workbook.getWorkbook(File(excel.filesDir, "支出记录.xls"))
        assertEquals(listOf("默认账本(仅支出)-汇总", "2024年05月", "2024年04月", "2024年03月"),
            expenses.sheetNames.toList())
        // The expense export drops the type column; sheet 3 is March, and drop(1) skips its header
        // row.
        assertEquals(listOf(listOf("2024-03-05", "20", "餐饮", "午餐", "默认账本"), listOf("总计支出：20")),
            rows(expenses, 3).drop(1))
    }

    @Test
    fun rangeMistakesAndSharingFirstGetTheirMessages() {
        // Started directly, without the home page's intent.
        val excel = Robolectric.buildActivity(ExcelActivity::class.java).setup().get()
        val b = excel.binding
        b.export.performClick()
        assertEquals("请生成之后再导出！", ShadowToast.getTextOfLatestToast())

        // The start is left as the activity set it; an end in 2021 lies before it and is refused.
        pick(excel, b.endView, 2021, 12, 31)
        b.generate.performClick()
        assertEquals("结束时间不能小于开始时间！", ShadowToast.getTextOfLatestToast())

        // The same day as start and end is a range; it holds no record here.
        pick(excel, b.startView, 2024, 3, 6)
        pick(excel, b.endView, 2024, 3, 6)
        b.generate.performClick()
        assertEquals("当前日期范围内无数据，请确保所选的日期范围内有数据再生成吧！", ShadowToast.getTextOfLatestToast())
        // No file is written and no share is started when nothing is generated.
        assertFalse(File(excel.filesDir, "全部记录.xls").exists())
        assertNull(shadowOf(excel).nextStartedActivity)
    }

    /** Picks a date in the dialog that a click on the start or end view opens. */
    private fun pick(activity: ExcelActivity, view: TextView, year: Int, month: Int, day: Int) {
        view.performClick()
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("DatePickerDialog") as DatePickerDialog
        // The dialog counts months from 0, so March (3) is passed as 2.
        dialog.onDayOfMonthSelected(year, month - 1, day)
        dialog.requireDialog().findViewById<View>(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick()
        idle()
        // The view then shows the date zero-padded, for example 2024-03-05.
        assertEquals("%d-%02d-%02d".format(year, month, day), view.text.toString())
    }

    /**
     * dropLastWhile drops trailing empty cells, so a totals row reads as its single cell.
     */
    private fun rows(book: Workbook, sheet: Int) = book.getSheet(sheet).let { s ->
        (0 until s.rows).map { r -> s.getRow(r).map { it.contents }.dropLastWhile { it.isEmpty() } }
    }
}
