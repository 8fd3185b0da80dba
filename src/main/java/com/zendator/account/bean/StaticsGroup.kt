/*
 * Groups BillRecord items under one date string in a mutable list that starts empty.
 */
package com.zendator.account.bean

data class StaticsGroup(
    val date: String = "",
    var data: MutableList<BillRecord> = ArrayList()
)
