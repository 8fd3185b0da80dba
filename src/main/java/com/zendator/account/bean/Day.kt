/*
 * Holds day and week strings with that day's BillRecord list; income and expense default to "0".
 */
package com.zendator.account.bean

data class Day(
    val day: String,
    val week: String,
    val income: String = "0",
    val expense: String = "0",
    val data: List<BillRecord>
)
