/*
 * Pairs a group name with a mutable list of subcategory strings.
 */
package com.zendator.account.bean

data class Label(
    var grpupName: String,
    var subcategory: MutableList<String>
)
