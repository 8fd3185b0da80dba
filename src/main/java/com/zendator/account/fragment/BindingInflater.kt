/*
 * Wraps FragmentMonthlyReportBinding.inflate as a three-argument function object, so it can be
 * handed to code that expects a function inflating the monthly report layout.
 */
package com.zendator.account.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zendator.account.databinding.FragmentMonthlyReportBinding

internal object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentMonthlyReportBinding {
    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentMonthlyReportBinding {
        return FragmentMonthlyReportBinding.inflate(inflater, container, attachToRoot)
    }
}
