/*
 * Orders labels by the Double sum of their records' amounts, largest first; each comparison
 * filters the whole list again.
 */
package com.zendator.account.fragment

import com.zendator.account.bean.BillRecord
import kotlin.comparisons.compareValues

class LabelTotalComparator(private val records: List<BillRecord>) : Comparator<String> {
    override fun compare(
        first: String, second: String
    ): Int {
        val firstSum = records.filter { it.la == first }.sumOf { it.am.toDouble() }
        val secondSum = records.filter { it.la == second }.sumOf { it.am.toDouble() }
        return compareValues(
            secondSum, firstSum
        )
    }
}
