/*
 * Holds amount, name and color as strings with a Long UID; ID defaults to 0.
 */
package com.zendator.account.bean

import java.io.Serializable

data class PropertyBean(var amount: String,var name: String,var color: String,var UID:Long,var ID:Int=0) : Serializable
