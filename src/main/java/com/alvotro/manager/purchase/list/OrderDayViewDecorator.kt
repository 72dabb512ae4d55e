/*
 * Marks calendar days that have purchase orders with a small dot in a Material date picker. For
 * each day the picker asks about, the day is formatted as a yyyy-MM-dd string and looked up in the
 * set given to the constructor. One dot drawable is built on first use and reused. Being
 * Parcelable, the decorator is written out as a list of those strings and rebuilt as a set.
 */
package com.alvotro.manager.purchase.list

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Parcel
import android.os.Parcelable
import java.util.Locale
import com.dalsaren.dsl.core.materialColor
import com.google.android.material.datepicker.DayViewDecorator

/**
 * 日历日期装饰器：在有采购订单的日期下方显示主题色小圆点
 */
class OrderDayViewDecorator(private val orderDates: Set<String>) : DayViewDecorator() {

    /**
     * Not parcelled, so a rebuilt decorator creates it again from whichever context asks first.
     */
    private var dotDrawable: Drawable? = null

    private fun getOrCreateDotDrawable(context: Context): Drawable {
        if (dotDrawable == null) {
            val color = context.materialColor(androidx.appcompat.R.attr.colorPrimary)
            // 4 dp in pixels, truncated; at density 2.75 this is 11 px.
            val sizePx = (4 * context.resources.displayMetrics.density).toInt()
            dotDrawable = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setSize(sizePx, sizePx)
                setColor(color)
            }
        }
        return dotDrawable!!
    }

    override fun getCompoundDrawableBottom(
        context: Context, year: Int, month: Int, day: Int, valid: Boolean, selected: Boolean
    ): Drawable? {
        // month arrives zero-based, hence the +1; Locale.ROOT keeps ASCII digits, so month 0 and
        // day 5 end in -01-05, which must match the strings in orderDates exactly.
        val dateStr = String.format(Locale.ROOT, "%04d-%02d-%02d", year, month + 1, day)
        return if (dateStr in orderDates) getOrCreateDotDrawable(context) else null
    }

    // Parcelable 实现
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written as a list because Parcel has no set writer; order is not kept.
        dest.writeStringList(orderDates.toList())
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OrderDayViewDecorator> {
        override fun createFromParcel(source: Parcel): OrderDayViewDecorator {
            val dates = mutableListOf<String>()
            source.readStringList(dates)
            return OrderDayViewDecorator(dates.toSet())
        }

        override fun newArray(size: Int): Array<OrderDayViewDecorator?> = arrayOfNulls(size)
    }
}
