/*
 * Adapts FragmentHomeBinding.inflate into a function object with the (inflater, container, attach)
 * signature, so HomeFragment can pass it to BaseFragment as its binding factory.
 */
package com.zendator.account.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zendator.account.databinding.FragmentHomeBinding

object FragmentHomeBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentHomeBinding {
    override fun invoke(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(inflater, container, attachToParent)
    }
}
