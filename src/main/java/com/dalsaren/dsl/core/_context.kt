package com.dalsaren.dsl.core

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.annotation.AttrRes

object _context {
    /**
     * 通过resolveAttribute获取主题色中指定的属性对应的颜色对象
     * */
    fun themeColor(context: Context, @AttrRes attrResId: Int): Int {
        val typedValue = TypedValue()
        // resolveRefs is true so references are followed to the final value; if the attribute is
        // missing, data stays 0.
        context.theme.resolveAttribute(attrResId, typedValue, true)
        return typedValue.data
    }

    /**
     * 通过resolveAttribute获取主题色中指定的属性对应的颜色 ColorStateList 对象
     * */
    fun themeColorStateList(context: Context, @AttrRes attrResId: Int): ColorStateList = ColorStateList.valueOf(themeColor(context, attrResId))
}
