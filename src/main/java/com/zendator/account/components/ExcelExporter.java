/*
 * Builds a spreadsheet export in two passes with the jxl library. writeWorkbook creates the file
 * with a monthly summary sheet at index 0, followed by one data sheet per name, each with a header
 * row. appendToWorkbook then reopens that file as a writable copy and fills in rows: summaries go
 * into sheet 0 and the records of month i go into sheet i + 1. Both methods share the static cell
 * formats. Only writeWorkbook's call to initFormats sets them, so writeWorkbook must run before
 * appendToWorkbook.
 */
package com.zendator.account.components;

import android.content.Context;
import android.widget.Toast;

import com.zendator.account.bean.BillRecord;
import com.zendator.account.bean.Summary;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExcelExporter {

    private static final String ENCODING = "UTF-8"; // 设置编码格式

    // 自定义字体和单元格格式
    private static WritableCellFormat titleFormat; // 表格标题格式
    /**
     * The fonts are kept only so that initFormats can build the matching cell formats from them;
     * nothing else reads them.
     */
    private static WritableFont titleFont; // 表格标题字体格式
    private static WritableCellFormat headerFormat; // 表格表头格式
    private static WritableFont headerFont; // 表格表头字体格式
    private static WritableCellFormat bodyFormat; // 表格主体内容格式
    private static WritableFont bodyFont; // 表格主体内容字体格式
    /**
     * totalFormat marks the last row of the summary sheet and the totals lines under each data
     * sheet.
     */
    private static WritableCellFormat totalFormat; // 表格底部统计格式
    private static WritableFont totalFont; // 表格底部统计字体格式

    // 初始化格式
    private static void initFormats() {
        // Each call replaces the static formats with new objects. If jxl throws WriteException
        // partway through, the exception is only printed, and the remaining fields keep their
        // earlier values, which are null on the first call.
        try {
            titleFont = new WritableFont(
                WritableFont.ARIAL, 15, WritableFont.BOLD);
            titleFont.setColour(Colour.LIGHT_BLUE);
            titleFormat = new WritableCellFormat(titleFont);
            titleFormat.setAlignment(Alignment.CENTRE);
            titleFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            titleFormat.setBackground(Colour.VERY_LIGHT_YELLOW);

            // Header and total fonts are the same bold default-size Arial; only their cell
            // backgrounds differ.
            headerFont = new WritableFont(
                WritableFont.ARIAL, WritableFont.DEFAULT_POINT_SIZE, WritableFont.BOLD);
            headerFormat = new WritableCellFormat(headerFont);
            headerFormat.setAlignment(Alignment.CENTRE);
            headerFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            headerFormat.setBackground(Colour.LIGHT_GREEN);

            // Body cells have no background colour, unlike the title, header and total formats.
            bodyFont = new WritableFont(
                WritableFont.ARIAL, WritableFont.DEFAULT_POINT_SIZE);
            bodyFormat = new WritableCellFormat(bodyFont);
            bodyFormat.setAlignment(Alignment.CENTRE);
            bodyFormat.setBorder(Border.ALL, BorderLineStyle.THIN);

            totalFont = new WritableFont(
                WritableFont.ARIAL, WritableFont.DEFAULT_POINT_SIZE, WritableFont.BOLD);
            totalFormat = new WritableCellFormat(totalFont);
            totalFormat.setAlignment(Alignment.CENTRE);
            totalFormat.setBorder(Border.ALL, BorderLineStyle.THIN);
            totalFormat.setBackground(Colour.LIGHT_ORANGE);
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    // 写入表格
    public static void writeWorkbook(String filePath, String firstSheetName,
                                     ArrayList<String> sheetNames, String[] headers) {
        // Formats are rebuilt on every call, so appendToWorkbook can reuse whatever this call
        // leaves in the static fields.
        initFormats();
        WritableWorkbook wwBook = null;
        try {
            // Inserts the summary name at the front of the caller's own list, which grows by one.
            // Index 0 is then the summary sheet and data sheet n sits at index n, matching
            // appendToWorkbook's getSheet(i + 1) for month i.
            sheetNames.add(0, firstSheetName);
            // 月度汇总收支表的表头
            String[] monthSummaryHeaders = {"日期(月)", "总收入(元)", "总支出(元)", "交易笔数(笔)"};
            // Creates an empty file only when none exists at the path.
            File file = new File(filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            // 创建Excel工作簿
            wwBook = Workbook.createWorkbook(file);
            for (int sheetNum = 0; sheetNum < sheetNames.size(); sheetNum++) {
                // 创建sheet
                WritableSheet wSheet = wwBook.createSheet(sheetNames.get(sheetNum), sheetNum);
                int rowNum = 0;
                Label sheetModel = new Label(0, rowNum, filePath, titleFormat);
                wSheet.addCell(sheetModel);
                // Sheet 0 gets the fixed four-column summary header, and every other sheet gets
                // the caller's headers. Those headers must match the columns appendToWorkbook
                // writes: six for export type 1 and five otherwise.
                if (sheetNum == 0) {
                    //创建月度汇总sheet
                    for (int i = 0; i < monthSummaryHeaders.length; i++) {
                        sheetModel = new Label(i, rowNum, monthSummaryHeaders[i], headerFormat);
                        wSheet.addCell(sheetModel);
                    }
                } else {
                    for (int i = 0; i < headers.length; i++) {
                        sheetModel = new Label(i, rowNum, headers[i], headerFormat);
                        wSheet.addCell(sheetModel);
                    }
                }

                // 设置表头行高
                wSheet.setRowView(0, 680 / 2);
            }
            // Nothing reaches the file until write(), and close() in finally releases it. Errors
            // at either step are only printed, so the caller gets no signal of failure.
            wwBook.write();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (wwBook != null) {
                try {
                    wwBook.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reopens a workbook that writeWorkbook created and fills in its rows. Returns true only after
     * a successful write, and false when recordsByMonth is null or empty or any step throws.
     */
    public static boolean appendToWorkbook(String cashBookName, int exportType,
                                           List<Summary> monthSummaries,
                                           List<List<BillRecord>> recordsByMonth, String filePath, Context
                                               context, String bookName) {
        // A null or empty recordsByMonth skips all work and falls through to return false.
        // monthSummaries is not checked here; if it is null, the call throws inside the try and
        // the method also returns false.
        if (recordsByMonth != null && recordsByMonth.size() > 0) {
            WritableWorkbook wwBook = null;
            InputStream is = null;
            try {
                WorkbookSettings workbookSettings = new WorkbookSettings();
                workbookSettings.setEncoding(ENCODING);
                is = new FileInputStream(filePath);
                // Reads the existing file and makes a writable copy aimed at the same path; the
                // new content is stored only when write() runs near the end.
                Workbook workbook = Workbook.getWorkbook(is);
                wwBook = Workbook.createWorkbook(new File(filePath), workbook);
                // 获取月度汇总sheet表
                WritableSheet monthSummarySheet = wwBook.getSheet(0);
                // Summary i goes to row i + 1, under the header. The last summary in the list is
                // treated as the totals row and gets totalFormat. For example, with three
                // summaries, rows 1 and 2 use bodyFormat and row 3 uses totalFormat.
                for (int i = 0; i < monthSummaries.size(); i++) {
                    Summary monthSummary = monthSummaries.get(i);
                    List<String> rowData = new ArrayList<>();
                    // Column order must match monthSummaryHeaders in writeWorkbook: date, income,
                    // expense, count. A null value makes length() throw, which ends the export
                    // with false.
                    rowData.add(monthSummary.getDate());
                    rowData.add(monthSummary.getIncome());
                    rowData.add(monthSummary.getExpense());
                    rowData.add(monthSummary.getTimes());
                    for (int j = 0; j < rowData.size(); j++) {
                        // 写入数据内容
                        // 检查是否到达列表的末尾
                        if (i == monthSummaries.size() - 1) {
                            monthSummarySheet.addCell(new Label(j, i + 1, rowData.get(j),
                                totalFormat));
                        } else {
                            monthSummarySheet.addCell(new Label(j, i + 1, rowData.get(j),
                                bodyFormat));
                        }

                        // Each written cell resets its column's width, so the last row written
                        // decides the final width. Text of up to 4 characters gets length + 8 and
                        // longer text gets length + 5: 4 characters give 12, 5 give 10.
                        if (rowData.get(j).length() <= 4) { // 如果列的长度小于等于4，就要设置的大一些
                            monthSummarySheet.setColumnView(j,
                                rowData.get(j).length() + 8);
                        } else {
                            monthSummarySheet.setColumnView(j,
                                rowData.get(j).length() + 5); // 设置列的宽度
                        }
                    }
                    // 设置行高
                    monthSummarySheet.setRowView(i + 1, 700 / 2); // 设置行高
                }

                // Month list i fills sheet i + 1, so writeWorkbook must have created at least
                // recordsByMonth.size() data sheets.
                for (int i = 0; i < recordsByMonth.size(); i++) {
                    // 从sheet1遍历账单记录
                    // 获取相应的工作表
                    WritableSheet dataSheet = wwBook.getSheet(i + 1);
                    // An empty month list writes nothing to its sheet, not even totals, because
                    // totals are added only while handling that month's last record.
                    for (int j = 0; j < recordsByMonth.get(i).size(); j++) {
                        BillRecord record = recordsByMonth.get(i).get(j);
                        List<String> rowData = new ArrayList<>();
                        // Export type 1 adds a category column, so its rows are one column wider
                        // than for the other types. The headers passed to writeWorkbook must match
                        // this.
                        if (exportType == 1) {  //收支表
                            // When both flags are set, the later check wins and the category is
                            // 支出. When neither is set, the category stays empty.
                            String category = "";
                            if (record.getInc()) {
                                category = "收入";
                            }
                            if (record.getExp()) {
                                category = "支出";
                            }
                            rowData.add(record.getTi());
                            rowData.add(category);
                        } else {
                            rowData.add(record.getTi());
                        }
                        // Amount, the two further record fields and the cash book name follow in
                        // every export type, so type 1 rows have six cells and other rows have
                        // five.
                        rowData.add(record.getAm());
                        rowData.add(record.getLa());
                        rowData.add(record.getRe());
                        rowData.add(cashBookName);
                        // Record j goes to row j + 1, leaving row 0 for the header written by
                        // writeWorkbook.
                        for (int k = 0; k < rowData.size(); k++) {
                            // 写入数据内容
                            dataSheet.addCell(new Label(k, j + 1, rowData.get(k),
                                bodyFormat));

                            if (rowData.get(k).length() <= 4) { // 如果列的长度小于等于4，就要设置的大一些
                                dataSheet.setColumnView(k,
                                    rowData.get(k).length() + 8);
                            } else {
                                dataSheet.setColumnView(k,
                                    rowData.get(k).length() + 5); // 设置列的宽度
                            }
                        }
                        // 如果到了当前sheet的最后一行，汇总总计收入和总计支出
                        if (j == recordsByMonth.get(i).size() - 1) {
                            // Totals go below the last record. Type 1 writes income at row j + 2
                            // and expense at row j + 3; for example, 5 records in rows 1 to 5 put
                            // totals in rows 6 and 7. Type 2 writes only expense and type 3 only
                            // income, each at j + 2. Any other type writes no totals.
                            if (exportType == 1) {
                                dataSheet.addCell(new Label(0, j + 2,
                                    "总计收入：" + CommonUtilsKt.sumIncomes(recordsByMonth.get(i)),
                                    totalFormat));
                                dataSheet.addCell(new Label(0, j + 3,
                                    "总计支出：" + CommonUtilsKt.sumExpenses(recordsByMonth.get(i)),
                                    totalFormat));
                            } else if (exportType == 2) {
                                dataSheet.addCell(new Label(0, j + 2,
                                    "总计支出：" + CommonUtilsKt.sumExpenses(recordsByMonth.get(i)),
                                    totalFormat));
                            } else if (exportType == 3) {
                                dataSheet.addCell(new Label(0, j + 2,
                                    "总计收入：" + CommonUtilsKt.sumIncomes(recordsByMonth.get(i)),
                                    totalFormat));
                            }
                        }
                        // 设置行高
                        dataSheet.setRowView(j + 1, 700 / 2);
                    }
                }

                wwBook.write();
                // Toast.makeText needs a thread with a Looper, normally the main thread. Elsewhere
                // it throws, and the catch then returns false even though the file was already
                // written.
                Toast.makeText(context, "生成成功", Toast.LENGTH_SHORT).show();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // The workbook is closed before the input stream. Each close has its own catch, so
                // a failure in one still lets the other run, and neither changes the value already
                // being returned.
                if (wwBook != null) {
                    try {
                        wwBook.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached only when recordsByMonth is null or empty.
        return false;
    }
}
