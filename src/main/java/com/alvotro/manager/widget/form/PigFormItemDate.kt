/*
 * Shows a date as yyyy-MM-dd text and lets the user pick a new one in a MaterialDatePicker shown
 * through the nearest FragmentActivity. A pick updates selectedDate, the text and onDateSelected.
 * bindFlow feeds an input StateFlow into the date property and writes picks to an optional output
 * flow. Because the date setter does not fire onDateSelected, values arriving from inFlow are not
 * copied back into outFlow.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import com.dalsaren.dsl.core._datetime
import com.dalsaren.dsl.flow.LifecycleTaskHelper
import com.google.android.material.datepicker.MaterialDatePicker
import com.alvotro.manager.widget.form.databinding.PigFormDateBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * 日期选择输入项
 *
 * 使用 MaterialDatePicker 组件
 */
class PigFormItemDate @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PigFormItem(context, attrs, defStyleAttr) {

    companion object {
        private const val DATE_PATTERN = "yyyy-MM-dd"
    }

    private lateinit var contentBinding: PigFormDateBinding

    /**
     * Starts as today's date at UTC midnight, in milliseconds.
     */
    private var selectedDate: Long = MaterialDatePicker.todayInUtcMilliseconds()

    // initContent ran before the initializer above, so the field is shown again now that it holds today.
    init { updateDisplay() }

    /**
     * 日期选择回调
     */
    var onDateSelected: ((Long) -> Unit)? = null

    /**
     * 获取或设置选中的日期（毫秒时间戳）
     */
    var date: Long
        get() = selectedDate
        set(value) {
            // Does not invoke onDateSelected; bindFlow relies on this.
            selectedDate = value
            updateDisplay()
        }

    override fun initContent(context: Context, attrs: AttributeSet?) {
        // 填充日期选择布局
        contentBinding = PigFormDateBinding.inflate(
            LayoutInflater.from(context),
            binding.flContentContainer,
            true
        )

        updateDisplay()

        // 设置点击事件
        binding.flContentContainer.setOnClickListener {
            showDatePicker()
        }

        contentBinding.tvDate.setOnClickListener {
            showDatePicker()
        }
    }

    /**
     * 显示日期选择器
     */
    private fun showDatePicker() {
        // Without a FragmentActivity in the context chain, the tap is ignored.
        val activity = getFragmentActivity() ?: return

        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setTitleText("选择日期")
            .setSelection(selectedDate)
            .build()

        datePicker.addOnPositiveButtonClickListener { dateMillis ->
            selectedDate = dateMillis
            updateDisplay()
            // 通知回调
            onDateSelected?.invoke(dateMillis)
        }

        datePicker.show(activity.supportFragmentManager, "PIG_FORM_DATE")
    }

    /**
     * 获取 FragmentActivity
     */
    private fun getFragmentActivity(): androidx.fragment.app.FragmentActivity? {
        // Unwraps ContextWrapper layers until a FragmentActivity is found. The loop returns null
        // once a base context is not a wrapper.
        var ctx = context
        while (ctx is android.content.ContextWrapper) {
            if (ctx is androidx.fragment.app.FragmentActivity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        return null
    }

    /**
     * 更新显示
     */
    private fun updateDisplay() {
        contentBinding.tvDate.text = _datetime.stringify(selectedDate, DATE_PATTERN)
    }

    /**
     * 绑定数据流：inFlow 变化时更新日期，选择日期后写入 outFlow
     */
    fun bindFlow(inFlow: StateFlow<Long>, outFlow: MutableStateFlow<Long>? = null) {
        // Releases any previous flowHelper before replacing it, so two flows do not drive this
        // field at once.
        releaseFlow()
        flowHelper = LifecycleTaskHelper(this, this) {
            // collectLatest cancels unfinished handling of an older value when a newer one
            // arrives.
            inFlow.collectLatest { date ->
                if(selectedDate != date) {
                    // Equal values are skipped, so the text is not redrawn for no change.
                    this.date = date
                }
            }
        }
        // When outFlow is null, an existing onDateSelected is kept; otherwise it is replaced,
        // dropping any callback set earlier.
        if(outFlow != null) {
            onDateSelected = { date ->
                outFlow.value = date
            }
        }
    }
}
