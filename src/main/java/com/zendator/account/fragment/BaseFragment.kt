/*
 * Fragment base that inflates a ViewBinding through the supplied function and holds it only while
 * the view exists. It also gives subclasses a hook that runs once, on the first resume.
 */
package com.zendator.account.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

open class BaseFragment<B : ViewBinding>(
    private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B
) : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    var binding: B? = null
        private set

    private var needsInitialLoad = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The root is not attached here; the fragment framework adds the returned view itself.
        binding = bindingInflater(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // The flag is never reset, even when the view is destroyed and recreated. onFirstResume
        // therefore runs once per fragment instance.
        if (needsInitialLoad) {
            onFirstResume()
        }
        needsInitialLoad = false
    }

    fun requireBinding(): B {
        // Throws a NullPointerException if called before onCreateView or after onDestroyView.
        return binding!!
    }

    open fun onFirstResume() {
    }

    /**
     * An empty hook; nothing here calls it.
     */
    open fun onPageVisible() {
    }
}
