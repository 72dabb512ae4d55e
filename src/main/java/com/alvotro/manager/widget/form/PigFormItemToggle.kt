/*
 * A switch form row that inflates the switch into the base item's container and keeps it enabled
 * together with the item. The whole container acts as a tap target for toggling. bindFlow drives
 * the checked state from an inFlow, and it can also route user toggles to an outFlow. Updates
 * coming from the flow are kept out of onCheckedChange through isUpdatingFromFlow.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.dalsaren.dsl.flow.LifecycleTaskHelper
import com.alvotro.manager.widget.form.databinding.PigFormToggleBinding

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * 次表单项：开关
 */
class PigFormItemToggle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PigFormItem(context, attrs, defStyleAttr) {

    private lateinit var contentBinding: PigFormToggleBinding

    /**
     * Called only for changes not made by the flow. bindFlow with an outFlow replaces whatever
     * callback was set here.
     */
    var onCheckedChange: ((Boolean) -> Unit)? = null
    // 标记开关的状态更新来源，防止回环
    private var isUpdatingFromFlow = false

    override fun initContent(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        contentBinding = PigFormToggleBinding.inflate(inflater, binding.flContentContainer, true)

        // 监听开关状态变化，Flow 联动更新时不回调，防止回环
        contentBinding.switchContent.setOnCheckedChangeListener { _, isChecked ->
            if (!isUpdatingFromFlow) {
                onCheckedChange?.invoke(isChecked)
            }
        }

        // A tap anywhere in the container toggles the switch while the item is enabled. The toggle
        // goes through the listener above, so onCheckedChange fires.
        binding.flContentContainer.setOnClickListener {
            if (isEnabled) contentBinding.switchContent.toggle()
        }
    }

    /**
     * 联动表单项的禁用状态：禁用时开关不能拨动
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // setEnabled 可能在 initContent 之前被调用，此时 contentBinding 未初始化
        if (::contentBinding.isInitialized) {
            contentBinding.switchContent.isEnabled = enabled
        }
    }

    fun setChecked(checked: Boolean) {
        contentBinding.switchContent.isChecked = checked
    }

    fun isChecked(): Boolean = contentBinding.switchContent.isChecked

    // ================= Flow API =================

    /**
     * 绑定 Flow 单向数据流。
     */
    fun bindFlow(
        inFlow: StateFlow<Boolean>,
        outFlow: MutableStateFlow<Boolean>? = null
    ) {
        releaseFlow()
        flowHelper = LifecycleTaskHelper(this, this) {
            // There is no equality check here. Setting the same checked state again makes no
            // change, so the listener is not notified.
            inFlow.collectLatest { checked ->
                isUpdatingFromFlow = true
                setChecked(checked)
                isUpdatingFromFlow = false
            }
        }

        if (outFlow != null) {
            // For example, a user turning the switch on sets outFlow.value to true. If outFlow is
            // also inFlow, the collector sets true again while the flag is set, so nothing is
            // echoed back.
            onCheckedChange = { checked ->
                // 使用 StateFlow 本身去重
                outFlow.value = checked
            }
        }
    }
}
