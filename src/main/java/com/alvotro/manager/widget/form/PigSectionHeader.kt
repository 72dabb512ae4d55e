/*
 * Horizontal section header that inflates a title and an action button into itself. It configures
 * them from PigSectionHeader attributes, and the setters can change them afterwards. A click on
 * the action button calls whatever onActionClick holds at click time, so the callback can be set
 * or replaced at any point after construction.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import com.alvotro.manager.widget.form.databinding.PigSectionHeaderBinding
import android.widget.LinearLayout

class PigSectionHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block, so it is inflated before the attributes are applied to its
     * views.
     */
    private val binding: PigSectionHeaderBinding = PigSectionHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The renamed JVM setter avoids a signature clash with the setOnActionClick function below,
     * since both take a single function argument.
     */
    @set:JvmName("setOnActionClickProperty")
    var onActionClick: (() -> Unit)? = null

    /** Function form of the onActionClick setter. */
    fun setOnActionClick(listener: () -> Unit) {
        onActionClick = listener
    }

    init {
        // Without attributes, the title, icon and action visibility all stay as defined in the
        // inflated layout.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PigSectionHeader, 0, 0)
            
            val title = typedArray.getString(R.styleable.PigSectionHeader_pig_title)
            binding.tvTitle.text = title

            // If no icon attribute is given, ic_add_24dp is used.
            val actionIcon = typedArray.getResourceId(R.styleable.PigSectionHeader_pig_actionIcon, R.drawable.ic_add_24dp)
            binding.btnAction.setImageResource(actionIcon)

            // When attributes are given, the action button is hidden unless pig_showAction is
            // true.
            val showAction = typedArray.getBoolean(R.styleable.PigSectionHeader_pig_showAction, false)
            binding.btnAction.visibility = if (showAction) View.VISIBLE else View.GONE

            val contentDescription = typedArray.getString(R.styleable.PigSectionHeader_pig_actionContentDescription)
            // An empty description leaves the layout's content description unchanged.
            if (!contentDescription.isNullOrEmpty()) {
                binding.btnAction.contentDescription = contentDescription
            }

            typedArray.recycle()
        }

        // This listener is registered even without attributes; while onActionClick is null, a
        // click has no effect.
        binding.btnAction.setOnClickListener {
            onActionClick?.invoke()
        }
    }

    fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    fun setActionIcon(@DrawableRes iconRes: Int) {
        binding.btnAction.setImageResource(iconRes)
    }

    fun setActionVisible(visible: Boolean) {
        binding.btnAction.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setActionContentDescription(description: String) {
        binding.btnAction.contentDescription = description
    }
}
