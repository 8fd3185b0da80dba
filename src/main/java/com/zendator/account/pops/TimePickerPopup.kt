/*
 * A year and month picker popup configured through chained setters before it is shown. The setters
 * only store values; onCreate reads them once to set up the two NumberPickers, so later setter
 * calls do not change pickers already built. Every value change in either picker and the confirm
 * click go through pickedDate, which turns the two picker values into a Date for the listener.
 */
package com.zendator.account.pops

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.NumberPicker
import com.lxj.xpopup.core.CenterPopupView
import com.zendator.account.R
import java.util.Calendar

/**
 * Year and month picker shown through XPopup; confirm hands the first day of the picked month to
 * the listener, cancel only dismisses.
 */
@SuppressLint("ViewConstructor")
open class TimePickerPopup(context: Context) : CenterPopupView(context) {
    protected open val showMonth = true
    private var startYear = 2010
    /**
     * Read when the popup is constructed, so by default the range ends at the current year.
     */
    private var endYear = Calendar.getInstance()[Calendar.YEAR]
    private var defaultDate: Calendar = Calendar.getInstance()
    private var listener: TimePickerListener? = null
    private lateinit var yearPicker: NumberPicker
    private lateinit var monthPicker: NumberPicker

    fun setYearRange(startYear: Int, endYear: Int): TimePickerPopup {
        this.startYear = startYear
        this.endYear = endYear
        return this
    }

    fun setDefaultDate(date: Calendar): TimePickerPopup {
        defaultDate = date
        return this
    }

    fun setTimePickerListener(listener: TimePickerListener): TimePickerPopup {
        this.listener = listener
        return this
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_time_picker
    }

    override fun onCreate() {
        super.onCreate()
        yearPicker = findViewById(R.id.time_year)
        monthPicker = findViewById(R.id.time_month)
        yearPicker.minValue = startYear
        yearPicker.maxValue = endYear
        // coerceIn keeps the start inside the range: a default year of 2008 with a range of 2010
        // to 2024 shows 2010. If startYear is greater than endYear, coerceIn throws.
        yearPicker.value = defaultDate[Calendar.YEAR].coerceIn(startYear, endYear)
        monthPicker.minValue = 1
        monthPicker.maxValue = 12
        // Calendar months run from 0, hence the +1 (March is 2 and shows as 3). With the month
        // hidden it stays 1, so pickedDate gives January.
        monthPicker.value = if (showMonth) defaultDate[Calendar.MONTH] + 1 else 1
        // Only the year wheel stops at its ends; the month wheel keeps NumberPicker's default
        // wrapping.
        yearPicker.wrapSelectorWheel = false
        findViewById<View>(R.id.time_month_group).visibility = if (showMonth) VISIBLE else GONE
        val onChange = NumberPicker.OnValueChangeListener { _, _, _ -> listener?.onTimeChanged(pickedDate()) }
        yearPicker.setOnValueChangedListener(onChange)
        monthPicker.setOnValueChangedListener(onChange)
        findViewById<View>(R.id.time_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.time_confirm).setOnClickListener { view ->
            listener?.onTimeConfirm(pickedDate(), view)
            // The listener runs before dismiss, while the pickers still hold the confirmed values.
            dismiss()
        }
    }

    private fun pickedDate() = Calendar.getInstance().run {
        // clear() removes the current time of day, so the result is midnight on the 1st in the
        // default time zone; for example, 2023 and 3 give March 1st 2023.
        clear()
        set(yearPicker.value, monthPicker.value - 1, 1)
        time
    }
}
