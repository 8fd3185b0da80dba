/*
 * Holds one bill entry; every field has a default, so BillRecord() gives an empty record with both
 * flags false.
 */
package com.zendator.account.bean

import java.io.Serializable

data class BillRecord(
    val ID: Long = 0,
    var la: String = "",
    var am: String = "",//金额
    var inc: Boolean = false,
    var exp: Boolean = false,
    var ti: String = "",//年月日
    var re: String = "",//备注
    var ca: String = "",//账目类别名称
) : Serializable
