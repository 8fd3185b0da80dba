/*
 * Exports the current cash book's records to an .xls file and shares it through the system
 * chooser. Radio buttons pick one of three export types: all records, expenses only or income
 * only. Each type has its own date range and output file under filesDir. Date taps open a picker
 * that writes into the selected type's range. Generate filters and sorts the records, builds
 * per-month summaries plus a grand total, and hands them to ExcelExporter; share sends the
 * resulting file with a read grant.
 */
package com.zendator.account.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import com.hjq.toast.ToastUtils
import com.zendator.account.R
import com.zendator.account.bean.BillRecord
import com.zendator.account.bean.Summary
import com.zendator.account.cashbook.CashBookRepository
import com.zendator.account.components.ExcelExporter
import com.zendator.account.databinding.ActivityExcelBinding
import com.zendator.account.record.BookkeepingStore
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import java.io.File
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.comparisons.compareValues

class ExcelActivity : BaseActivity<ActivityExcelBinding>(ActivityExcelBinding::inflate) {
    /**
     * Shared by today and by the picker's output format, so every stored date is a zero-padded
     * yyyy-MM-dd string.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    private val today = dateFormat.format(Date(System.currentTimeMillis()))
    /**
     * Output path for the selected type; set in init and on each radio change, and read by
     * generate and share.
     */
    private var currentFilePath = ""
    /**
     * 1 is all records, 2 is expenses and 3 is income; it picks the range, the filter, the headers
     * and the sheet name.
     */
    private var selectedType = 1
    /**
     * Each export type keeps its own start and end, so switching types restores that type's last
     * chosen range in the two text views.
     */
    private var allStartDate = "2022-01-01"
    private var allEndDate = today
    private var expenseStartDate = "2022-01-01"
    private var expenseEndDate = today
    private var incomeStartDate = "2022-01-01"
    private var incomeEndDate = today

