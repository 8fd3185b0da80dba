package com.zendator.account.pops

import android.annotation.SuppressLint
import android.content.Context

/**
 * Year picker: TimePickerPopup with the month column hidden; confirm hands January 1st of the
 * picked year to the listener.
 */
@SuppressLint("ViewConstructor")
class TimePickerYearPopup(context: Context) : TimePickerPopup(context) {
    /**
     * Makes the parent's onCreate hide the month column and keep the month at 1.
     */
    override val showMonth = false
}
