package com.zendator.account

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zendator.account.cashbook.CashBookPrefs
import com.zendator.account.cashbook.CashBookRepository
import com.zendator.account.label.ExpendLabelRepository
import com.zendator.account.label.IncomeLabelRepository
import com.zendator.account.management.PropertyDataManager
import com.zendator.account.record.BookkeepingStore
import com.zendator.account.record.ExpendRecentStore
import com.zendator.account.record.IncomeRecentStore
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Puts the process-wide stores back empty: they outlive each test's app in one JVM. */
fun resetStores() {
    BookkeepingStore.clear()
    ExpendRecentStore.clear()
    IncomeRecentStore.clear()
    ExpendLabelRepository.clear()
    IncomeLabelRepository.clear()
    CashBookPrefs.clearSelection()
    CashBookRepository.clearBooks()
    CashBookRepository.loadBooks()
    PropertyDataManager.clearProperties()
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Clicks the view under root that shows exactly this text. */
fun click(root: View, text: String) {
    fun find(v: View): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    assertTrue(find(root)!!.performClick())
}