    /**
     * Picker codes come in pairs per export type: 1/2 for all, 3/4 for expense and 5/6 for income,
     * with the odd code being the start date.
     */
    private fun showDatePicker(type: Int) {
        val calendar = Calendar.getInstance()
        val dialog = DatePickerDialog.newInstance(
            { view, year, monthOfYear, dayOfMonth -> onDateSelected(type, view, year, monthOfYear, dayOfMonth) },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        dialog.setVersion(DatePickerDialog.Version.VERSION_2)
        // Only start dates are capped at today; end dates may be picked in the future.
        if (type == 1 || type == 3 || type == 5) dialog.setMaxDate(calendar)
        dialog.setTitle("选择一个日期")
        dialog.setOkText("确定")
        dialog.setCancelText("取消")
        dialog.show(supportFragmentManager, "DatePickerDialog")
    }

    /**
     * Month arrives zero-based, so index 2 with day 5 becomes "03" and "05"; padding keeps the
     * strings in yyyy-MM-dd form for parsing and for substring(0, 7) in generate.
     */
    private fun onDateSelected(type: Int, dialog: DatePickerDialog, year: Int, month: Int, dayOfMonth: Int) {

        var monthText = (month + 1).toString()
        if (monthText.length == 1) {
            monthText = "0$monthText"
        }
        var dayText = dayOfMonth.toString()
        if (dayText.length == 1) {
            dayText = "0$dayText"
        }
        when (type) {
            1 -> {
                allStartDate = "$year-$monthText-$dayText"
                binding.startView.setText(allStartDate)
            }

            2 -> {
                allEndDate = "$year-$monthText-$dayText"
                binding.endView.setText(allEndDate)
            }

            3 -> {
                expenseStartDate = "$year-$monthText-$dayText"
                binding.startView.setText(expenseStartDate)
            }

            4 -> {
                expenseEndDate = "$year-$monthText-$dayText"
                binding.endView.setText(expenseEndDate)
            }

            5 -> {
                incomeStartDate = "$year-$monthText-$dayText"
                binding.startView.setText(incomeStartDate)
            }

            6 -> {
                incomeEndDate = "$year-$monthText-$dayText"
                binding.endView.setText(incomeEndDate)
            }
        }
    }


    /**
     * A missing file is left alone, so this is a no-op when nothing was generated.
     */
    private fun deleteIfExists(path: String) {
        val file = File(path)
        if (file.exists()) file.delete()
    }

    /**
     * Files left from an earlier visit are removed first, so share refuses to run until generate
     * has built a new file in this visit.
     */
    override fun init() {
        val dir = filesDir.absolutePath + File.separator
        val allFile = dir + "全部记录.xls"
        val expenseFile = dir + "支出记录.xls"
        val incomeFile = dir + "收入记录.xls"

        if (fileExists(allFile)) {
            deleteIfExists(allFile)
        }
        if (fileExists(expenseFile)) {
            deleteIfExists(expenseFile)
        }
        if (fileExists(incomeFile)) {
            deleteIfExists(incomeFile)
        }

        currentFilePath = allFile
        binding.startView.setText(allStartDate)
        binding.endView.setText(allEndDate)
        // The book name is read once here and passed to generate, so it does not follow a book
        // switch made while this screen is open.
        val currentBookName = CashBookRepository.getSelectedBookName()
        binding.currentCashBook.text = "当前账本：$currentBookName"

        binding.currentCashBook.setOnClickListener {
            onSwitchCashBookClick(it)
        }

        binding.rg.setOnCheckedChangeListener { group, checkedId ->
            onExportTypeChanged(allFile, expenseFile, incomeFile, group, checkedId)
        }

        binding.startView.setOnClickListener {
            onStartDateClick(it)
        }

        binding.endView.setOnClickListener {
            onEndDateClick(it)
        }

        binding.generate.setOnClickListener {
            onGenerateClick(currentBookName, it)
        }

        binding.export.setOnClickListener {
            onShareClick(it)
        }
    }

    private fun onSwitchCashBookClick(v: View) {
        ToastUtils.show("返回以切换账本")
    }

    /**
     * Besides swapping path and range, this refreshes the status line from whether that type's
     * file is on disk.
     */
    private fun onExportTypeChanged(
        allFile: String,
        expenseFile: String,
        incomeFile: String,
        group: RadioGroup?,
        checkedId: Int,
    ) {
        when (checkedId) {
            R.id.rb1 -> {
                currentFilePath = allFile
                selectedType = 1
                binding.startView.setText(allStartDate)
                binding.endView.setText(allEndDate)
            }

            R.id.rb2 -> {
                currentFilePath = expenseFile
                selectedType = 2
                binding.startView.setText(expenseStartDate)
                binding.endView.setText(expenseEndDate)
            }

            R.id.rb3 -> {
                currentFilePath = incomeFile
                selectedType = 3
                binding.startView.setText(incomeStartDate)
                binding.endView.setText(incomeEndDate)
            }
        }
        if (fileExists(currentFilePath)) {
            binding.statusView.text = "当前状态：已生成"
        } else {
            binding.statusView.text = "当前状态：未生成"
        }
    }

    /**
     * Maps the selected type to its start-date picker code.
     */
    private fun onStartDateClick(v: View?) {
        when (selectedType) {
            1 -> {
                showDatePicker(1)
            }

            2 -> {
                showDatePicker(3)
            }

            3 -> {
                showDatePicker(5)
            }
        }
    }

    /**
     * Maps the selected type to its end-date picker code.
     */
    private fun onEndDateClick(v: View?) {
        when (selectedType) {
            1 -> {
                showDatePicker(2)
            }

            2 -> {
                showDatePicker(4)
            }

            3 -> {
                showDatePicker(6)
            }
        }
    }

    private fun onGenerateClick(currentBookName: String, v: View) {
        // Checks the text views, which mirror the stored range for the selected type; the record
        // filter below uses the stored fields.
        if (isEndBeforeStart(binding.startView.text.toString(), binding.endView.text.toString())) {
            Toast.makeText(this, "结束时间不能小于开始时间！", Toast.LENGTH_SHORT).show()
            return
        }
        // The old file is removed before filtering, and the status says so. If generation later
        // stops because no records fall in the range, no file is left for the current type.
        deleteIfExists(currentFilePath)
        binding.statusView.text = "当前状态：未生成"
        val allRecords = BookkeepingStore.getBookkeepingsForCurrentBook()
        var filtered: MutableList<BillRecord> = ArrayList()
        when (selectedType) {
            1 -> {
                // The helper's arguments are swapped on purpose: the first call is true when start
                // <= record date, the second when record date <= end, so both ends of the range
                // are included.
                filtered = allRecords.filter { // 包含结束日期
                    isEndOnOrBeforeStart(it.ti, allStartDate) &&
                            isEndOnOrBeforeStart(allEndDate, it.ti)
                }.toMutableList()
            }

            // Keeps only records flagged exp inside the expense range, with both ends included.
            2 -> {
                filtered = allRecords.filter { it.exp &&
                    // 包含结束日期
                    isEndOnOrBeforeStart(it.ti, expenseStartDate) &&
                            isEndOnOrBeforeStart(expenseEndDate, it.ti)

                }.toMutableList()
            }

            // Keeps only records flagged inc inside the income range, with both ends included.
            3 -> {
                filtered = allRecords.filter { it.inc &&
                    // 包含结束日期
                    isEndOnOrBeforeStart(it.ti, incomeStartDate) &&
                            isEndOnOrBeforeStart(incomeEndDate, it.ti)

                }.toMutableList()
            }
        }
        // The all-records sheet has an extra transaction-type column that the single-type sheets
        // leave out.
        val headerTitle: Array<String?>
        when (selectedType) {
            1 -> {
                headerTitle = arrayOf("日期", "交易类型", "金额", "来源", "备注", "所属账本")
            }

            2 -> {
                headerTitle = arrayOf("日期", "金额(支出)", "来源", "备注", "所属账本")
            }

            else -> {
                headerTitle = arrayOf("日期", "金额(收入)", "来源", "备注", "所属账本")
            }
        }
        val total: String?
        val sheetName: String?
        when (selectedType) {
            1 -> {
                total = "总计"
                sheetName = "(全部)-汇总"
            }

            2 -> {
                total = "总计支出"
                sheetName = "(仅支出)-汇总"
            }

            else -> {
                total = "总计"
                sheetName = "(仅收入)-汇总"
            }
        }
        // The check comes after the old file was deleted, so an empty range leaves this type with
        // no file and the status at not generated.
        if (filtered.isEmpty()) {
            Toast.makeText(this, "当前日期范围内无数据，请确保所选的日期范围内有数据再生成吧！", Toast.LENGTH_SHORT).show()
            return
        }
        // Sorts newest first by comparing the date strings; zero-padded yyyy-MM-dd text sorts the
        // same way as the dates do.
        if (filtered.size > 1) {
            filtered.sortWith { a, b ->
                compareValues(b.ti, a.ti)
            }
        }
        // The set keeps first-seen order, so months run newest to oldest; substring(0, 7) is the
        // yyyy-MM part.
        val months = filtered.map { it.ti.substring(0, 7) }.toSet()
        // One Summary per month holds its label, income sum, expense sum and record count;
        // "yyyy-MM" becomes "yyyy年MM月".
        val summaries = months.map { ym ->
            val monthRecords = filtered.filter { it.ti.substring(0, 7) == ym }
            val income = incomeOf(monthRecords).toPlainString()
            val expense = expenseOf(monthRecords).toPlainString()
            Summary(
                ym.replace("-", "年") + "月",
                income,
                expense,
                monthRecords.size.toString(),
            )
        }.toMutableList()

        // The grand total row is appended last, after all month rows, and counts every filtered
        // record.
        val allIncome = incomeOf(filtered).toPlainString()
        val allExpense = expenseOf(filtered).toPlainString()
        //添加总计
        summaries.add(Summary(total, allIncome, allExpense, filtered.size.toString()))

        // Month labels in the same newest-first order as the summaries, passed to writeWorkbook as
        // header labels.
        val headerSummary = ArrayList<String?>(
            months.map { ym ->
                ym.replace("-", "年") + "月"
            }.toSet()
        )
        // Called before appendToWorkbook with the same path; the sheet name is the book name
        // followed by the type suffix.
        ExcelExporter.writeWorkbook(
            currentFilePath,
            currentBookName + sheetName,
            headerSummary,
            headerTitle
        )
        // One list per month in the same order as months, so index i matches summaries[i]; the
        // extra total row has no list.
        val recordsByMonth = months.map { ym ->
            filtered.filter { it.ti.substring(0, 7) == ym }
        }
        if (ExcelExporter.appendToWorkbook(
                currentBookName,
                selectedType,
                summaries,
                recordsByMonth,
                currentFilePath,
                this,
                ""
            )
        ) {
            // The status changes only when appendToWorkbook reports success. Otherwise it stays
            // at the text set when the old file was deleted.
            binding.statusView.text = "当前状态：已生成"
        }
    }

    // Sum of the amounts of the income records
    private fun incomeOf(records: List<BillRecord>): BigDecimal =
        records.filter { it.inc }.sumOf { BigDecimal(it.am) }

    // Sum of the amounts of the expense records
    private fun expenseOf(records: List<BillRecord>): BigDecimal =
        records.filter { it.exp }.sumOf { BigDecimal(it.am) }

    /**
     * Share works only on a file made by generate in this visit, since init deletes older ones.
     */
    private fun onShareClick(v: View) {
        if (!fileExists(currentFilePath)) {
            Toast.makeText(this, "请生成之后再导出！", Toast.LENGTH_SHORT).show()
            return
        }
        shareFile(this, currentFilePath)
    }

    /**
     * Null and empty paths count as missing.
     */
    private fun fileExists(path: String?): Boolean {
        if (path?.isNotEmpty() == true) {
            val file = File(path)
            return file.exists()
        }
        return false
    }

    /**
     * Strictly less, so equal start and end dates are allowed; parse throws ParseException on text
     * that is not yyyy-MM-dd.
     */
    fun isEndBeforeStart(startTime: String, endTime: String): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val startDate = sdf.parse(startTime)
        val endDate = sdf.parse(endTime)
        return endDate.time < startDate.time
    }

