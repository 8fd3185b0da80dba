/*
 * Holds a named entry's percent and amount as text and its progress as an integer; implements
 * Serializable.
 */
package com.zendator.account.bean

import java.io.Serializable

data class Statics(
    var name: String = "",
    var percent: String = "",
    var progress: Int = 0,
    var amount: String = ""
) :
    Serializable
