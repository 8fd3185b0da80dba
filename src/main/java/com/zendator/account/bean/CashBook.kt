/*
 * Names a cash book by a String ID, with an Int index; Serializable.
 */
package com.zendator.account.bean

import java.io.Serializable

data class CashBook(
    val ID: String,
    var name: String,
    var index: Int
) : Serializable
