/*
 * Builds a pill-shaped search field entirely in code. A MaterialCardView holds one horizontal row
 * with a tinted search icon and a weight-filled single-line EditText, and setActionIcon can append
 * a tappable button at the row's end. Every size is a dp value multiplied by screen density.
 * Callers read and change the query through getText, clearText, setSearchHint and onTextChanged,
 * which all act on the same inner EditText.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import com.dalsaren.dsl.core.cardBgAttr
import com.dalsaren.dsl.core.hintColorAttr
import com.dalsaren.dsl.core.materialColor
import com.dalsaren.dsl.core.textColorAttr
import com.google.android.material.card.MaterialCardView

/**
 * A rounded search bar card with a single-line input and an optional trailing action icon.
 */
class PigFormItemSearchBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.materialCardViewFilledStyle
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val row: LinearLayout
    private val innerEditText: EditText
    /**
     * Holds the icon ImageView, not its button. setActionIcon reaches the button through this
     * view's parent to remove it.
     */
    private var actionIcon: ImageView? = null

    init {
        val density = resources.displayMetrics.density

        // ── Card surface ──
        radius = 28 * density  // 28dp to px
        cardElevation = 0f
        strokeWidth = 0
        cardBgAttr(com.google.android.material.R.attr.colorSurfaceContainerHigh)
        // At density 3.0, 56dp becomes 168px. The row uses the same height so that it fills the
        // card exactly.
        val cardHeight = (56 * density).toInt()
        minimumHeight = cardHeight

        // ── Row container ──
        row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            val hPad = (16 * density).toInt()
            val vPad = (8 * density).toInt()
            // vPad is used as the end padding, so a trailing button sits 8dp from the edge against
            // 16dp at the start. Top and bottom stay 0, and gravity centres the children instead.
            setPadding(hPad, 0, vPad, 0)
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                cardHeight
            )
        }

        // ── Search icon ──
        val iconView = ImageView(context).apply {
            setImageResource(com.dalsaren.dsl.core.R.drawable.ic_search_24dp)
            ImageViewCompat.setImageTintList(
                this, ColorStateList.valueOf(
                    materialColor(context, com.google.android.material.R.attr.colorOnSurfaceVariant)
                )
            )
            val size = (24 * density).toInt()
            layoutParams = LinearLayout.LayoutParams(size, size).apply {
                marginEnd = (12 * density).toInt()
            }
        }
        row.addView(iconView)

        // ── EditText ──
        innerEditText = EditText(context).apply {
            // Clearing the background removes the EditText's default underline so the card colour
            // shows through.
            background = null
            maxLines = 1
            isSingleLine = true
            inputType = android.text.InputType.TYPE_CLASS_TEXT
            // Makes the keyboard show a search key. Nothing in this class listens for that action.
            imeOptions = EditorInfo.IME_ACTION_SEARCH
            TextViewCompat.setTextAppearance(
                this,
                com.google.android.material.R.style.TextAppearance_Material3_BodyLarge
            )
            textColorAttr(com.google.android.material.R.attr.colorOnSurface)
            hintColorAttr(com.google.android.material.R.attr.colorOnSurfaceVariant)
            setPadding(0, 0, 0, 0)
            // A width of 0 with weight 1 gives the field all the space left after the search icon
            // and any action button.
            layoutParams = LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
            )
        }
        row.addView(innerEditText)

        addView(row)
    }

    fun setSearchHint(text: CharSequence?) {
        innerEditText.hint = text
    }

    fun setActionIcon(iconRes: Int, contentDesc: String, onClick: () -> Unit) {
        val density = resources.displayMetrics.density
        // Keeps at most one action button: a repeat call first removes the previous FrameLayout
        // from the row.
        actionIcon?.let { old ->
            val parentBtn = old.parent as? FrameLayout
            if (parentBtn != null) row.removeView(parentBtn)
        }

        // The button is a 48dp touch target around a 24dp icon. At density 2.0 that is 96px around
        // 48px.
        val btnSize = (48 * density).toInt()
        val btn = FrameLayout(context).apply {
            layoutParams = LinearLayout.LayoutParams(btnSize, btnSize)
            isClickable = true
            isFocusable = true
            setOnClickListener { onClick() }
            val typedValue = TypedValue()
            // With resolveRefs set to true, resourceId points at the theme's borderless ripple
            // drawable, which is used as the button's pressed foreground.
            context.theme.resolveAttribute(
                android.R.attr.selectableItemBackgroundBorderless,
                typedValue, true
            )
            foreground = ContextCompat.getDrawable(context, typedValue.resourceId)
        }

        val iv = ImageView(context).apply {
            setImageResource(iconRes)
            ImageViewCompat.setImageTintList(
                this, ColorStateList.valueOf(
                    materialColor(context, com.google.android.material.R.attr.colorOnSurfaceVariant)
                )
            )
            contentDescription = contentDesc
            val size = (24 * density).toInt()
            layoutParams = FrameLayout.LayoutParams(size, size, Gravity.CENTER)
        }
        btn.addView(iv)
        actionIcon = iv
        row.addView(btn)
    }

    /**
     * Each call adds another watcher, and earlier callbacks stay registered and keep firing. Every
     * callback receives the whole current text on each change, or an empty string when the text is
     * null.
     */
    fun onTextChanged(callback: (String) -> Unit) {
        innerEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                callback(s?.toString() ?: "")
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Returns an empty string rather than null when the editable is missing.
     */
    fun getText(): String = innerEditText.text?.toString() ?: ""

    fun clearText() {
        // This also fires every registered onTextChanged callback with an empty string.
        innerEditText.setText("")
    }
}
