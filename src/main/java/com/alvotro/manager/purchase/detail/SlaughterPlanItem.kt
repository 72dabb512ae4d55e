/*
 * Builds one list row for a slaughter plan, with its group name, a date offset shown as "+N", the
 * head count, the weight divided by 1000 to one decimal (12500 becomes "12.5"), and the deduction
 * total at the given unit price, or "-" when that total is not positive; tapping the row hands the
 * plan to onItemClick.
 */
package com.alvotro.manager.purchase.detail

import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.list.ViewData
import com.alvotro.manager.purchase.core.model.SlaughterPlan
import com.alvotro.manager.purchase.databinding.SlaughterPlanItemBinding

class SlaughterPlanItem(
    private val plan: SlaughterPlan,
    private val unitPrice: Double,
    private val onItemClick: (SlaughterPlan) -> Unit
) : ViewData<SlaughterPlanItem, SlaughterPlanItemBinding>(
    "SlaughterPlan",
    SlaughterPlanItemBinding::class.java,
    bind = { _, binding, _, _, _ ->
        binding.root.onClick { onItemClick(plan) }
        binding.tvGroupName.text = plan.groupName
        binding.tvPlannedDate.text = "+${plan.plannedDateOffset}"
        binding.tvHeadCount.text = plan.headCount.toString()
        binding.tvWeight.text = String.format("%.1f", plan.weight / 1000.0)
        val totalDeduction = plan.totalDeductionAmount(unitPrice)
        binding.tvDeductionAmount.text = if (totalDeduction > 0.0) String.format("%.2f", totalDeduction) else "-"
    }
) {
    override val uniqueId: String = plan.id
    // Adding the unit price's hash means a changed price alone yields a different hash even when
    // the plan itself is equal.
    override val contentHash: Int = plan.hashCode() + unitPrice.hashCode()
}
