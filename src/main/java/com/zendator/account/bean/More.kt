/*
 * Keeps month, year, balance and totals as strings, plus a mutable isExpand flag.
 */
package com.zendator.account.bean

data class More(
    val month: String,
    val year: String,
    val balance: String,
    val totalIncome: String,
    val totalExpend: String,
    var isExpand: Boolean
)
