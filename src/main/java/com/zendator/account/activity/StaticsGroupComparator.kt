/*
 * Sorts groups newest first by comparing the dates with the arguments swapped. As plain string
 * order, this matches time order only for zero-padded dates.
 */
package com.zendator.account.activity

import com.zendator.account.bean.StaticsGroup

class StaticsGroupComparator : Comparator<StaticsGroup> {
    override fun compare(o1: StaticsGroup, o2: StaticsGroup): Int {
        return compareValuesBy(o2, o1) {
            it.date
        }
    }
}