    /**
     * True when endTime is on or before startTime; generate calls it with swapped roles to test
     * both bounds inclusively.
     */
    fun isEndOnOrBeforeStart(startTime: String, endTime: String): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val startDate = sdf.parse(startTime)
        val endDate = sdf.parse(endTime)
        return endDate.time <= startDate.time
    }


    fun shareFile(context: Context, filePath: String?) {
        // A null path returns silently; only a path to a missing file shows a toast.
        if (filePath == null) return

        val file = File(filePath)
        if (!file.exists()) {
            Toast.makeText(context, "分享文件不存在", Toast.LENGTH_SHORT).show()
            return
        }

        val share = Intent(Intent.ACTION_SEND)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val uri = FileProvider.getUriForFile(
                context,
                "com.zendator.account.fileprovider",
                file
            )
            share.putExtra(Intent.EXTRA_STREAM, uri)
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            val uri = Uri.fromFile(file)
            share.putExtra(Intent.EXTRA_STREAM, uri)
        }

        share.setType("application/vnd.ms-excel")
        // setFlags replaces all flags, dropping the read grant added above, so the next line has
        // to add it again.
        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The chooser lets the user pick the app that receives the .xls file.
        context.startActivity(Intent.createChooser(share, "导出Excel至"))
    }
}
