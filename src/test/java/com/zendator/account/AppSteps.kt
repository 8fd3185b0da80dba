package com.zendator.account

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zendator.account.management.LogoutHelper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Puts the process-wide stores back empty: they outlive each test's app in one JVM. */
fun resetStores() = LogoutHelper.resetStores()

/**
 * Posted work waits until the main looper is idled. This runs what is due now, but not work posted
 * with a delay.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Clicks the view under root that shows exactly this text. */
fun click(root: View, text: String) {
    // Searches depth first in child order; the first match wins.
    fun find(v: View): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    // Fails when no view shows the text, or when the view has no click listener to run.
    assertTrue(find(root)!!.performClick())
}
