/*
 * Shows an integer-valued slider inside a form item, with a "+N" label and an end-cap view that
 * turns active at the maximum. initContent must run before anything else, since every other member
 * reads the lateinit contentBinding. bindFlow copies values from an input StateFlow into the
 * slider and can also send user drags back out through a MutableStateFlow.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dalsaren.dsl.flow.LifecycleTaskHelper
import com.alvotro.manager.widget.form.databinding.PigFormSliderBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

class PigFormItemSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PigFormItem(context, attrs, defStyleAttr) {

    private lateinit var contentBinding: PigFormSliderBinding
    /**
     * Set only while a value from the input flow is being written, so the output listener does not
     * send that write back out.
     */
    private var isUpdatingFromFlow: Boolean = false
    private var boundOutFlow: MutableStateFlow<Int>? = null
    private var outListenerAdded: Boolean = false

    override fun initContent(context: Context, attrs: AttributeSet?) {
        contentBinding = PigFormSliderBinding.inflate(
            LayoutInflater.from(context),
            binding.flContentContainer,
            true
        )
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.PigFormItemSlider, 0, 0)
            val from = a.getFloat(R.styleable.PigFormItemSlider_pig_valueFrom, 0f)
            // These defaults apply only when attrs is non-null; for example, an unset range gives
            // 0 to 3 with step 1.
            val to = a.getFloat(R.styleable.PigFormItemSlider_pig_valueTo, 3f)
            val step = a.getFloat(R.styleable.PigFormItemSlider_pig_stepSize, 1f)

            contentBinding.slider.valueFrom = from
            contentBinding.slider.valueTo = to
            contentBinding.slider.stepSize = step
            a.recycle()
        }
        contentBinding.slider.addOnChangeListener { _, value, _ ->
            updateUI(value)
        }
        // Syncs the label and end cap with the starting value before any change event fires.
        updateUI(contentBinding.slider.value)
    }

    private fun updateUI(value: Float) {
        // toInt truncates toward zero, so 2.7 shows as "+2".
        val intValue = value.toInt()
        contentBinding.tvValue.text = "+$intValue"
        // With the default range, only a value of 3 reaches valueTo and makes the end cap active.
        if (value >= contentBinding.slider.valueTo) {
            contentBinding.vTrackEndCap.setBackgroundResource(R.drawable.bg_slider_track_active)
        } else {
            contentBinding.vTrackEndCap.setBackgroundResource(R.drawable.bg_slider_track_inactive)
        }
    }

    var value: Int
        get() = contentBinding.slider.value.toInt()
        set(newValue) {
            contentBinding.slider.value = newValue.toFloat()
            updateUI(newValue.toFloat())
        }

    fun bindFlow(inFlow: StateFlow<Int>, outFlow: MutableStateFlow<Int>? = null) {
        releaseFlow()
        val helper = LifecycleTaskHelper(this, this) {
            inFlow.collectLatest { v ->
                if (value != v) {
                    isUpdatingFromFlow = true
                    value = v
                    isUpdatingFromFlow = false
                }
            }
        }
        flowHelper = helper
        
        boundOutFlow = outFlow
        // The forwarding listener is added at most once. Later binds only replace boundOutFlow,
        // and passing null stops forwarding without removing the listener.
        if (outFlow != null && !outListenerAdded) {
            outListenerAdded = true
            // Only drags by the user are forwarded, to the most recently bound output flow.
            contentBinding.slider.addOnChangeListener { _, value, fromUser ->
                if (fromUser && !isUpdatingFromFlow) {
                    boundOutFlow?.value = value.toInt()
                }
            }
        }
    }
}
