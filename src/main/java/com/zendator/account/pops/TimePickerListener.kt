package com.zendator.account.pops

import android.view.View
import java.util.Date

/**
 * Told by TimePickerPopup and TimePickerYearPopup about the picked date: the first day of the
 * picked month (of January for the year popup).
 */
interface TimePickerListener {
    /** The shown date changed while picking. */
    fun onTimeChanged(date: Date)

    /** The confirm button [view] was clicked with [date] picked. */
    fun onTimeConfirm(date: Date, view: View)
}
