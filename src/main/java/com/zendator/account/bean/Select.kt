/*
 * Pairs a text label with a mutable selected flag that starts false.
 */
package com.zendator.account.bean

data class Select(var desc: String, var select: Boolean = false)
