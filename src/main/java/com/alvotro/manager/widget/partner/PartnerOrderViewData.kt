/*
 * Binds one PartnerOrderItemData to an order-row layout as a list ViewData. On each bind it fills
 * in the date, summary and amount. It maps the settlement status to a text colour, a background
 * colour and a label, and draws that background as a rounded GradientDrawable. Clicking the row
 * passes orderNavigationId to onItemClick.
 */
package com.alvotro.manager.widget.partner

import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import com.dalsaren.dsl.list.ViewData
import com.alvotro.manager.proj.design.R
import com.alvotro.manager.widget.partner.databinding.PartnerOrderItemBinding

/**
 * 订单列表项 ViewData
 */
class PartnerOrderViewData(
    private val data: PartnerOrderItemData,
    private val onItemClick: (String) -> Unit  // 传递 orderNavigationId
) : ViewData<PartnerOrderViewData, PartnerOrderItemBinding>(
    viewType1 = PartnerOrderViewData::class,
    vbClass = PartnerOrderItemBinding::class.java,
    bind = { _, binding, _, _, _ ->
        binding.tvDate.text = data.date
        binding.tvSummary.text = data.summary
        binding.tvAmount.text = data.amount

        val ctx = binding.root.context
        val (textColorRes, bgColorRes, label) = when (data.status) {
            // The when covers every status without an else, so a new status won't compile here
            // until it gets its own triple.
            OrderSettlementStatus.SETTLED ->
                Triple(R.color.pig_status_settled, R.color.pig_status_settled_bg, "已结清")
            OrderSettlementStatus.PENDING ->
                Triple(R.color.pig_status_pending, R.color.pig_status_pending_bg, "待付")
            OrderSettlementStatus.PARTIAL ->
                Triple(R.color.pig_status_partial, R.color.pig_status_partial_bg, "部分付")
        }
        binding.tvStatus.text = label
        binding.tvStatus.setTextColor(ContextCompat.getColor(ctx, textColorRes))
        val bg = GradientDrawable().apply {
            // The radius is 4 dp in pixels, e.g. 8 px at density 2.0.
            setCornerRadius(4f * ctx.resources.displayMetrics.density)
            setColor(ContextCompat.getColor(ctx, bgColorRes))
        }
        binding.tvStatus.background = bg

        binding.root.setOnClickListener {
            onItemClick(data.orderNavigationId)
        }
    }
) {
    override val uniqueId: String = data.id

    // The data-class hash covers every field, so any field change counts as changed content.
    override val contentHash: Int = data.hashCode()
}
