/*
 * A clickable vertical layout that shows a date as two text lines and opens a Material date picker
 * when tapped. The first line shows the year and weekday, the second the month and day. The
 * selection is kept in selectedDate as UTC epoch milliseconds. Confirming in the picker stores the
 * selection, redraws both lines and then calls onDateSelected. Assigning date redraws the lines
 * without calling onDateSelected. setLabel overwrites both lines until the next redraw.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import com.google.android.material.datepicker.MaterialDatePicker
import com.alvotro.manager.widget.form.databinding.DatePickerBinding

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * DatePickerView — 自定义类似 Picker 的日期选择控件
 *
 * @JvmOverloads 生成三种构造器重载，供 XML 布局加载使用。
 */
class DatePickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: DatePickerBinding = DatePickerBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Both formatters use UTC because the picker's values are UTC midnight in milliseconds.
     * Formatted in a time zone behind UTC, the same value would show the previous day.
     */
    private val weekFormat = SimpleDateFormat("yyyy E", Locale.CHINA).apply { timeZone = TimeZone.getTimeZone("UTC") }
    private val dateFormat = SimpleDateFormat("MM/dd", Locale.CHINA).apply { timeZone = TimeZone.getTimeZone("UTC") }

    private var selectedDate: Long = MaterialDatePicker.todayInUtcMilliseconds()

    var onDateSelected: ((Long) -> Unit)? = null

    init {
        orientation = VERTICAL
        isClickable = true
        isFocusable = true
        updateDisplay()
        setOnClickListener { showDatePicker() }
    }

    private fun showDatePicker() {
        // Only a FragmentActivity host provides the fragment manager the picker needs, so with any
        // other context a tap does nothing.
        val activity = context as? FragmentActivity ?: return
        val picker = MaterialDatePicker.Builder.datePicker()
            .setTitleText("选择日期")
            .setSelection(selectedDate)
            .build()
        picker.addOnPositiveButtonClickListener { selection ->
            selectedDate = selection
            updateDisplay()
            onDateSelected?.invoke(selection)
        }
        picker.show(activity.supportFragmentManager, "DATE_PICKER_VIEW")
    }

    private fun updateDisplay() {
        val date = Date(selectedDate)
        binding.tvYearWeek.text = weekFormat.format(date)
        binding.tvDateInfo.text = dateFormat.format(date)
    }

    var date: Long
        get() = selectedDate
        set(value) { selectedDate = value; updateDisplay() }

    fun setLabel(line1: String, line2: String) {
        binding.tvYearWeek.text = line1
        binding.tvDateInfo.text = line2
    }
}
