/*
 * Process-wide object that holds an MMKV store and a Gson instance; getBudgetList returns a new
 * empty list on each call.
 */
package com.zendator.account.management

import com.google.gson.Gson
import com.tencent.mmkv.MMKV

object BudgetDataStore {

    private val kv = MMKV.defaultMMKV()
    private val gson = Gson()

    private const val budgetDataKey = "budget_data_key"

    fun getBudgetList(): List<String> {
        return ArrayList()
    }

    fun saveBudgetData(content: String) {
    }

    fun clearBudgets() {
    }
}
