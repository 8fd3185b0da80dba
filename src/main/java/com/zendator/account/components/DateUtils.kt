/*
 * Formats epoch-millisecond Longs into fixed Locale.CHINA patterns, gives a Chinese weekday name,
 * and reads fields back out of the dotted form made by toCompactDateTime. Each Long formatter
 * builds a fresh SimpleDateFormat. formatCurrentDate and getDateFormat share the one module-level
 * instance.
 */
package com.zendator.account.components

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

fun Long.toDateString(): String =
    SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(this))

fun Long.toChineseDate(): String =
    SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(Date(this))

fun Long.toYearMonth(): String =
    SimpleDateFormat("yyyy-MM", Locale.CHINA).format(Date(this))

fun Long.toChineseYearMonth(): String =
    SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(Date(this))

fun Long.toCompactDateTime(): String =
    SimpleDateFormat("yyyy.MM.dd.HH.mm", Locale.CHINA).format(Date(this))

fun Long.toChineseDateTime(): String =
    SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA).format(Date(this))

fun formatCurrentDate(): String = dateFormat.format(Date())

fun getDateFormat(): SimpleDateFormat = dateFormat

fun getChineseWeekday(date: Date?): String {
    val weekDays = arrayOf("日", "一", "二", "三", "四", "五", "六")
    val calendar = Calendar.getInstance().apply {
        if (date != null) time = date
    }
    // DAY_OF_WEEK runs from 1 for Sunday to 7. Subtracting one indexes weekDays, so Wednesday (4)
    // gives 3, which is "三". A null date uses the current time.
    val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1
    return "星期${weekDays[if (dayOfWeek < 0) 0 else dayOfWeek]}"
}

/**
 * The indices match "yyyy.MM.dd.HH.mm": 0 year, 1 month, 2 day, 3 hour, 4 minute. A string with
 * too few fields throws.
 */
fun String.parseDay(): Int = split(".")[2].toInt()
fun String.parseMonth(): Int = split(".")[1].toInt()
fun String.parseYear(): Int = split(".")[0].toInt()
fun String.parseHour(): Int = split(".")[3].toInt()
fun String.parseMinute(): Int = split(".")[4].toInt()
