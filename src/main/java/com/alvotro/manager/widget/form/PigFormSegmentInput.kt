/*
 * Form row that pairs a tab strip of segments with a text field and an optional suffix view. All
 * of these are inflated into the parent's content container. Every member reads contentBinding,
 * which is assigned only in initContent, so using them earlier throws. Tab selections are
 * forwarded to onSegmentSelected. The typed text can be read raw through getText or parsed through
 * double.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.tabs.TabLayout
import com.alvotro.manager.widget.form.databinding.PigFormSegmentInputBinding

class PigFormSegmentInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PigFormItem(context, attrs, defStyleAttr) {

    private lateinit var contentBinding: PigFormSegmentInputBinding
    
    /**
     * Receives the selected tab's position and its label; while this is null, selections are
     * ignored.
     */
    var onSegmentSelected: ((Int, String) -> Unit)? = null

    override fun initContent(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        // Attaching to flContentContainer places this content inside the frame provided by the
        // parent's binding.
        contentBinding = PigFormSegmentInputBinding.inflate(inflater, binding.flContentContainer, true)

        // Hint, input type and suffix are each applied only when the attribute is present;
        // otherwise the layout defaults stay.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PigFormItem, 0, 0)
            
            val hint = typedArray.getString(R.styleable.PigFormItem_android_hint)
            if (hint != null) {
                contentBinding.inputLayout.etInput.hint = hint
            }
            
            // A value of 0 is treated as unset, so the field keeps its layout-defined type.
            val inputType = typedArray.getInt(R.styleable.PigFormItem_android_inputType, 0)
            if (inputType != 0) {
                contentBinding.inputLayout.etInput.inputType = inputType
            }

            val suffix = typedArray.getString(R.styleable.PigFormItem_pig_suffix)
            if (!suffix.isNullOrEmpty()) {
                contentBinding.inputLayout.tvSuffix.text = suffix
                contentBinding.inputLayout.tvSuffix.visibility = View.VISIBLE
            }

            typedArray.recycle()
        }

        // Only new selections are reported; reselecting or unselecting a tab does nothing.
        contentBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // A tab with null text is reported with the label "null", because toString is
                    // called on the nullable text.
                    onSegmentSelected?.invoke(it.position, it.text.toString())
                }
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    fun setSegments(segments: List<String>) {
        // Clearing first makes repeated calls replace the list rather than append to it. Adding
        // the first tab to the empty strip selects it, which reports position 0 to
        // onSegmentSelected.
        contentBinding.tabLayout.removeAllTabs()
        segments.forEach { text ->
            contentBinding.tabLayout.addTab(contentBinding.tabLayout.newTab().setText(text))
        }
    }

    /**
     * Returns -1 when no tab is selected, for example after an empty list is set.
     */
    fun getSelection(): Int = contentBinding.tabLayout.selectedTabPosition

    fun setSelection(index: Int) {
        // For an index out of range, getTabAt returns null and the call does nothing.
        contentBinding.tabLayout.getTabAt(index)?.select()
    }

    fun getText(): String = contentBinding.inputLayout.etInput.text.toString()
    
    val double: Double?
        get() = getText().let { if (it.isNotEmpty()) it.toDoubleOrNull() else null }

    fun setText(text: String?) {
        contentBinding.inputLayout.etInput.setText(text)
    }

    fun setSuffix(text: String?) {
        // Hiding the suffix keeps its old text; only the visibility changes.
        if (text.isNullOrEmpty()) {
            contentBinding.inputLayout.tvSuffix.visibility = View.GONE
        } else {
            contentBinding.inputLayout.tvSuffix.text = text
            contentBinding.inputLayout.tvSuffix.visibility = View.VISIBLE
        }
    }
    
    fun setHint(hint: String?) {
        contentBinding.inputLayout.etInput.hint = hint
    }

    fun setInputType(type: Int) {
        contentBinding.inputLayout.etInput.inputType = type
    }
}
