/*
 * Pairs a required date with income, expense and times held as strings, each defaulting to "0".
 */
package com.zendator.account.bean

data class Summary(
    val date: String,
    val income: String = "0",
    val expense: String = "0",
    val times: String = "0"
)
