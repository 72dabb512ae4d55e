/*
 * Provides theme and context helpers: resolving color attributes from the current theme, releasing
 * a TypedArray on any API level, detecting night mode, painting a view with a shaped background,
 * and walking ContextWrapper chains to reach a FragmentActivity's fragment manager or an
 * AppCompatActivity. The lookup helpers return null instead of throwing when nothing is found.
 */
package com.dalsaren.dsl.core

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import androidx.annotation.AttrRes
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.TypedArray
import android.os.Build
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

object _context {
    /**
     * 通过resolveAttribute获取主题色中指定的属性对应的颜色对象
     * */
    fun themeColor(context: Context, @AttrRes attrResId: Int): Int {
        val typedValue = TypedValue()
        // Passing true follows references, so an attribute that points at a color resource leaves
        // the final color in data.
        context.theme.resolveAttribute(attrResId, typedValue, true)
        return typedValue.data
    }

    /**
     * 通过resolveAttribute获取主题色中指定的属性对应的颜色 ColorStateList 对象
     * */
    fun themeColorStateList(context: Context, @AttrRes attrResId: Int): ColorStateList = ColorStateList.valueOf(themeColor(context, attrResId))
}

// API 31 起 TypedArray 实现了 AutoCloseable，之前的版本需手动 recycle
inline fun TypedArray._use(block: (TypedArray) -> Unit) : Unit {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        use(block)
    } else {
        // The finally block recycles the array even when block throws, which matches what use does
        // on newer levels.
        try {
            block(this)
        } finally {
            recycle()
        }
    }
}


fun Context.isDarkTheme(): Boolean {
    // Masks uiMode to its night bits, so only UI_MODE_NIGHT_YES counts; NIGHT_NO and
    // NIGHT_UNDEFINED both give false.
    return (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
}

fun View.setRoundedCornerBackground(
    backgroundColor: Int,
    topLeft: Corner = Corner.default,
    bottomLeft: Corner = Corner.default,
    topRight: Corner = Corner.default,
    bottomRight: Corner = Corner.default
) {
    // post runs the block later on the view's message queue, after the pending layout, so height
    // holds the laid-out size when each Corner turns it into a radius.
    post {
        val shapeModel = ShapeAppearanceModel.builder()
            .setTopLeftCorner(topLeft.type.family, topLeft.radius(height))
            .setBottomLeftCorner(bottomLeft.type.family, bottomLeft.radius(height))
            .setTopRightCorner(topRight.type.family, topRight.radius(height))
            .setBottomRightCorner(bottomRight.type.family, bottomRight.radius(height))
            .build()
        MaterialShapeDrawable(shapeModel).apply {
            setFillColor(ColorStateList.valueOf(backgroundColor))
        }.let {
            background = it
        }
    }
}

fun Context.findFragmentManager(): FragmentManager? {
    // Recurses through baseContext until a FragmentActivity is found; a context that is neither
    // ends the search with null.
    return when (this) {
        is FragmentActivity -> supportFragmentManager
        is ContextWrapper -> baseContext.findFragmentManager()
        else -> null
    }
}

fun View.findHostFragment(): Fragment? {
    return try {
        // findFragment throws IllegalStateException when the view is not inside a fragment's view;
        // that case becomes null.
        FragmentManager.findFragment<Fragment>(this)
    } catch (ex: IllegalStateException) {
        null
    }
}

fun Context.unwrapActivity(): AppCompatActivity? {
    // Unwraps the same way as findFragmentManager but stops only at an AppCompatActivity, so a
    // plain FragmentActivity yields null.
    return when (this) {
        is AppCompatActivity -> this
        is ContextWrapper -> baseContext.unwrapActivity()
        else -> null
    }
}
