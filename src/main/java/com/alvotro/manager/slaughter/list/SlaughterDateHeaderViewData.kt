/*
 * Turns one yyyy-MM-dd date string into a list header row that shows the date followed by a
 * Chinese weekday label. The same string serves as the row's identity and as its change check.
 * Input that fails to parse is shown exactly as given.
 */
package com.alvotro.manager.slaughter.list

import com.dalsaren.dsl.list.ViewData
import com.alvotro.manager.slaughter.databinding.SlaughterDateHeaderItemBinding

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SlaughterDateHeaderViewData(private val date: String) :
    ViewData<SlaughterDateHeaderViewData, SlaughterDateHeaderItemBinding>(
        viewType1 = "SlaughterDateHeader",
        vbClass = SlaughterDateHeaderItemBinding::class.java,
        bind = { _, binding, _, _, _ ->
            binding.tvDateHeader.text = formatDateWithWeekday(date)
        }
    ) {
    // Two headers for the same date string share one id, so the list treats them as the same item.
    override val uniqueId: String = "header_$date"
    override val contentHash: Int = date.hashCode()

    companion object {
        private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // Indexed from 0 for Sunday: a Saturday gives DAY_OF_WEEK 7, so index 6 and the label 周六.
        private val weekdays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")

        fun formatDateWithWeekday(date: String): String {
            return try {
                val parsed = dateFormat.parse(date)
                if (parsed != null) {
                    val calendar = Calendar.getInstance()
                    calendar.time = parsed
                    // DAY_OF_WEEK starts at 1 for Sunday
                    val weekday = weekdays[calendar.get(Calendar.DAY_OF_WEEK) - 1]
                    "$date $weekday"
                } else {
                    // A null parse result or a ParseException both fall back to the raw input, so
                    // a bad date still renders without a weekday.
                    date
                }
            } catch (e: ParseException) {
                date
            }
        }
    }
}
